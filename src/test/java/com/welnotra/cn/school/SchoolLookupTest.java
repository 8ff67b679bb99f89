/*
 * Drives the school search and the rankings screens under Robolectric against the data that
 * backend() sets up. Each click is followed to the Intent it starts, and that screen is opened in
 * turn. The name query leads to a results list, a result row leads to the showcase, and the
 * showcase's buttons lead to the teacher, introduction and panorama screens. Every test that
 * reaches the showcase goes through showcase() rather than open(), because the showcase's data
 * arrives on threads that settle() does not wait for.
 */
package com.welnotra.cn.school;

import static com.welnotra.cn.Run.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.ChaXunXiangQingYeActivity;
import com.welnotra.cn.ui.activity.PaiHangZuiActivity;
import com.welnotra.cn.ui.activity.XiaoMingChaXunActivity;
import com.welnotra.cn.ui.activity.XueXiaoJianJieActivity;
import com.welnotra.cn.ui.activity.XueXiaoZhanShiActivity;
import com.welnotra.cn.ui.activity.YouXiuActivity;
import com.welnotra.cn.ui.activity.quanjingActivity;
import com.welnotra.cn.ui.fragment.SettingsFragment;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 25 and 26: look a school up by name and view its showcase; see the rankings. */
@RunWith(RobolectricTestRunner.class)
public class SchoolLookupTest {

	/** The showcase loads through loopj's own threads, which settle() does not watch. */
	static XueXiaoZhanShiActivity showcase(Intent intent) throws Exception {
		XueXiaoZhanShiActivity a = open(XueXiaoZhanShiActivity.class, intent);
		// The cast relies on the client's pool being a ThreadPoolExecutor. getActiveCount counts
		// only tasks that are running at that moment.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) XueXiaoZhanShiActivity.client.getThreadPool();
		// Polls at most 200 times, 20 ms apart, so it waits about 4 s at most. It stops as soon as
		// no task is active; if the pool is still busy at the cap, it goes on anyway.
		for (int i = 0; i < 200 && pool.getActiveCount() > 0; i++) {
			Thread.sleep(20);
		}
		// Runs what the finished requests posted back to the main thread, so the views hold the
		// response before the caller reads them.
		settle();
		return a;
	}

	@Test
	public void looksUpASchoolByNameAndViewsItsShowcase() throws Exception {
		backend();
		SettingsFragment list = open(SettingsFragment.class);
		// The contact button on the rankings fragment is how this flow reaches the name query
		// screen.
		click(list, R.id.tv_new_contact);
		Intent search = next(list);
		XiaoMingChaXunActivity query = open(XiaoMingChaXunActivity.class, search);
		type(query, R.id.et_xiaoming, "东湖");
		click(query, R.id.bt_xiaomingchaxun);
		ChaXunXiangQingYeActivity results = open(ChaXunXiangQingYeActivity.class, next(query));
		ListView found = (ListView) results.findViewById(R.id.lv_chaxun);
		assertEquals(1, found.getAdapter().getCount());
		View school = row(found, 0);
		assertEquals("东湖大学", ((TextView) school.findViewById(R.id.tv_paihang_mingzi)).getText().toString());
		// The click goes to the row's inner layout, not to the list item, and that is what starts
		// the showcase.
		school.findViewById(R.id.rl_guanzhudupaihang).performClick();

		XueXiaoZhanShiActivity show = showcase(next(results));
		assertEquals("东湖大学", text(show, R.id.tv_titles));
		assertEquals("湖北省武汉市东湖路1号", text(show, R.id.tv_address));
		// No page really loads, so the shadow's last loaded URL is the only way to see what the
		// WebView was given.
		assertEquals("http://www.campus.example/detu/cc.html?a=120&h=10&c=1",
				shadowOf((WebView) show.findViewById(R.id.webview)).getLastLoadedUrl());
		// The specialty text is read only after its section has been clicked open.
		click(show, R.id.rl_tesezhuanye);
		assertEquals("计算机科学与技术、软件工程", text(show, R.id.tv_tesezhuanye));
		click(show, R.id.rl_youxiujiaoshi);
		GridView teachers = (GridView) show.findViewById(R.id.gv_youxiujiaoshi);
		assertEquals(View.VISIBLE, teachers.getVisibility());
		// Builds the first cell straight from the adapter, because the grid is never laid out and
		// has no child views to read.
		View teacher = teachers.getAdapter().getView(0, null, teachers);
		assertEquals("王芳", ((TextView) teacher.findViewById(R.id.tv_title)).getText().toString());
		teacher.findViewById(R.id.iv_pic).performClick();
		YouXiuActivity person = open(YouXiuActivity.class, next(show));
		assertEquals("王芳", text(person, R.id.youxiu_tv_name));
		// The showcase stays open. Each further click starts another screen, which is read back
		// with next(show).
		click(show, R.id.tv_jianjie);
		XueXiaoJianJieActivity intro = open(XueXiaoJianJieActivity.class, next(show));
		assertEquals("东湖大学创建于1952年，是一所以工学为主的综合性大学。", text(intro, R.id.tv_jianjie));
		click(show, R.id.bt_quanjing);
		quanjingActivity panorama = open(quanjingActivity.class, next(show));
		// The panorama screen is expected to load the same URL that the showcase's WebView got.
		assertEquals("http://www.campus.example/detu/cc.html?a=120&h=10&c=1",
				shadowOf((WebView) panorama.findViewById(R.id.school_webview)).getLastLoadedUrl());
	}

	@Test
	public void aQueryNeedsANameAndTellsWhenNothingIsFoundAndASchoolWithoutPicturesSaysSo() throws Exception {
		backend();
		XiaoMingChaXunActivity query = open(XiaoMingChaXunActivity.class);
		// With the name field empty, the button shows a toast and starts nothing, so next() is
		// expected to give null.
		click(query, R.id.bt_xiaomingchaxun);
		assertEquals("输入的校名不能为空", toast());
		assertNull(next(query));
		type(query, R.id.et_xiaoming, "火星大学");
		click(query, R.id.bt_xiaomingchaxun);
		ChaXunXiangQingYeActivity results = open(ChaXunXiangQingYeActivity.class, next(query));
		// A name with no match still opens the results screen, with an empty list and a toast.
		assertEquals(0, ((ListView) results.findViewById(R.id.lv_chaxun)).getAdapter().getCount());
		assertEquals("没有找到相关学校", toast());

		// Opens the showcase directly with schoolId 3, a school that has no teachers or scenery on
		// record, so those sections answer with toasts instead of opening.
		XueXiaoZhanShiActivity show = showcase(new Intent().putExtra("schoolId", 3));
		assertEquals("南江师范大学", text(show, R.id.tv_titles));
		click(show, R.id.rl_youxiujiaoshi);
		assertEquals("此学校优秀教师待统计", toast());
		click(show, R.id.rl_xuexiaofenghuang);
		assertEquals("此学校风光待统计", toast());
	}

	@Test
	public void seesTheRankingsAndOpensARankedSchool() throws Exception {
		backend();
		SettingsFragment list = open(SettingsFragment.class);
		// The pull-to-refresh widget wraps the real ListView, and getRefreshableView returns that
		// inner list.
		ListView rankings = ((PullToRefreshListView) list.findViewById(R.id.lv_school)).getRefreshableView();
		// Header and footer views added by pull-to-refresh are counted by the adapter, so they are
		// subtracted. The 3 that remain are the rankings alone.
		assertEquals(3, rankings.getAdapter().getCount() - rankings.getHeaderViewsCount() - rankings.getFooterViewsCount());
		// Asks the adapter under the header wrapper directly, so the position passed is not
		// shifted by header views.
		View first = ((android.widget.WrapperListAdapter) rankings.getAdapter()).getWrappedAdapter().getView(1, null, rankings);
		assertEquals("就业率最高的大学", ((TextView) first.findViewById(R.id.tv_paihangzui_title)).getText().toString());
		// Clicking the ranking's view starts the ranking screen from the fragment.
		first.performClick();
		PaiHangZuiActivity ranking = open(PaiHangZuiActivity.class, next(list));
		assertEquals("就业率最高的大学", text(ranking, R.id.message_title));
		ListView schools = (ListView) ranking.findViewById(R.id.lv_paihangzui);
		assertEquals(3, schools.getAdapter().getCount());
		View top = row(schools, 0);
		assertEquals("西山理工学院", ((TextView) top.findViewById(R.id.tv_paihangzui_title)).getText().toString());
		// The image in the row, not the row itself, is what opens the showcase.
		top.findViewById(R.id.iv_paihangzui_item).performClick();
		XueXiaoZhanShiActivity show = showcase(next(ranking));
		assertEquals("西山理工学院", text(show, R.id.tv_titles));

		// the list has one page: pulling up for the next says there is no more
		pull((PullToRefreshListView) list.findViewById(R.id.lv_school));
		// Pulling up asks for a second page; the backend has only one, so a toast appears.
		assertEquals("没有更多数据", toast());
		// The failed page load leaves the list at its three rankings.
		assertEquals(3, rankings.getAdapter().getCount() - rankings.getHeaderViewsCount() - rankings.getFooterViewsCount());
	}
}
