/*
 * Tests the campaign's team screens against the backend's seeded teams: browsing the team list and
 * the search, applying for a position from a team's page, and the captain handling applications in
 * the team message list. Users switch by logging in again inside one test, so what one login
 * writes, such as an application, is what the next login sees. Message rows are built straight
 * from the adapter with getView, and the outcome is checked on b.team, the backend's team store.
 */
package com.welnotra.cn.team;

import static com.welnotra.cn.Run.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.TextMessageBody;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.ApplyjoinActivity;
import com.welnotra.cn.ui.activity.CountryDreamActivity;
import com.welnotra.cn.ui.activity.TeamMessageActivity;
import com.welnotra.cn.ui.activity.teamcompany.SearchTeamAct;
import com.welnotra.cn.ui.activity.teamlistActivity;
import com.welnotra.cn.ui.activity.tearmdetailedActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.User;

/** The campaign teams: browsing and applying, the captain's messages, one's own team. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

	/** Applies to 星火队 from its page, as the team list opens it. */
	static void apply(int position) {
		// This opens the team page directly rather than from the list; id "1" is the same extra
		// the search result puts on its intent.
		ApplyjoinActivity join = open(ApplyjoinActivity.class, new Intent().putExtra("cid", "1").putExtra("id", "1"));
		click(join, R.id.applyjoin_bt_room);
		ShadowDialog.getLatestDialog().findViewById(position).performClick();
		settle();
		assertEquals("申请已发送，请等待队长处理", toast());
	}

	/** The rows the captain's message list shows. */
	static View[] rows(TeamMessageActivity a) {
		ListView lv = (ListView) a.findViewById(R.id.message_lv_team);
		// A list with no adapter yet gives no rows rather than an error.
		View[] rows = new View[lv.getAdapter() == null ? 0 : lv.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++) {
			// Each row is built fresh with no recycled view; the tests tap buttons inside these
			// rows and then check the backend.
			rows[i] = lv.getAdapter().getView(i, null, lv);
		}
		return rows;
	}

	@Test
	public void aStudentBrowsesTheTeamsAndAppliesForAFreePosition() throws Exception {
		Backend b = backend();
		User me = login("13800000004");
		CountryDreamActivity cd = open(CountryDreamActivity.class);
		click(cd, R.id.CD_teamlist);
		Intent open = next(cd);
		assertEquals(teamlistActivity.class.getName(), open.getComponent().getClassName());
		teamlistActivity list = open(teamlistActivity.class, open);
		ListView lv = (ListView) list.findViewById(R.id.teamlist_lv);
		// The team list shows the three seeded teams, the first one with a single member.
		assertEquals(3, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("星火队", text(row, R.id.teamlist_itemName));
		assertEquals("东湖大学", text(row, R.id.teamlist_schoolName));
		assertEquals("1人", text(row, R.id.teamlist_itemSum));
		row.findViewById(R.id.teamlis_itemLinearName).performClick();
		Intent intent = next(list);
		assertEquals(ApplyjoinActivity.class.getName(), intent.getComponent().getClassName());

		ApplyjoinActivity join = open(ApplyjoinActivity.class, intent);
		assertEquals("做校园二手交易平台，寻找技术和运营伙伴。", text(join.getWindow().getDecorView(), R.id.applyjoin_tv_body));
		LinearLayout members = (LinearLayout) join.findViewById(R.id.applyjoin_ll_member);
		assertEquals(1, members.getChildCount());
		assertEquals("李明", text(members.getChildAt(0), R.id.layout_itemName));
		assertEquals("CEO", text(members.getChildAt(0), R.id.layout_itemSum));
		assertEquals(View.VISIBLE, members.getChildAt(0).findViewById(R.id.layout_initiate).getVisibility());
		assertEquals(View.VISIBLE, join.findViewById(R.id.applyjoin_bt_room).getVisibility());
		click(join, R.id.applyjoin_bt_room);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The team's only member holds CEO, and that position in the dialog has no click listener;
		// CTO is free and sends an application.
		assertFalse(d.findViewById(R.id.CD_dialogCEO).hasOnClickListeners());
		d.findViewById(R.id.CD_dialogCTO).performClick();
		settle();
		assertEquals("申请已发送，请等待队长处理", toast());
		assertEquals(1, b.team.messages.size());
		JSONObject m = b.team.messages.get(0);
		assertEquals(me.get("uid"), m.getString("ask"));
		assertEquals("2", m.getString("ask_position"));
		// The application stores the applicant's uid, position "2" for CTO, and the captain's
		// mobile as member.
		assertEquals("13800000002", m.getString("member"));
	}

	@Test
	public void aTeamIsFoundByItsName() throws Exception {
		backend();
		login("13800000004");
		SearchTeamAct s = open(SearchTeamAct.class, new Intent().putExtra("type", "1"));
		// A name with no match gives a toast instead of rows; settle lets the search run after
		// typing.
		type(s, R.id.side_query, "无此队");
		settle();
		assertEquals("没有更多数据", toast());
		type(s, R.id.side_query, "星火");
		settle();
		ListView lv = ((PullToRefreshListView) s.findViewById(R.id.searchteam_listview)).getRefreshableView();
		// The pull-to-refresh list wraps its adapter for headers, so the team count is read from
		// the wrapped adapter.
		Adapter teams = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		assertEquals(1, teams.getCount());
		View row = teams.getView(0, null, lv);
		assertEquals("星火队", text(row, R.id.teamlist_itemName));
		row.findViewById(R.id.teamlis_itemLinearName).performClick();
		Intent join = next(s);
		assertEquals(ApplyjoinActivity.class.getName(), join.getComponent().getClassName());
		assertEquals("1", join.getStringExtra("id"));
	}

	@Test
	public void theCaptainAcceptsAnApplicationAndTheApplicantIsInTheTeam() throws Exception {
		Backend b = backend();
		login("13800000002");
		User liu = login("13800000004");
		apply(R.id.CD_dialogCTO);
		login("13800000002");
		TeamMessageActivity m = open(TeamMessageActivity.class);
		// The application also arrives as a chat message in conversation "10005", and opening the
		// message screen leaves it with no unread messages.
		EMConversation system = EMChatManager.getInstance().getConversation("10005");
		assertEquals("刘洋申请担任“星火队”的CTO", ((TextMessageBody) system.getLastMessage().getBody()).getMessage());
		assertEquals(0, system.getUnreadMsgCount());
		assertEquals("申请消息列表", text(m.getWindow().getDecorView(), R.id.message_title));
		View[] rows = rows(m);
		// One application gives two rows; in the later test three applications give four, so the
		// list holds one row more than the applications.
		assertEquals(2, rows.length);
		assertEquals("刘洋", text(rows[0], R.id.teammassgae_name));
		assertEquals("申请担任：“星火队”队的“CTO“", text(rows[0], R.id.teammassgae_username));
		assertEquals("你好", text(rows[0], R.id.teammassage_declaration));
		rows[0].findViewById(R.id.teammassage_ok).performClick();
		settle();
		assertEquals("已同意，刘洋已加入队伍", toast());
		// After accepting, the row switches to its handled state.
		assertEquals(View.VISIBLE, rows[0].findViewById(R.id.teammassage_dealwith).getVisibility());
		// holder finds who holds position "2" in team "1", and the applicant's user record now
		// carries team "1".
		assertEquals("13800000004", b.team.holder(b.team.team("1"), "2").getString("mobile"));
		assertEquals("1", liu.get("team"));

		login("13800000004");
		// His next login starts a service carrying the acceptance notice, read from the
		// application's shadow.
		Intent told = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("soloMessage", told.getStringExtra("act"));
		assertEquals("1", told.getStringExtra("soloType"));
		assertEquals("1", told.getStringExtra("soloTeam"));
		assertEquals("你已加入“星火队”，担任CTO", told.getStringExtra("mes"));
		// the campaign's invitation stays among his team messages and leads to his team
		TeamMessageActivity invited = open(TeamMessageActivity.class);
		rows(invited)[0].findViewById(R.id.teammassage_tv_enter).performClick();
		CountryDreamActivity cd = open(CountryDreamActivity.class, next(invited));
		assertEquals("我的团队", text(cd.getWindow().getDecorView(), R.id.CD_btnSure));
		click(cd, R.id.CD_btnSure);
		Intent mine = next(cd);
		assertEquals(tearmdetailedActivity.class.getName(), mine.getComponent().getClassName());
		tearmdetailedActivity t = open(tearmdetailedActivity.class, mine);
		LinearLayout members = (LinearLayout) t.findViewById(R.id.applyjoin_ll_member);
		assertEquals(2, members.getChildCount());
		assertEquals("刘洋", text(members.getChildAt(1), R.id.layout_itemName));
		assertEquals("CTO", text(members.getChildAt(1), R.id.layout_itemSum));
		// His own team page shows both members, the new one as CTO, and hides the apply button.
		assertEquals(View.GONE, t.findViewById(R.id.applyjoin_bt_room).getVisibility());
	}

	@Test
	public void aTakenPositionCantBeGivenAgainAndARefusalIsKept() throws Exception {
		Backend b = backend();
		login("13800000004");
		apply(R.id.CD_dialogCTO);
		login("13800000001");
		apply(R.id.CD_dialogCTO);
		apply(R.id.CD_dialogCIO);
		login("13800000002");
		View[] rows = rows(open(TeamMessageActivity.class));
		// Rows run newest first: rows[0] is the last application (CIO), rows[1] the second CTO one
		// and rows[2] the first. Accepting rows[2] fills CTO, so accepting rows[1] is blocked.
		assertEquals(4, rows.length);
		rows[2].findViewById(R.id.teammassage_ok).performClick();
		settle();
		rows[1].findViewById(R.id.teammassage_ok).performClick();
		settle();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("该职位已有人担任", text(notice.getWindow().getDecorView(), R.id.dialog_tv_notice));
		rows[0].findViewById(R.id.teammassage_return).performClick();
		settle();
		assertEquals("已拒绝该申请", toast());
		// The refused application has state "2", while the blocked one stays at "0".
		assertEquals("2", b.team.messages.get(2).getString("state"));
		assertEquals("0", b.team.messages.get(1).getString("state"));
		// Only the first accepted applicant joined, so the team has two members.
		assertEquals(2, b.team.team("1").getJSONArray("members").length());
	}

	@Test
	public void withoutATeamTheListInvitesToTheCampaign() throws Exception {
		backend();
		login("13800000004");
		TeamMessageActivity m = open(TeamMessageActivity.class);
		View[] rows = rows(m);
		// With no team and no applications, the list holds only the campaign invitation, whose
		// enter button opens the campaign screen.
		assertEquals(1, rows.length);
		assertEquals("SOLO竞选组委会", text(rows[0], R.id.teammassgae_name));
		assertEquals("邀请你参加Solo竞选活动", text(rows[0], R.id.teammassage_declaration));
		rows[0].findViewById(R.id.teammassage_tv_enter).performClick();
		assertEquals(CountryDreamActivity.class.getName(), next(m).getComponent().getClassName());
	}
}
