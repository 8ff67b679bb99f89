/*
 * Drives the listed-company screen: it opens one listed company's page from its row, then applies
 * to a board from that row's apply button and checks that the backend stores the application. The
 * second application is opened directly with type "1" and must be refused, leaving exactly one
 * board entry, so the order of the two submissions matters.
 */
package com.welnotra.cn.solo;

import static com.welnotra.cn.Run.*;
import static com.welnotra.cn.solo.Solo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.teamcompany.ApplyFourActivity;
import com.welnotra.cn.ui.activity.teamcompany.ListedCompanyAct;
import com.welnotra.cn.ui.activity.teamcompany.VirtualCorporationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ListedCompanyTest {

	/** The listed companies, one of them opened; an application to the entrepreneurship board, once. */
	@Test
	public void listedCompaniesAndBoards() {
		Backend b = backend();
		login("13800000003");
		ListedCompanyAct l = open(ListedCompanyAct.class, new Intent().putExtra("type", "2").putExtra("title", "上市公司"));
		assertEquals("上市公司", text(l, R.id.tv_systemTitle));
		ListView rows = ((PullToRefreshListView) l.findViewById(R.id.public_PullToRefreshListView)).getRefreshableView();
		// list measures and lays the view out at 1080 by 4000 so that the inner ListView has child
		// rows. Without it, row() finds no children and returns null.
		list(l, R.id.public_PullToRefreshListView);
		View row = row(rows, R.id.itemVC_tvName, "青禾科技");
		assertEquals("东湖大学", text(row, R.id.itemVC_tvSchool));
		rows.performItemClick(row, rows.indexOfChild(row), 0);
		Intent page = shadowOf(l).getNextStartedActivity();
		VirtualCorporationActivity v = open(VirtualCorporationActivity.class, page);
		assertEquals("青禾科技", text(v, R.id.VC_name));
		assertEquals("CEO寄语", text(v, R.id.VC_framework));

		row(rows, R.id.itemVC_tvName, "青禾科技");
		rows.getChildAt(1).findViewById(R.id.LC_apply_entrepreneurship).performClick();
		ApplyFourActivity a = open(ApplyFourActivity.class, shadowOf(l).getNextStartedActivity());
		assertEquals("申请创业板", text(a, R.id.AFA_title));
		type(a, R.id.AFA_et_name, "张伟");
		type(a, R.id.AFA_et_phone, "123");
		click(a, R.id.AFA_btnSub);
		// The short phone number is refused before anything is stored. The size check at the end
		// proves it: one refused, one accepted and one duplicate submit leave one board entry.
		assertEquals("请填写电话", toast());
		type(a, R.id.AFA_et_phone, "13800000003");
		click(a, R.id.AFA_btnSub);
		assertEquals("申请已提交，我们会尽快与你联系", toast());
		assertTrue(a.isFinishing());
		// The stored board entry has type "1", the same value the later Intent passes, and that
		// second application is the one refused as already submitted.
		assertEquals("1", b.solo.boards.get(0).optString("type"));
		a = open(ApplyFourActivity.class, new Intent().putExtra("type", "1"));
		type(a, R.id.AFA_et_name, "张伟");
		type(a, R.id.AFA_et_phone, "13800000003");
		click(a, R.id.AFA_btnSub);
		assertEquals("你已提交过申请", toast());
		assertEquals(1, b.solo.boards.size());
	}
}
