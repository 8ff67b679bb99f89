/*
 * Walks task bidding end to end against the test backend: reading the rules and bidding, the
 * conditions that block a bid, and signing and delivering once entrusted. It also covers refusing
 * the agreement and appealing a completed, paid task. Each test seeds the backend, creates the
 * company for one number and drives the task-details and agreement screens through the shared
 * helpers. It then checks both the UI text and the bid record stored under task id, slash, company
 * id. The asserted s_state values follow the steps: 6 after bidding or a refusal, 5 after signing,
 * 7 after delivery or an appeal.
 */
package com.welnotra.cn.wages;

import static com.welnotra.cn.Run.*;
import static com.welnotra.cn.solo.Solo.create;
import static com.welnotra.cn.wages.Wages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.LoginActivity;
import com.welnotra.cn.ui.activity.money.AgreementInfoActivity;
import com.welnotra.cn.ui.activity.teamcompany.TaskDetailsAct;
import com.welnotra.cn.ui.activity.teamcompany.VirtualCorporationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.SoloApi;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

	@Test
	public void aCeoReadsTheBiddingRulesAndBidsForATask() throws Exception {
		Backend b = backend();
		SoloApi.Company c = create("13800000002", "星火工作室");
		TaskDetailsAct a = details("501");
		assertEquals("东湖书店", text(a, R.id.TD_TvCompany));
		assertEquals("3000元", text(a, R.id.taskDetails_tvPay));
		assertEquals(3, ((LinearLayout) a.findViewById(R.id.taskDateils_LinContent)).getChildCount());
		assertEquals("我要竞标", text(a, R.id.taskDateils_tvbtsub));
		// The first click shows the bidding-rules dialog; confirming it leads to the bid dialog,
		// where the text is typed and sent.
		click(a, R.id.taskDateils_tvbtsub);
		Dialog rules = ShadowDialog.getLatestDialog();
		assertEquals("竞标须知", text(rules.getWindow().getDecorView(), R.id.dialog_bid_amtTvTitle));
		dialog(R.id.dialog_bid_amtTVsure);
		dialogType(R.id.dialog_bidEditText, "三名开发同学，两周内交付");
		dialog(R.id.dialog_bidTVsure);
		// After a successful bid the state reads 已竞标 and the button bar is hidden.
		assertEquals("已竞标", text(a, R.id.taskDetails_tvState));
		assertEquals(View.GONE, a.findViewById(R.id.taskDetails_linbtn).getVisibility());
		// Bids are keyed "task/companyId", and the record keeps the typed text as info.
		JSONObject bid = b.wages.bids.get("501/" + c.get("id"));
		assertEquals("6", bid.get("s_state"));
		assertEquals("三名开发同学，两周内交付", bid.get("info"));

		// opened again, the details list the company among the bidders
		TaskDetailsAct again = details("501");
		// A fresh details screen reflects the stored bid: it waits for the publisher to entrust,
		// and the company appears first among the bidders.
		assertEquals("竞标情况：等待企业委托", text(again, R.id.taskDetails_tvType));
		ListView bidders = (ListView) again.findViewById(R.id.taskDetails_lsitview);
		assertEquals("星火工作室", text(bidders.getAdapter().getView(0, null, bidders), R.id.taskDetails_tvName));
	}

	@Test
	public void aBidNeedsALoginACompanyAndAnOpenTask() throws Exception {
		backend();
		TaskDetailsAct a = details("501");
		click(a, R.id.taskDateils_tvbtsub);
		// With no login, the button starts LoginActivity instead of showing a dialog.
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());

		login("13800000003");
		a = details("501");
		click(a, R.id.taskDateils_tvbtsub);
		// A logged-in number without a SOLO company only gets a toast asking it to create one
		// first.
		assertEquals("请先创建SOLO公司后在竞标！", toast());

		// task 503 is taken already
		a = details("503");
		// A task already taken shows 暂不可接 on a disabled button.
		assertEquals("暂不可接", text(a, R.id.taskDateils_tvbtsub));
		assertFalse(a.findViewById(R.id.taskDateils_tvbtsub).isEnabled());
	}

	@Test
	public void theEntrustedCompanySignsTheAgreementAndDelivers() throws Exception {
		Backend b = backend();
		SoloApi.Company c = create("13800000002", "星火工作室");
		bid("502");
		b.wages.entrust("502", c.get("id"));
		TaskDetailsAct a = details("502");
		// Once entrusted, the same button reads 签订协议 and starts the agreement screen.
		assertEquals("签订协议", text(a, R.id.taskDateils_tvbtsub));
		click(a, R.id.taskDateils_tvbtsub);
		Intent intent = next(a);
		// Robolectric does not launch started activities, so the agreement screen is opened by
		// hand from the started intent, and the same intent is handed back with the result below.
		AgreementInfoActivity agreement = open(AgreementInfoActivity.class, intent);
		assertEquals("迎新晚会海报设计", text(agreement, R.id.AIA_taskname));
		assertEquals("东湖大学学生会", text(agreement, R.id.AIA_company));
		assertEquals("800元", text(agreement, R.id.AIA_money));
		assertTrue(text(agreement, R.id.AIA_info).contains("乙方（星火工作室）"));
		click(agreement, R.id.AIA_tv_agree);
		assertEquals("已同意，任务正在进行中", text(agreement, R.id.AIA_tv_isagree));
		assertEquals("5", b.wages.bids.get("502/" + c.get("id")).get("s_state"));
		agreement.back(null);
		// The agreement's result intent is fed to the details screen with result code 0, the way a
		// returning result would arrive, and settle lets the screen refresh.
		shadowOf(a).receiveResult(intent, 0, shadowOf(agreement).getResultIntent());
		settle();
		assertEquals("已完成  交工", text(a, R.id.taskDateils_tvbtsub));
		// opened again later, the task in progress is delivered from its details
		a = details("502");
		assertEquals(View.VISIBLE, a.findViewById(R.id.taskDetails_linbtn).getVisibility());
		assertEquals("已完成  交工", text(a, R.id.taskDateils_tvbtsub));
		// Delivery asks for confirmation; confirming moves the bid to s_state 7 and the details to
		// waiting for acceptance.
		click(a, R.id.taskDateils_tvbtsub);
		assertEquals("是否确认交工？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.exit_TvTitle));
		dialog(R.id.exit_Tvsure);
		assertEquals("交工情况：已交工，等待雇主验收", text(a, R.id.taskDetails_tvType));
		assertEquals("7", b.wages.bids.get("502/" + c.get("id")).get("s_state"));
	}

	@Test
	public void theAgreementRefused() throws Exception {
		Backend b = backend();
		SoloApi.Company c = create("13800000002", "星火工作室");
		bid("502");
		// no agreement before the publisher entrusts the task
		AgreementInfoActivity early = open(AgreementInfoActivity.class, new Intent().putExtra("task", "502"));
		assertEquals("暂无协议", toast());
		// Without an agreement the screen toasts and finishes right away.
		assertTrue(early.isFinishing());

		b.wages.entrust("502", c.get("id"));
		TaskDetailsAct a = details("502");
		click(a, R.id.taskDateils_tvbtsub);
		Intent intent = next(a);
		AgreementInfoActivity agreement = open(AgreementInfoActivity.class, intent);
		click(agreement, R.id.AIA_tv_noagree);
		// An empty refusal is rejected with a toast and the dialog stays open, so the reason can
		// be typed and sent again.
		dialog(R.id.dialog_bidTVsure);
		assertEquals("请输入反馈信息", toast());
		dialogType(R.id.dialog_bidEditText, "交付时间太紧");
		dialog(R.id.dialog_bidTVsure);
		assertEquals("不同意协议，已反馈", text(agreement, R.id.AIA_tv_isagree));
		assertEquals(View.GONE, agreement.findViewById(R.id.AIA_ll_select).getVisibility());
		JSONObject bid = b.wages.bids.get("502/" + c.get("id"));
		// A refusal stores agree "2" with the reason under refuse and puts s_state back to 6, the
		// bidding state, which the details show once the result returns.
		assertEquals("2", bid.get("agree"));
		assertEquals("交付时间太紧", bid.get("refuse"));
		assertEquals("6", bid.get("s_state"));
		agreement.back(null);
		shadowOf(a).receiveResult(intent, 0, shadowOf(agreement).getResultIntent());
		settle();
		assertEquals("竞标情况：等待企业委托", text(a, R.id.taskDetails_tvType));
	}

	@Test
	public void aCompletedTaskShowsItsPaymentAndCanBeAppealed() throws Exception {
		Backend b = backend();
		SoloApi.Company c = create("13800000002", "星火工作室");
		// earn carries 501 through bid, entrustment, signing, delivery and acceptance with a
		// rating of 5 and a comment, which the details then show next to the paid amount.
		earn("501", c.get("id"));
		TaskDetailsAct a = details("501");
		// The task's 3000 pay, shown with two decimals.
		assertEquals("3000.00", text(a, R.id.tdTvMyMoney));
		assertEquals(1, ((LinearLayout) a.findViewById(R.id.taskDateils_Lin_addlist)).getChildCount());
		assertEquals("按时交付，质量很好", text(a, R.id.taskDateils_TvStartContent));
		assertEquals("我要申诉", text(a, R.id.taskDateils_tvbtsub));
		// the company's page lists it under 业务项目
		VirtualCorporationActivity page = open(VirtualCorporationActivity.class, new Intent().putExtra("id", c.get("id")));
		click(page, R.id.VC_project);
		ListView done = (ListView) page.findViewById(R.id.public_listview_notitle);
		assertEquals(1, rows(done));
		// Title and date fields joined by a space; for a completed project the date field shows
		// its status.
		assertEquals("校园二手书小程序 已完成", text(row(done, 0), R.id.taskhome_tvTitle) + " " + text(row(done, 0), R.id.taskhome_tvDate));
		// On a completed task the button opens the appeal dialog; sending the appeal keeps s_state
		// at 7 and stores the text under appeal.
		click(a, R.id.taskDateils_tvbtsub);
		assertEquals("申诉", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_bidTvTityle));
		dialogType(R.id.dialog_bidEditText, "第三项验收标准已完成，请重新验收");
		dialog(R.id.dialog_bidTVsure);
		assertEquals("申诉已提交，等待雇主重新验收", toast());
		JSONObject bid = b.wages.bids.get("501/" + c.get("id"));
		assertEquals("7", bid.get("s_state"));
		assertEquals("第三项验收标准已完成，请重新验收", bid.get("appeal"));
	}
}
