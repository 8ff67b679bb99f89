package com.welnotra.cn.team;

import static com.welnotra.cn.Run.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.ApplyjoinActivity;
import com.welnotra.cn.ui.activity.teamlistActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class TeamTest {

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void aStudentBrowsesTheTeamsAndAppliesForAFreePosition() throws Exception {
		Backend b = backend();
		User me = login("13800000004");
		teamlistActivity list = open(teamlistActivity.class, new Intent().putExtra("state", "0"));
		ListView lv = (ListView) list.findViewById(R.id.teamlist_lv);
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
		assertFalse(d.findViewById(R.id.CD_dialogCEO).hasOnClickListeners());
		d.findViewById(R.id.CD_dialogCTO).performClick();
		settle();
		assertEquals("申请已发送，请等待队长处理", toast());
		assertEquals(1, b.team.messages.size());
		JSONObject m = b.team.messages.get(0);
		assertEquals(me.get("uid"), m.getString("ask"));
		assertEquals("2", m.getString("ask_position"));
		assertEquals("13800000002", m.getString("member"));
	}
}
