/*
 * Robolectric tests of the company screens, run against the backend set up by backend() with a
 * company made by create(). A visitor searches for the company by name, opens its page from the
 * search result's intent and then a member's profile from the team grid. The creator's page is
 * checked separately: it links to management instead of joining and refuses to share. The last
 * step shows that a page whose server reply arrives after it has been stopped still gets its
 * content fragment.
 */
package com.welnotra.cn.solo;

import static com.welnotra.cn.Run.*;
import static com.welnotra.cn.solo.Solo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.InvestorDetailActivity;
import com.welnotra.cn.ui.activity.teamcompany.CompanyManagementActivity;
import com.welnotra.cn.ui.activity.teamcompany.SearchTeamAct;
import com.welnotra.cn.ui.activity.teamcompany.VirtualCorporationActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import backend.SoloApi;

@RunWith(RobolectricTestRunner.class)
public class BrowseCompanyTest {


	/** Found by its name, a company's page shows its team, its introduction and its projects; a member's profile opens from the team. */
	@Test
	public void searchAndView() {
		backend();
		SoloApi.Company c = create("13800000002", "青橙跑腿");
		login("13800000003");
		SearchTeamAct s = open(SearchTeamAct.class, new Intent().putExtra("type", "2"));
		// A query that matches no company must end in the "没有更多数据" toast; settle() comes between
		// typing and each check so the result is read only after it arrives.
		type(s, R.id.side_query, "无此公司");
		settle();
		assertEquals("没有更多数据", toast());
		type(s, R.id.side_query, "青橙");
		settle();
		// The row is found by the name shown in itemVC_tvName rather than by position in the list.
		View row = row(list(s, R.id.searchteam_listview), R.id.itemVC_tvName, "青橙跑腿");
		assertEquals("东湖大学", text(row, R.id.itemVC_tvSchool));
		row.findViewById(R.id.itemVC_llAll).performClick();
		// Clicking the row must start an activity whose "id" extra is the created company's id,
		// and that same intent opens the page below.
		Intent page = shadowOf(s).getNextStartedActivity();
		assertEquals(c.get("id"), page.getStringExtra("id"));

		VirtualCorporationActivity v = open(VirtualCorporationActivity.class, page);
		assertEquals("青橙跑腿", text(v, R.id.VC_name));
		assertEquals("青橙跑腿，校园里的创业公司", text(v, R.id.VC_introduce));
		// The visitor logged in with another number sees the join button and no management link;
		// ownCompany checks the reverse for the creator.
		assertEquals(View.VISIBLE, v.findViewById(R.id.VC_Applyjoin).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.VC_linCompany).getVisibility());
		// Opening the page once must raise the company's "browse" count in the backend record to
		// 1.
		assertEquals(1, c.info.optInt("browse"));
		ViewGroup team = list(v, R.id.fw_gv_executives);
		assertEquals("李明", text(team.getChildAt(0), R.id.fw_it_name));
		assertEquals("CEO", text(team.getChildAt(0), R.id.fw_it_introduce));
		// A company without advisers hides the adviser grid entirely.
		assertEquals(View.GONE, v.findViewById(R.id.fw_gv_adviser).getVisibility());

		// Each tab swaps the page content: the introduction tab lists its paragraphs, and the
		// project tab shows an untitled list.
		click(v, R.id.VC_introduceDetails);
		assertEquals("青橙跑腿成立于东湖大学", text(list(v, R.id.fi_lv_introduce).getChildAt(0), R.id.fw_si_text));
		click(v, R.id.VC_project);
		assertNotNull(v.findViewById(R.id.public_listview_notitle));

		// Tapping a member's picture opens their profile, which must show "职称：CEO" exactly once
		// anywhere in its window.
		team.getChildAt(0).findViewById(R.id.fw_it_pic).performClick();
		InvestorDetailActivity member = open(InvestorDetailActivity.class, shadowOf(v).getNextStartedActivity());
		ArrayList<View> found = new ArrayList<View>();
		member.getWindow().getDecorView().findViewsWithText(found, "职称：CEO", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
	}

	/** The creator's own page leads to its management; sharing waits for five members. */
	@Test
	public void ownCompany() {
		backend();
		SoloApi.Company c = create("13800000002", "青橙跑腿");
		// The page is opened straight from an intent with the id and browse "1", skipping the
		// search step.
		VirtualCorporationActivity v = open(VirtualCorporationActivity.class,
				new Intent().putExtra("id", c.get("id")).putExtra("browse", "1"));
		assertEquals(View.GONE, v.findViewById(R.id.VC_Applyjoin).getVisibility());
		assertEquals(View.VISIBLE, v.findViewById(R.id.VC_linCompany).getVisibility());
		click(v, R.id.VC_imgShare);
		// The company has fewer than five members, so sharing is refused with this toast.
		assertEquals("公司成员在5人以上才能分享！", toast());
		click(v, R.id.VC_linCompany);
		CompanyManagementActivity m = open(CompanyManagementActivity.class, shadowOf(v).getNextStartedActivity());
		assertEquals("公司管理", text(m, R.id.message_title));
		onScreen(m, R.id.companymanagement_rl_management);

		// the server answers only once the screen has gone to the background: a tab tapped before does nothing, and the late page is kept
		ActivityController<VirtualCorporationActivity> early;
		synchronized (Backend.instance) {
			// Setup, the tab tap and the stop all happen while Backend.instance is locked, which
			// holds the replies back until the block ends.
			early = Robolectric.buildActivity(VirtualCorporationActivity.class, v.getIntent()).setup();
			early.get().findViewById(R.id.VC_project).performClick();
			// The state is saved before stop, as Android does, so the reply that follows lands
			// after onSaveInstanceState.
			early.pause().saveInstanceState(new Bundle()).stop();
		}
		settle();
		// After settle() has let the late reply through, the content fragment must be attached
		// even though the activity is stopped.
		assertNotNull(early.get().getSupportFragmentManager().findFragmentById(R.id.company_viewContent));
	}
}
