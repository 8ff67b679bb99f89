/*
 * Checks the work-study screen and the aid application. The first test reads a funded-student row,
 * plays a linked video, opens the relay list, and opens organization details from the tag cloud
 * and from the charity list. The second test checks that a logged-out user is sent to login and
 * that the form's checks come in order. It then checks the fields stored for the applicant's uid
 * and that a second application is refused. Dates are picked through Pick.date and row texts are
 * joined by the private row helper.
 */
package com.welnotra.cn.jobs;

import static com.welnotra.cn.Run.*;
import static com.welnotra.cn.jobs.Pick.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welnotra.cn.AppLauncher;
import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.ApplyTableActivity;
import com.welnotra.cn.ui.activity.CharityOrganizationActivity;
import com.welnotra.cn.ui.activity.InvestorDetailActivity;
import com.welnotra.cn.ui.activity.LoginActivity;
import com.welnotra.cn.ui.activity.LoveRelayActivity;
import com.welnotra.cn.ui.activity.PracticeActivity;
import com.welnotra.cn.ui.activity.VideoPlayAct;
import com.welnotra.cn.ui.widget.universalvideoview.UniversalVideoView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AidTest {
	@Test
	public void workStudyShowsFundedStudentsVideosTheLoveRelayAndCharityBodies() {
		backend();
		PracticeActivity p = open(PracticeActivity.class);
		ListView funded = (ListView) p.findViewById(R.id.actPractice_listview);
		// The backend data holds two funded-student rows.
		assertEquals(2, funded.getCount());
		// Calling getView with a null convertView builds row 1 fresh from the adapter, whatever
		// the list has laid out.
		View row = funded.getAdapter().getView(1, null, funded);
		// The six fields are joined with single spaces in the order the ids are given.
		assertEquals("薪火公益 资助了 赵静 (西山理工学院) 生活补助 3000元", row(row, R.id.practice_tv_name, R.id.practice_tv_result,
				R.id.practice_tv_student, R.id.practice_tv_school, R.id.practice_tv_type, R.id.practice_tv_tuition));

		click(p, R.id.pra_iv_video2);
		Intent play = next(p);
		assertEquals("http://backend.example/upload/aid-2.mp4", play.getStringExtra("path"));
		// Without media info for this data source the shadow media player cannot prepare it, and
		// the video view would not start playing. MediaInfo(60000, 0) describes a 60-second clip
		// with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(play.getStringExtra("path")), new ShadowMediaPlayer.MediaInfo(60000, 0));
		VideoPlayAct v = open(VideoPlayAct.class, play);
		assertTrue(((UniversalVideoView) v.findViewById(R.id.videoView)).isPlaying());

		click(p, R.id.practice_lin_LoveRelay);
		LoveRelayActivity relay = open(LoveRelayActivity.class, next(p));
		assertEquals(3, ((ListView) relay.findViewById(R.id.LoveRelayList)).getCount());

		((ViewGroup) p.findViewById(R.id.tag_cloud_view)).getChildAt(1).performClick();
		InvestorDetailActivity org = open(InvestorDetailActivity.class, next(p));
		assertEquals("薪火公益", text(org, R.id.tv_systemTitle));
		assertEquals("由志愿者团队组成。", text(org, R.id.ID_tvWork));
		click(p, R.id.practice_lin_charity_organization);
		CharityOrganizationActivity bodies = open(CharityOrganizationActivity.class, next(p));
		assertEquals("慈善机构", text(bodies, R.id.tv_systemTitle));
		((ViewGroup) bodies.findViewById(R.id.Chairity_TagView)).getChildAt(0).performClick();
		org = open(InvestorDetailActivity.class, next(bodies));
		assertEquals("机构简介", text(org, R.id.ID_tvContent));
		// AppLauncher.texts fills the given list from the views under the decor view, so the check
		// finds the labelled name line without needing its id.
		assertTrue(AppLauncher.texts(org.getWindow().getDecorView(), new ArrayList<String>()).contains("机构名称：春蕾助学基金会"));
		// Tapping the work row replaces the ID_tvWork text with this organization's description of
		// its work.
		click(org, R.id.ID_RelaWork);
		assertEquals("资助家庭困难的在校大学生。", text(org, R.id.ID_tvWork));
	}

	@Test
	public void aStudentAppliesForAidOnce() throws Exception {
		Backend b = backend();
		// When logged out, the apply entry leads to the login screen and not to the form.
		PracticeActivity out = open(PracticeActivity.class);
		click(out, R.id.work_linearGoto);
		assertEquals(LoginActivity.class.getName(), started(out));
		// login returns the user, and its uid is the key of the stored grant read below.
		String uid = login("13800000004").get("uid");
		PracticeActivity p = open(PracticeActivity.class);
		click(p, R.id.work_linearGoto);
		ApplyTableActivity t = open(ApplyTableActivity.class, next(p));
		assertEquals("助学金申请表", text(t, R.id.message_title));
		// An empty form fails on the name first.
		click(t, R.id.at_bt_submit);
		assertEquals("姓名不能为空", toast());

		// ids and values are index-aligned, so ids[i] receives values[i]. Both arrays must keep
		// the same order and the same length.
		int[] ids = { R.id.at_ed_name, R.id.at_ed_nation, R.id.at_ed_strongpoint, R.id.at_ed_class, R.id.at_ed_messageaddress,
				R.id.at_ed_phonenum, R.id.at_ed_home, R.id.at_ed_residence, R.id.at_ed_zipcode, R.id.at_ed_income,
				R.id.at_ed_family_number, R.id.at_ed_father_occupation, R.id.at_ed_account };
		String[] values = { "刘洋", "汉族", "书法", "计算机学院软件2302", "东湖大学8栋", "13800000004", "湖北黄冈", "湖北武汉", "430070",
				"20000", "5", "务农", "家庭收入低，需要资助完成学业" };
		for (int i = 0; i < ids.length; i++) {
			type(t, ids[i], values[i]);
		}
		click(t, R.id.at_bt_submit);
		// With every text field filled, the next missing item is the birth date, which is set from
		// a dialog and not typed.
		assertEquals("出生日期不能为空", toast());
		click(t, R.id.apply_linearBirthday);
		// Sets year, month and day in the latest dialog and confirms it; month 5 is stored as 05
		// in the birthday.
		date(2004, 5, 20);
		click(t, R.id.AT_LinearFemale);
		click(t, R.id.at_radio_yespoor);
		click(t, R.id.at_radio_nohave);
		click(t, R.id.at_radio_no_father);
		click(t, R.id.at_radio_nodebt);
		click(t, R.id.at_bt_submit);
		assertEquals("申请已提交，请等待审核", toast());
		assertTrue(t.isFinishing());
		JSONObject g = b.jobs.grants.get(uid);
		// The stored sex code and the codes for the radio groups are joined after the birthday.
		// The expected codes are those the form records for the choices clicked above.
		assertEquals("2004-05-20 1 2 2 1 3", g.getString("birthday") + " " + g.getString("sex") + " " + g.getString("poor") + " "
				+ g.getString("arrears") + " " + g.getString("disease") + " " + g.getString("parent"));

		// The earlier screen p is reused; a second application from the same user is refused with
		// a toast.
		click(p, R.id.work_linearGoto);
		assertEquals("已经申请过了，正在审核！", toast());
	}

	/**
	 * Joins the text of each id in order, with one space between texts. The separator depends on
	 * sb.length(), so if the first text is empty the second text gets no space before it.
	 */
	private static String row(View row, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			sb.append(sb.length() > 0 ? " " : "").append(((android.widget.TextView) row.findViewById(id)).getText());
		}
		return sb.toString();
	}
}
