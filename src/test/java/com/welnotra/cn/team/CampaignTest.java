/*
 * Plays the campaign flow: the campaign screen's main button changes with the user's progress,
 * from personal information to the position's quiz to the teams, and each stage is driven through
 * the screen that button opens. runFor wraps the button-then-position-dialog step, and answer
 * wraps tapping options and pressing next. The second test checks that a team member may sign up
 * to speak for one position only, with the backend stores on b.team checked after each step.
 */
package com.welnotra.cn.team;

import static com.welnotra.cn.Run.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.CountryDreamActivity;
import com.welnotra.cn.ui.activity.ImprovePersonalInformationAct;
import com.welnotra.cn.ui.activity.SearchSchActivity;
import com.welnotra.cn.ui.activity.TitleAnswerAct;
import com.welnotra.cn.ui.activity.chooseteamActivity;
import com.welnotra.cn.ui.activity.teamcompany.SpeechFinalActivity;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.User;

/** Running for a position: personal information, the position's quiz, a team to choose; the speech. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {

	/** Taps the button, then a position in the dialog it opens; returns the screen that opens. */
	static Intent runFor(CountryDreamActivity cd, int position) {
		// The same position in the dialog leads to the information form or to the quiz, depending
		// on what the button currently offers.
		click(cd, R.id.CD_btnSure);
		ShadowDialog.getLatestDialog().findViewById(position).performClick();
		return next(cd);
	}

	/**
	 * Taps each given option on the current question, then presses next; with no options it only
	 * presses next.
	 */
	static void answer(TitleAnswerAct quiz, int... options) {
		for (int o : options) {
			click(quiz, o);
		}
		click(quiz, R.id.PA_btnNext);
	}

	@Test
	public void aStudentGivesHisInformationPassesTheQuizAndChoosesATeam() throws Exception {
		Backend b = backend();
		User me = login("13800000004");
		CountryDreamActivity cd = open(CountryDreamActivity.class);
		assertEquals("竞选职位", text(cd, R.id.CD_btnSure));
		assertEquals("周老师", text(cd, R.id.cd_tv_tutor_name1));
		Intent form = runFor(cd, R.id.CD_dialogCTO);
		assertEquals(ImprovePersonalInformationAct.class.getName(), form.getComponent().getClassName());
		// type "2" is CTO's position code, the value the backend later records as passed and
		// stores in speeches.
		assertEquals("2", form.getStringExtra("type"));

		ImprovePersonalInformationAct f = open(ImprovePersonalInformationAct.class, form);
		type(f, R.id.ip_ed_name, "刘洋");
		click(f, R.id.IP_at_tv_woman);
		type(f, R.id.ip_tv_birthday, "2003-5-1");
		type(f, R.id.ip_ed_phonenum, "13800000004");
		type(f, R.id.ip_ed_IDcard_number, "110105200305010023");
		type(f, R.id.ip_ed_IDcard_userID, "2023003");
		click(f, R.id.ip_ll_school);
		Intent pick = next(f);
		assertEquals(SearchSchActivity.class.getName(), pick.getComponent().getClassName());
		// The school search is answered by hand with id "1", which the backend keeps as collegeid.
		shadowOf(f).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("sch_id", "1").putExtra("sch_name", "东湖大学"));
		type(f, R.id.ip_tv_time, "2023-9");
		type(f, R.id.ip_ed_major, "软件工程");
		click(f, R.id.ip_ll_education);
		((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
		// The dialog's child at index 1 is the education option that should read back as 本科.
		assertEquals("本科", text(f, R.id.ip_tv_education));
		click(f, R.id.IP_btnNext);
		assertEquals("刘洋", b.team.infos.get(me.get("uid")).getString("name"));
		// The woman button gives sex "1".
		assertEquals("1", b.team.infos.get(me.get("uid")).getString("sex"));
		assertEquals("1", b.team.infos.get(me.get("uid")).getString("collegeid"));
		assertEquals("本科", b.team.infos.get(me.get("uid")).getString("education"));

		cd = open(CountryDreamActivity.class);
		assertEquals("开始答题", text(cd, R.id.CD_btnSure));
		Intent q = runFor(cd, R.id.CD_dialogCTO);
		assertEquals(TitleAnswerAct.class.getName(), q.getComponent().getClassName());
		TitleAnswerAct quiz = open(TitleAnswerAct.class, q);
		assertEquals("CTO最主要的职责是？", text(quiz, R.id.TA_Title));
		// Answering the first question moves on to the second, whose option E is checked; that
		// question takes three options.
		answer(quiz, R.id.TA_linB);
		assertEquals("E、不写提交说明", text(quiz, R.id.TATabE));
		answer(quiz, R.id.TA_linA, R.id.TA_linB, R.id.TA_linD);
		// On the third and last question the next button reads 提交, so pressing it submits.
		assertEquals("提交", text(quiz, R.id.PA_btnNext));
		answer(quiz, R.id.TA_linA);
		// One of three correct fails: the quiz stays open and nothing is recorded as passed.
		assertEquals("答题未通过：答对1题，共3题", toast());
		assertFalse(quiz.isFinishing());
		assertFalse(b.team.passed.containsKey(me.get("uid")));

		// The answers are corrected in place: another option on the third question, back twice to
		// the first to choose again, then two bare presses of next pass the second question and
		// submit.
		click(quiz, R.id.TA_linB);
		click(quiz, R.id.PA_btnLast);
		click(quiz, R.id.PA_btnLast);
		answer(quiz, R.id.TA_linA);
		answer(quiz);
		answer(quiz);
		assertEquals("答题通过：答对3题，请选择队伍", toast());
		assertEquals(chooseteamActivity.class.getName(), next(quiz).getComponent().getClassName());
		assertTrue(quiz.isFinishing());
		// Passing is also kept on the device in Share under GloableoKey.Answer, alongside the
		// backend's passed map holding position "2".
		assertEquals("yes", Share.getString(quiz, GloableoKey.Answer));
		assertEquals("2", b.team.passed.get(me.get("uid")));

		cd = open(CountryDreamActivity.class);
		// After passing, the same button opens the team choice, which lists the three teams.
		assertEquals("我的团队", text(cd, R.id.CD_btnSure));
		click(cd, R.id.CD_btnSure);
		Intent choose = next(cd);
		assertEquals(chooseteamActivity.class.getName(), choose.getComponent().getClassName());
		chooseteamActivity c = open(chooseteamActivity.class, choose);
		assertEquals("选择队伍", text(c, R.id.tv_systemTitle));
		assertEquals(3, ((ListView) c.findViewById(R.id.teamlist_lv)).getAdapter().getCount());
	}

	@Test
	public void aTeamMemberChoosesTheOnePositionHeSpeaksFor() throws Exception {
		Backend b = backend();
		login("13800000004");
		open(SpeechFinalActivity.class);
		// A user without a team is stopped as soon as the speech screen opens.
		assertEquals("你还没有加入队伍", toast());

		login("13800000002");
		open(CountryDreamActivity.class);
		// Opening the campaign screen leaves team id "1" in Share before the speech screen is
		// opened.
		assertEquals("1", Share.getString(RuntimeEnvironment.getApplication(), GloableoKey.TeamID));
		SpeechFinalActivity s = open(SpeechFinalActivity.class);
		assertEquals("已有竞争者：0人", text(s, R.id.speech_tv_count_cto));
		click(s, R.id.SF_ll_cto);
		click(s, R.id.SF_tv_submit);
		assertEquals("报名成功", toast());
		assertTrue(s.isFinishing());
		assertEquals("2", b.team.speeches.get(0).getString("position"));

		s = open(SpeechFinalActivity.class);
		assertEquals("已有竞争者：1人", text(s, R.id.speech_tv_count_cto));
		click(s, R.id.SF_ll_ceo);
		click(s, R.id.SF_tv_submit);
		// A second sign-up for another position is refused; the screen stays open and the backend
		// keeps its single speech.
		assertEquals("你已报名竞选其他职位", toast());
		assertFalse(s.isFinishing());
		assertEquals(1, b.team.speeches.size());
	}
}
