package com.welnotra.cn.wages;

import static com.welnotra.cn.Run.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.money.AgreementInfoActivity;
import com.welnotra.cn.ui.activity.teamcompany.TaskDetailsAct;

import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** What the task and wages tests share: a company, a task's details, a bid and its steps. */
class Wages {
	/** A task's details, opened as the SOLO tab's task list opens them. */
	static TaskDetailsAct details(String task) {
		// Type "1" and the title "任务" are what the SOLO tab's task list passes.
		return open(TaskDetailsAct.class, new Intent().putExtra("taskid", task).putExtra("title", "任务").putExtra("type", "1"));
	}

	static ListView list(Activity a) {
		// The inner ListView of the pull-to-refresh list, which holds the rows and the header and
		// footer views.
		return ((PullToRefreshListView) a.findViewById(R.id.public_PullToRefreshListView)).getRefreshableView();
	}

	/** The company bids for the task from its details: the bidding rules (when shown), then the bid. */
	static TaskDetailsAct bid(String task) {
		TaskDetailsAct a = details(task);
		click(a, R.id.taskDateils_tvbtsub);
		// The rules dialog does not always come first, so it is confirmed only when the latest
		// dialog carries its sure button.
		if (ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bid_amtTVsure) != null) {
			dialog(R.id.dialog_bid_amtTVsure);
		}
		dialogType(R.id.dialog_bidEditText, "我们有三名开发同学，两周内交付");
		dialog(R.id.dialog_bidTVsure);
		return a;
	}

	/** The entrusted company signs the task's agreement from its details; returns the details. */
	static TaskDetailsAct sign(String task) {
		TaskDetailsAct a = details(task);
		click(a, R.id.taskDateils_tvbtsub);
		Intent intent = next(a);
		AgreementInfoActivity agreement = open(AgreementInfoActivity.class, intent);
		click(agreement, R.id.AIA_tv_agree);
		agreement.back(null);
		// The agreement was opened by hand, so its result is handed to the details screen, which
		// then shows the deliver button.
		shadowOf(a).receiveResult(intent, 0, shadowOf(agreement).getResultIntent());
		settle();
		return a;
	}

	/** The company bids, is entrusted, signs, delivers, and the publisher accepts and pays. */
	static void earn(String task, String solo) throws Exception {
		bid(task);
		Backend.instance.wages.entrust(task, solo);
		TaskDetailsAct a = sign(task);
		// After signing, the same button delivers the task; exit_Tvsure confirms it.
		click(a, R.id.taskDateils_tvbtsub);
		dialog(R.id.exit_Tvsure);
		// Accepts with score "5" and a comment. The task's pay then lands in the company account.
		Backend.instance.wages.accept(task, solo, "5", "按时交付，质量很好");
	}
}
