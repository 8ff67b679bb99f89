/*
 * Checks the status tabs of the taken-tasks screen after the company bids on tasks 501 and 502 and
 * is entrusted with 502. The tab helper switches the ViewPager without animation and lets pending
 * work settle. It then fetches the page's fragment by the tag FragmentPagerAdapter gives its
 * pages: "android:switcher:", the pager id and the position. Tab 0 lists both tasks and tab 5 only
 * the one that was merely bid on. Tab 1 shows the empty view because nothing is completed.
 */
package com.welnotra.cn.wages;

import static com.welnotra.cn.Run.*;
import static com.welnotra.cn.solo.Solo.create;
import static com.welnotra.cn.wages.Wages.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.money.ConnectedTaskFA;
import com.welnotra.cn.ui.activity.teamcompany.TaskDetailsAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.SoloApi;

@RunWith(RobolectricTestRunner.class)
public class TaskTabsTest {

	/** The page of this tab, shown. */
	static View tab(ConnectedTaskFA a, int position) {
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(position, false);
		// Settling after the switch lets the newly shown page be created and load its data before
		// it is looked up.
		settle();
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
	}

	@Test
	public void theTakenTasksInTheirStatusTabs() throws Exception {
		Backend b = backend();
		SoloApi.Company c = create("13800000002", "星火工作室");
		bid("501");
		bid("502");
		b.wages.entrust("502", c.get("id"));
		ConnectedTaskFA a = open(ConnectedTaskFA.class, new Intent().putExtra("state", "1"));

		View all = tab(a, 0);
		PullToRefreshListView list = (PullToRefreshListView) all.findViewById(R.id.public_PullToRefreshListView);
		ListView rows = list.getRefreshableView();
		// Data rows are the adapter count minus header and footer views, which the pull-to-refresh
		// ListView adds around its adapter; here there are two, one per bid task.
		assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		// The first data row sits right after the headers; it is 502, the entrusted task, awaiting
		// signature at 800元.
		View first = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertEquals("迎新晚会海报设计", text(first, R.id.CT_name));
		assertEquals("待签约", text(first, R.id.CT_state));
		assertEquals("800元", text(first, R.id.CT_money));
		first.findViewById(R.id.CT_rl).performClick();
		Intent details = next(a);
		assertEquals(TaskDetailsAct.class.getName(), details.getComponent().getClassName());
		assertEquals("502", details.getStringExtra("taskid"));
		assertEquals("3", details.getStringExtra("type"));
		// the last page
		pull(list);
		// A further pull on the last page changes nothing and only toasts that there is no more.
		assertEquals("没有更多了", toast());

		View bidOnly = tab(a, 5);
		rows = ((PullToRefreshListView) bidOnly.findViewById(R.id.public_PullToRefreshListView)).getRefreshableView();
		// Tab 5 holds only 501, whose bid was never entrusted, so its state reads 已投标.
		assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		assertEquals("已投标", text(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows), R.id.CT_state));

		// nothing completed yet: the empty view
		View done = tab(a, 1);
		assertEquals(View.VISIBLE, done.findViewById(R.id.Pub_Lin_message).getVisibility());
		// With no rows the page hides the list and shows Pub_Lin_message instead.
		assertEquals(View.GONE, done.findViewById(R.id.public_PullToRefreshListView).getVisibility());
	}
}
