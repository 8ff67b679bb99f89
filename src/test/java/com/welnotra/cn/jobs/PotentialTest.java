/*
 * Robolectric tests for the potential-score screens: the score gauge, its interpretation, and the
 * dream plan, which runs from personal information to the plan form to a review screen with a
 * video upload. Both tests log in the same student against a fresh Backend. They then read view
 * content descriptions, toasts, Share preferences and the backend's stored loan records. The
 * second test ends by reopening the score screen, where the gauge has risen and the plan button
 * leads straight to the review.
 */
package com.welnotra.cn.jobs;

import static com.welnotra.cn.Run.*;
import static com.welnotra.cn.jobs.Pick.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.ToExamineAct;
import com.welnotra.cn.ui.potential.PersonalInformationAct;
import com.welnotra.cn.ui.potential.PotentialAct;
import com.welnotra.cn.ui.potential.PotentialInterpretationAct;
import com.welnotra.cn.ui.potential.SubmissionPlan;
import com.welnotra.cn.utils.Share;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PotentialTest {
	/**
	 * Application context, used for reading values the screens save through Share.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * The gauge is drawn as the first child of the frame, and that child's content description
	 * holds the score and its label as one string, which is what the tests compare.
	 */
	private static String gauge(PotentialAct a) {
		return ((FrameLayout) a.findViewById(R.id.Potential_SC)).getChildAt(0).getContentDescription().toString();
	}

	@Test
	public void theScoreAndItsBreakdownComeFromWhatTheStudentHasTold() {
		backend();
		login("13800000002");
		PotentialAct a = open(PotentialAct.class);
		// Before any plan exists the student scores 480 and the apply flag reads "2"; the second
		// test sees the flag turn "1" once a plan is submitted.
		assertEquals("480 潜力较差", gauge(a));
		assertEquals("2", Share.getString(app, "apply"));

		click(a, R.id.poten_LinUnscramble);
		Intent next = next(a);
		assertEquals(PotentialInterpretationAct.class.getName(), next.getComponent().getClassName());
		PotentialInterpretationAct p = open(PotentialInterpretationAct.class, next);
		// The interpretation is built from what is on record for the student: a school, no degree,
		// and no parent contacts yet.
		assertEquals("东湖大学在读，未填写学历", text(p, R.id.potent_tv_Record));
		assertEquals("已登记父母联系方式0位", text(p, R.id.potent_tv_contacts));
		// The breakdown chart's description joins the total and six category scores in a fixed
		// order.
		assertEquals("480 教育记录30 学习成绩20 校园行为20 能力特长20 朋友家人20 贷款信用20",
				((LinearLayout) p.findViewById(R.id.potent_tv_Interpretation)).getChildAt(0).getContentDescription().toString());
	}

	@Test
	public void theDreamPlanGoesFromPersonalInformationToThePlanToTheReviewWithAVideo() throws Exception {
		Backend b = backend();
		String uid = login("13800000002").get("uid");
		PotentialAct a = open(PotentialAct.class);
		click(a, R.id.poten_LinPlan);
		// The form opens prefilled with the name, school and student number the backend already
		// holds.
		PersonalInformationAct info = open(PersonalInformationAct.class, next(a));
		assertEquals("李明", text(info, R.id.at_ed_name));
		assertEquals("东湖大学", text(info, R.id.at_tv_school));
		assertEquals("2023001", text(info, R.id.at_ed_studentid));

		// While any field is empty, saving is blocked with one message for the whole form.
		click(info, R.id.at_bt_submit);
		assertEquals("以上所有为必填项，请全部填写后重试", toast());
		// ids and values are parallel arrays: values[i] is typed into ids[i], so both must keep
		// the same length and order.
		int[] ids = { R.id.at_ed_placeoforigin, R.id.at_ed_email, R.id.at_ed_idcard, R.id.at_ed_nowaddress, R.id.at_ed_qq,
				R.id.at_ed_department, R.id.at_ed_major, R.id.at_ed_fathername, R.id.at_ed_father_post, R.id.at_ed_father_phone,
				R.id.at_ed_mothername, R.id.at_ed_mother_post, R.id.at_ed_mother_phone, R.id.at_ed_annual_income,
				R.id.at_ed_monthly_consumption, R.id.at_ed_personal_profile, R.id.at_ed_account };
		String[] values = { "湖北武汉", "liming@school.example", "420102200301011234", "东湖大学12栋", "123456", "计算机学院",
				"计算机科学与技术", "李强", "教师", "13900000011", "王丽", "会计", "13900000012", "120000", "1500", "热爱编程", "ACM 社团" };
		for (int i = 0; i < ids.length; i++) {
			type(info, ids[i], values[i]);
		}
		// Gender, current degree (chosen from a sheet) and graduation date (from the date picker)
		// are set by taps, not typing; the date field then shows the formatted day.
		click(info, R.id.at_tv_man);
		click(info, R.id.at_ll_currentlyreading);
		sheet("本科");
		click(info, R.id.at_ll_graduationtime);
		date(2027, 6, 30);
		assertEquals("2027-06-30", text(info, R.id.at_tv_graduationtime));
		click(info, R.id.at_bt_submit);
		// The first ID number fails validation. The retyped one differs only in its last character
		// and passes.
		assertEquals("身份证无效，不是合法的身份证号码", toast());
		type(info, R.id.at_ed_idcard, "420102200301011233");
		click(info, R.id.at_bt_submit);
		assertEquals("个人信息已保存", toast());
		// The degree chosen from the sheet is what the backend stores under now.
		assertEquals("本科", b.jobs.loanInfo.get(uid).getString("now"));

		SubmissionPlan plan = open(SubmissionPlan.class, next(info));
		click(plan, R.id.at_bt_submit);
		// On the plan form the first check is the dream description.
		assertEquals("梦想描述不能为空", toast());
		type(plan, R.id.submission_edContent, "开一家校园编程工作室");
		type(plan, R.id.submission_edMoney, "50000");
		type(plan, R.id.submission_edLife, "3");
		type(plan, R.id.submission_edProportion, "10");
		type(plan, R.id.submission_edSalary, "8000");
		type(plan, R.id.submission_edDream, "带动十名同学就业");
		click(plan, R.id.at_bt_submit);
		// Submitting the plan flips the apply flag from "2" to "1" and stores a loan whose fields
		// mirror the form.
		assertEquals("1", Share.getString(app, "apply"));
		JSONObject loan = b.jobs.loans.get(uid);
		assertEquals("50000", loan.getString("money"));
		assertEquals("带动十名同学就业", loan.getString("dream"));

		// The review screen saves the loan's id as DreamId. Its first two steps are marked done
		// and the third, the video, is not yet.
		ToExamineAct review = open(ToExamineAct.class, next(plan));
		assertEquals(loan.getString("id"), Share.getString(app, "DreamId"));
		assertEquals(Arrays.asList(true, true, false), marks(review));
		click(review, R.id.pending_tv_caema);
		File video = File.createTempFile("dream", ".mp4");
		Files.write(video.toPath(), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		// RoboCursor maps the content uri to one DATA row holding the temp file's path, so the
		// screen can resolve the returned uri to the file it uploads.
		Uri uri = Uri.parse("content://camera.example/video/7");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Video.Media.DATA));
		cursor.setResults(new Object[][] { { video.getPath() } });
		shadowOf(review.getContentResolver()).setCursor(uri, cursor);
		// answer returns the intent it answered, which must be the video-capture request made by
		// the camera button.
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, answer(review, new Intent().setData(uri)).getAction());
		assertEquals("视频上传成功", toast());
		// After the upload the loan's status becomes "5", and the backend holds bytes equal to the
		// file's.
		assertEquals("5", loan.getString("status"));
		assertTrue(b.uploads.values().stream().anyMatch(v -> Arrays.equals(v, new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' })));
		// A freshly opened review screen now marks all three steps.
		assertEquals(Arrays.asList(true, true, true), marks(open(ToExamineAct.class)));

		a = open(PotentialAct.class);
		// With a complete plan the score reaches 700, and the plan button opens the review instead
		// of the personal form.
		assertEquals("700 潜力较好", gauge(a));
		click(a, R.id.poten_LinPlan);
		assertEquals(ToExamineAct.class.getName(), started(a));
	}

	/**
	 * For each of the three step images in order, true when the image was created from
	 * big_bulecir, the drawable that marks a step done.
	 */
	private static java.util.List<Boolean> marks(ToExamineAct a) {
		java.util.List<Boolean> done = new java.util.ArrayList<Boolean>();
		for (int id : new int[] { R.id.ToE_imgType1, R.id.ToE_imgType2, R.id.ToE_imgType3 }) {
			done.add(shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.big_bulecir);
		}
		return done;
	}
}
