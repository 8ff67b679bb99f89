/*
 * Drives the ready-task screen against the test backend: it checks the title, the rows of the
 * pull-to-refresh list and one task's fields, pulls once more to see the row count stay the same,
 * then taps the publishing row and closes the dialog explaining how to publish.
 */
package com.welnotra.cn.wages;

import static com.welnotra.cn.Run.*;
import static com.welnotra.cn.wages.Wages.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.teamcompany.ReadyTaskAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OpenTasksTest {

	@Test
	public void theOpenTasksAndHowToPublishOne() throws Exception {
		backend();
		ReadyTaskAct a = open(ReadyTaskAct.class);
		assertEquals("待接任务", text(a, R.id.tv_systemTitle));
		ListView l = list(a);
		// the publishing row, then the tasks, newest first
		assertEquals(4, rows(l));
		// Four rows are the publishing row at index 0 and three tasks, so the newest task is at
		// index 1.
		View task = row(l, 1);
		assertEquals("社团招新短视频", text(task, R.id.taskhome_tvTitle));
		assertEquals("山海文创", text(task, R.id.taskhome_tvName));
		assertEquals("1500", text(task, R.id.taskhome_tvPay));
		assertEquals("西山理工学院", text(task, R.id.taskhome_tvAddress));
		assertEquals("迎新晚会海报设计", text(row(l, 2), R.id.taskhome_tvTitle));
		// the last page adds nothing
		pull((PullToRefreshListView) a.findViewById(R.id.public_PullToRefreshListView));
		// The count is still four after the pull, so the load-more request added no rows.
		assertEquals(4, rows(l));

		// VC_lin2 in row 0 opens the instructions dialog, which ShadowDialog then reports as the
		// latest one shown.
		row(l, 0).findViewById(R.id.VC_lin2).performClick();
		Dialog how = ShadowDialog.getLatestDialog();
		assertTrue(text(how.getWindow().getDecorView(), R.id.si_hairtask_tv_info).contains("http://www.task-portal.example"));
		dialog(R.id.si_hairtask_tv_sure);
		// Confirming with si_hairtask_tv_sure must dismiss the dialog.
		assertFalse(how.isShowing());
	}
}
