/*
 * Robolectric tests for attendance: face and voiceprint registration, roll calls the teacher
 * starts from the radar screen, spot checks, custom themed sign-ins, leave requests and their
 * answers, and the attendance records and statistics. Each test may set the backend's clock, then
 * logs users in by phone number and drives the screens through Run. Helpers follow an activity's
 * next intent, wait on the looper, send raw touches, and chain the common flows: registering a
 * face, starting and stopping a roll call, signing in, and asking for and answering leave. Roles
 * switch by calling Run.login again, so the order of logins decides whose side each screen shows.
 */
package com.welnotra.cn.sign;

import static com.welnotra.cn.Run.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welnotra.cn.R;
import com.welnotra.cn.Run;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnotra.cn.ui.activity.AShengWenShiBieActivity;
import com.welnotra.cn.ui.activity.ATestPhotoActivity;
import com.welnotra.cn.ui.activity.AbsenceActivity;
import com.welnotra.cn.ui.activity.ChenggongActivity;
import com.welnotra.cn.ui.activity.LeaveActivity;
import com.welnotra.cn.ui.activity.LeidaActivity;
import com.welnotra.cn.ui.activity.MoreSignActivity;
import com.welnotra.cn.ui.activity.QiandaoActivity;
import com.welnotra.cn.ui.activity.RecordStuActivity;
import com.welnotra.cn.ui.activity.RecordTeaActivity;
import com.welnotra.cn.ui.activity.StatisticsActivity;
import com.welnotra.cn.ui.activity.TerDialogActivity;
import com.welnotra.cn.ui.activity.activitySignInaActivity;
import com.welnotra.cn.ui.activity.customSignRecordActivity;
import com.welnotra.cn.ui.activity.customSignRecorddetailedActivity;
import com.welnotra.cn.ui.activity.registerfaceActivity;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.ui.activity.SignInActivity;
import com.welnotra.cn.ui.activity.SignStopActivity;
import com.welnotra.cn.ui.activity.StartSignActivity;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class SignTest {
	/**
	 * Phone numbers of the teacher and the two students, used as login keys; Run.login returns the
	 * matching user record.
	 */
	static final String TEACHER = "13800000001", LI = "13800000002", ZHANG = "13800000003";

	/** Monday 2 March 2026 at h:m: 数据结构 (sections 1-2, 08:00) for classes 11 and 12. */
	static long monday(int h, int m) {
		// clear zeroes every field first, so seconds and milliseconds are zero and each call
		// builds the same instant in the default time zone.
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2026, Calendar.MARCH, 2, h, m);
		return c.getTimeInMillis();
	}

	/**
	 * Asserts that the activity's next intent targets cls, then opens cls with that intent so its
	 * extras reach the new screen. A wrong target fails the test instead of opening another
	 * screen.
	 */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = Run.next(from);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Run.open(cls, next);
	}

	/** Runs the main looper, its clock going on, until the condition holds (10 s at most). */
	static void until(Callable<Boolean> condition) throws Exception {
		// Each round checks the condition first. If it is false, the loop idles the main looper
		// for 100 ms of simulated time, then sleeps 20 ms of real time so work on other threads
		// can post back. The 10 s limit is measured in real time, and a condition that already
		// holds idles nothing.
		for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		Run.settle();
	}

	/**
	 * Sends a down and then an up event at (1,1), settling after each. The voiceprint button is
	 * driven this way rather than by a click.
	 */
	static void press(Activity a, int id) {
		View v = a.findViewById(id);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
			Run.settle();
		}
	}

	/** The logged-in user takes the picture of their face on the registration screen and confirms it. */
	static registerfaceActivity registerFace() throws Exception {
		// The screen opens its camera asynchronously, so the private camera field is read by
		// reflection until it is set, and only then is the shutter clicked.
		final registerfaceActivity reg = Run.open(registerfaceActivity.class);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return ReflectionHelpers.getField(reg, "camera") != null;
			}
		});
		Run.click(reg, R.id.zhuce_im_camera);
		// The confirm button is visible only after a picture has been taken.
		assertEquals(View.VISIBLE, reg.findViewById(R.id.zhuce_tv_queren).getVisibility());
		Run.click(reg, R.id.zhuce_tv_queren);
		return reg;
	}

	/** The teacher starts a roll call of the current course from the radar, checked by face only. */
	static SignInActivity rollCall() {
		Run.login(TEACHER);
		Run.open(LeidaActivity.class);
		StartSignActivity start = Run.open(StartSignActivity.class);
		Run.click(start, R.id.ss_bt_start);
		// In the sign-method dialog, face only is chosen.
		dialog(R.id.ss_iv_face);
		return follow(start, SignInActivity.class);
	}

	@Test
	public void studentRegistersFaceAndVoice() throws Exception {
		Backend b = Run.backend();
		User li = Run.login(LI);
		AShengWenShiBieActivity voice = follow(registerFace(), AShengWenShiBieActivity.class);
		// The voiceprint screen shows an eight-character passphrase. The first press asks for a
		// second reading, and the second press completes registration, leading to the success
		// screen with type "2".
		assertEquals(8, text(voice, R.id.shenwen_showPwd).length());
		press(voice, R.id.shenwen_bt_yanzheng);
		assertEquals("第2遍", text(voice, R.id.shenwen_showMsg));
		press(voice, R.id.shenwen_bt_yanzheng);
		Intent done = Run.next(voice);
		assertEquals(ChenggongActivity.class.getName(), done.getComponent().getClassName());
		assertEquals("2", done.getStringExtra("type"));
		// Both the backend user and the local Share preference record the voiceprint flag as "1".
		assertEquals("1", li.get("fv"));
		assertEquals("1", Share.getString(voice, GloableoKey.FV));
	}

	@Test
	public void studentSignsInToTheRollCallNearbyByFaceAndTheTeacherIsTold() throws Exception {
		Backend b = Run.backend();
		// The clock is five minutes before the 08:00 course, so the roll call belongs to that
		// course.
		b.sign.clock = monday(7, 55);
		User li = Run.login(LI);
		registerFace();
		// The student's face is registered first. rollCall leaves the teacher logged in, and
		// logging the student back in switches the app to the student's side.
		rollCall();
		Run.login(LI);
		LeidaActivity leida = Run.open(LeidaActivity.class);
		assertEquals("王芳", text(leida, R.id.ld_tv_name1));
		Run.click(leida, R.id.ld_rl_laoshi1);
		QiandaoActivity qiandao = follow(leida, QiandaoActivity.class);
		assertEquals("数据结构", text(qiandao, R.id.tv_keming));
		Run.click(qiandao, R.id.QD_bt_sign);
		final ATestPhotoActivity photo = follow(qiandao, ATestPhotoActivity.class);
		// The face-check dialog appears only after the photo screen finishes asynchronous work, so
		// the test waits for it.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return photo.findViewById(R.id.rl_dialog).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("确认签到", text(photo, R.id.tv_Submit));
		Run.click(photo, R.id.tv_Submit);
		assertEquals(ChenggongActivity.class.getName(), Run.next(photo).getComponent().getClassName());
		// The student's backend sign state becomes "3", the same value a teacher's manual mark
		// gives in the next test.
		assertEquals("3", b.sign.state(li));

		Run.login(TEACHER);
		Intent told = null;
		// Every broadcast the app sent is scanned and the last one with the toast action is kept.
		// Its uid extra names the student who signed.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			told = "easemob.demo.cmd.toast".equals(i.getAction()) ? i : told;
		}
		assertEquals(li.get("uid"), told.getStringExtra("uid"));
	}

	@Test
	public void teacherStartsARollCallMarksAStudentSwitchesToASpotCheckStopsItAndSeesTheSummary() {
		Backend b = Run.backend();
		b.sign.clock = monday(7, 55);
		User li = Run.login(LI);
		Run.login(TEACHER);
		LeidaActivity leida = Run.open(LeidaActivity.class);
		Run.click(leida, R.id.ld_tv_Signin);
		popup(R.id.activitysign_im_class);
		StartSignActivity start = follow(leida, StartSignActivity.class);
		assertEquals("数据结构", text(start, R.id.ss_tv_classname));
		assertEquals("发 起 签 到", text(start, R.id.ss_bt_start));
		Run.click(start, R.id.ss_bt_start);
		dialog(R.id.ss_iv_face);
		SignInActivity roll = follow(start, SignInActivity.class);
		// The counter reads signed/total, and three students belong to this course.
		assertEquals("0/3", text(roll, R.id.si_tv_peoplenumber));

		ListView list = (ListView) roll.findViewById(R.id.si_lv_signin);
		// Marking the first row and confirming it records that student as signed, moving the
		// counter to 1/3.
		shadowOf(list).performItemClick(0);
		popup(R.id.si_select_tv_sure);
		assertEquals("1/3", text(roll, R.id.si_tv_peoplenumber));
		assertEquals("3", b.sign.state(li));
		// 考勤点名: the roll call ends and a spot check of the same students begins
		Run.click(roll, R.id.si_iv_selectfand);
		popup(R.id.si_select_tv_sure);
		assertEquals("0/3", text(roll, R.id.si_tv_peoplenumber));
		// Switching to the spot check restarts the counter and puts the marked student back to
		// state "1".
		assertEquals("1", b.sign.state(li));
		Run.click(roll, R.id.si_tv_stop);
		popup(R.id.si_stop_tv_stop);
		SignStopActivity summary = follow(roll, SignStopActivity.class);
		// 李明, signed in the roll call but not in the spot check, left early: present, as the marked one was
		assertEquals("总人数 3", text(summary, R.id.stop_tv_all));
		assertEquals("出勤人数 1", text(summary, R.id.stop_tv_sign));
		// One present out of three total gives 33.33%.
		assertTrue(text(summary, R.id.stop_tv_attendance_rate).contains("33.33%"));
	}

	/**
	 * Text of one view inside the list row at the given position; the row comes from Run.
	 */
	static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	/** Registers the logged-in user's face and voiceprint. */
	static void registerFaceAndVoice() throws Exception {
		// Two presses finish the voiceprint registration, as in studentRegistersFaceAndVoice.
		AShengWenShiBieActivity voice = follow(registerFace(), AShengWenShiBieActivity.class);
		press(voice, R.id.shenwen_bt_yanzheng);
		press(voice, R.id.shenwen_bt_yanzheng);
	}

	/** The teacher stops the roll call and sees the summary. */
	static void stop(SignInActivity roll) {
		// Stops the roll call, confirms in the popup, and checks that the summary screen opens,
		// without reading the summary.
		Run.click(roll, R.id.si_tv_stop);
		popup(R.id.si_stop_tv_stop);
		follow(roll, SignStopActivity.class);
	}

	/** The student signs in from the radar's first slot, by face (and voice when the sign-in asks for it). */
	static Activity signIn() throws Exception {
		// Opens the radar and taps its first slot; follow fails the test if that tap does not open
		// the sign-in page.
		LeidaActivity leida = Run.open(LeidaActivity.class);
		Run.click(leida, R.id.ld_rl_laoshi1);
		return photo(follow(leida, QiandaoActivity.class));
	}

	/** From the sign-in page, the face check and the confirmation. */
	static Activity photo(QiandaoActivity qiandao) throws Exception {
		// Waits for the face-check dialog and confirms it. The photo screen is returned so a
		// caller can follow it to the voice step when the sign-in asks for one.
		Run.click(qiandao, R.id.QD_bt_sign);
		final ATestPhotoActivity photo = follow(qiandao, ATestPhotoActivity.class);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return photo.findViewById(R.id.rl_dialog).getVisibility() == View.VISIBLE;
			}
		});
		Run.click(photo, R.id.tv_Submit);
		return photo;
	}

	/** The latest service the app started (MyIntentSerivce, from the chat listener). */
	static Intent service() {
		// getNextStartedService removes what it returns, so each call gives the next service
		// started and not yet read.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	/** The student asks for a leave on Monday from 07:00 to 18:00 from the radar. */
	static LeidaActivity askLeave() {
		LeidaActivity leida = Run.open(LeidaActivity.class);
		assertEquals("请假", text(leida, R.id.ld_tv_qingjia));
		Run.click(leida, R.id.ld_tv_qingjia);
		Intent asked = Run.next(leida);
		LeaveActivity leave = Run.open(LeaveActivity.class, asked);
		assertEquals("王芳", text(leave, R.id.leave_tv_name));
		// Each pair holds a label view and an hour. The dialog's date picker takes a zero-based
		// month through Calendar.MARCH, the time picker takes that hour with minute 0, and the
		// sure button writes the label.
		for (int[] pick : new int[][] { { R.id.leave_tv_start, 7 }, { R.id.leave_tv_end, 18 } }) {
			Run.click(leave, pick[0]);
			((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.leave_dialog_date)).updateDate(2026, Calendar.MARCH, 2);
			TimePicker time = (TimePicker) ShadowDialog.getLatestDialog().findViewById(R.id.leave_dialog_time);
			time.setCurrentHour(pick[1]);
			time.setCurrentMinute(0);
			dialog(R.id.leave_dialog_sure);
		}
		assertEquals("2026年03月02日 07:00", text(leave, R.id.leave_tv_start));
		Run.type(leave, R.id.leave_ed_account, "发烧去校医院");
		Run.click(leave, R.id.leave_iv_put);
		assertTrue(leave.isFinishing());
		// The leave screen's result is delivered to the radar directly, with the original request
		// intent and result code 111. After that, the radar's button reads 销假.
		shadowOf(leida).receiveResult(asked, 111, new Intent());
		assertEquals("销假", text(leida, R.id.ld_tv_qingjia));
		return leida;
	}

	/** The teacher logs in, gets the leave request and answers it (同意 bt_on, 拒绝 bt_tw). */
	static void answerLeave(int button) {
		// Logging in as the teacher yields the service intent the student's request caused. Its
		// extras are copied into the intent that opens the answer dialog.
		Run.login(TEACHER);
		Intent request = service();
		assertEquals("leave", request.getStringExtra("act"));
		// MyIntentSerivce (out of the build until StuDialogActivity compiles) opens the dialog with these extras
		TerDialogActivity ter = Run.open(TerDialogActivity.class, new Intent().putExtras(request));
		assertEquals("“李明”向你请假", text(ter, R.id.orthertv));
		assertEquals("原因：发烧去校医院", text(ter, R.id.orthertv3));
		Run.click(ter, button);
		assertTrue(ter.isFinishing());
	}

	@Test
	public void studentAsksForLeaveTheTeacherAllowsItTheStudentIsToldAndEndsIt() {
		Backend b = Run.backend();
		b.sign.clock = monday(7, 55);
		// Both users log in once before the request, the teacher first and then the student who
		// asks.
		Run.login(TEACHER);
		Run.login(LI);
		askLeave();
		answerLeave(R.id.bt_on);
		Run.login(LI);
		Intent told = service();
		// The student's next service carries the answer: act acceptLeave with isLeave "y".
		assertEquals("acceptLeave", told.getStringExtra("act"));
		assertEquals("y", told.getStringExtra("isLeave"));
		LeidaActivity leida = Run.open(LeidaActivity.class);
		assertEquals("销假", text(leida, R.id.ld_tv_qingjia));
		Run.click(leida, R.id.ld_tv_qingjia);
		// Ending the leave needs a confirmation popup. A freshly opened radar still shows 请假, so
		// the state is kept outside the screen.
		popup(R.id.si_stop_tv_sure);
		assertEquals("请假", text(leida, R.id.ld_tv_qingjia));
		leida = Run.open(LeidaActivity.class);
		assertEquals("请假", text(leida, R.id.ld_tv_qingjia));
	}

	@Test
	public void aRefusedLeaveLeavesTheStudentInClass() {
		Backend b = Run.backend();
		b.sign.clock = monday(7, 55);
		Run.login(TEACHER);
		Run.login(LI);
		askLeave();
		answerLeave(R.id.bt_tw);
		Run.login(LI);
		// A refusal arrives with isLeave "n", and the radar's button stays 请假.
		assertEquals("n", service().getStringExtra("isLeave"));
		assertEquals("请假", text(Run.open(LeidaActivity.class), R.id.ld_tv_qingjia));
	}

	@Test
	public void aCustomSignInWithATheme_signedByFaceAndVoice_isEndedByItsInitiator() throws Exception {
		Backend b = Run.backend();
		Run.login(LI);
		// The student needs both face and voice registered, because this sign-in is set to ask for
		// both.
		registerFaceAndVoice();
		Run.login(TEACHER);
		LeidaActivity leida = Run.open(LeidaActivity.class);
		Run.click(leida, R.id.ld_tv_Signin);
		popup(R.id.activitysign_im_custom);
		activitySignInaActivity theme = follow(leida, activitySignInaActivity.class);
		Run.type(theme, R.id.sgintheme_et_name, "班会");
		Run.click(theme, R.id.sgintheme_tv_initiate);
		// Face-and-voice is chosen in the method dialog, and the initiator lands on the record
		// detail screen.
		dialog(R.id.ss_iv_faceandvoice);
		follow(theme, customSignRecorddetailedActivity.class);

		Run.login(LI);
		LeidaActivity radar = Run.open(LeidaActivity.class);
		// The custom sign-in is reached through the radar's More list rather than its first slot.
		Run.click(radar, R.id.ld_tv_More);
		MoreSignActivity more = follow(radar, MoreSignActivity.class);
		ListView nearby = (ListView) more.findViewById(R.id.MS_list);
		assertEquals("班会", rowText(nearby, 0, R.id.tv_keming));
		row(nearby, 0).findViewById(R.id.rl_laoshi).performClick();
		// photo returns the photo screen, which leads on to the voice step. Here a single press
		// signs, unlike the two presses at registration.
		AShengWenShiBieActivity voice = follow(photo(follow(more, QiandaoActivity.class)), AShengWenShiBieActivity.class);
		press(voice, R.id.shenwen_bt_yanzheng);
		assertEquals(ChenggongActivity.class.getName(), Run.next(voice).getComponent().getClassName());

		Run.login(TEACHER);
		leida = Run.open(LeidaActivity.class);
		// The teacher's radar shows the running theme, with an entry into its detail, which counts
		// one signer.
		assertEquals("班会", text(leida, R.id.LD_className));
		Run.click(leida, R.id.LD_getInto);
		customSignRecorddetailedActivity detail = follow(leida, customSignRecorddetailedActivity.class);
		assertEquals("1", text(detail, R.id.customsign_count));
		ListView signers = (ListView) detail.findViewById(R.id.customsigndatetailed_listview);
		assertEquals("李明", rowText(signers, 0, R.id.custosign_tv_name));
		// Releasing ends the sign-in: the release button hides, and the radar offers a new sign-in
		// again.
		Run.click(detail, R.id.tv_release);
		assertEquals(View.GONE, detail.findViewById(R.id.tv_release).getVisibility());
		assertEquals(View.VISIBLE, Run.open(LeidaActivity.class).findViewById(R.id.ld_tv_Signin).getVisibility());
		// leaving the screen unregisters its receivers
		int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
		// A second instance of the detail screen is created and destroyed. The registered-receiver
		// count must return to its earlier value, so whatever the screen registers during setup is
		// unregistered on destroy.
		Robolectric.buildActivity(customSignRecorddetailedActivity.class, detail.getIntent()).setup().destroy();
		settle();
		assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
	}

	@Test
	public void customSignInHistoryListsTheInitiatorsSignInsAndOpensOne() {
		Run.backend();
		// Here the student initiates with face only and releases at once, so the history shows
		// zero signers.
		Run.login(LI);
		LeidaActivity leida = Run.open(LeidaActivity.class);
		Run.click(leida, R.id.ld_tv_Signin);
		activitySignInaActivity theme = follow(leida, activitySignInaActivity.class);
		Run.type(theme, R.id.sgintheme_et_name, "社团活动");
		Run.click(theme, R.id.sgintheme_tv_initiate);
		dialog(R.id.ss_iv_face);
		Run.click(follow(theme, customSignRecorddetailedActivity.class), R.id.tv_release);
		customSignRecordActivity history = Run.open(customSignRecordActivity.class);
		ListView list = (ListView) history.findViewById(R.id.customsign_listview);
		assertEquals("社团活动", rowText(list, 0, R.id.itemcustom_theme));
		assertEquals("0人", rowText(list, 0, R.id.itemcustom_number));
		row(list, 0).findViewById(R.id.item_customsign).performClick();
		customSignRecorddetailedActivity detail = follow(history, customSignRecorddetailedActivity.class);
		assertEquals("社团活动", text(detail, R.id.customsign_name));
		// An ended sign-in opened from the history hides the release button.
		assertEquals(View.GONE, detail.findViewById(R.id.tv_release).getVisibility());
	}

	@Test
	public void studentSeesTheirAttendanceRecord() {
		Backend b = Run.backend();
		b.sign.clock = monday(7, 55);
		Run.login(LI);
		// The roll call is stopped with nobody signed, so the student's record shows one absence
		// and no sign-ins.
		stop(rollCall());
		Run.login(LI);
		RecordStuActivity record = Run.open(RecordStuActivity.class);
		assertEquals("1", text(record, R.id.RTtv_absenteeism));
		assertEquals("0", text(record, R.id.RTtv_sign));
		assertEquals("2025-2026学年", text(record, R.id.RTtv_year));
		ListView list = ((PullToRefreshListView) record.findViewById(R.id.RecordStudent_listview)).getRefreshableView();
		assertEquals("数据结构", rowText(list, 0, R.id.RTtv_itemCourse));
		// The row shows the course with its day and sections, matching the sections the monday
		// helper names.
		assertEquals("2日第1-2节", rowText(list, 0, R.id.RTtv_itemSection));
		// Pulling for more when only one record exists gives the no-more-records toast.
		Run.pull((PullToRefreshListView) record.findViewById(R.id.RecordStudent_listview));
		assertEquals("无更多记录", Run.toast());
	}

	@Test
	public void teacherSeesRecordsAbsencesAndClassStatistics() {
		Backend b = Run.backend();
		b.sign.clock = monday(7, 55);
		Run.login(LI);
		SignInActivity roll = rollCall();
		// The teacher marks the second row, so two of the three stay absent: 33.33% attendance and
		// two entries in the absence list.
		shadowOf((ListView) roll.findViewById(R.id.si_lv_signin)).performItemClick(1);
		popup(R.id.si_select_tv_sure);
		stop(roll);
		RecordTeaActivity record = Run.open(RecordTeaActivity.class);
		ListView list = ((PullToRefreshListView) record.findViewById(R.id.rt_lv_recordlist)).getRefreshableView();
		assertEquals("数据结构", rowText(list, 0, R.id.rt_tv_classname));
		// The \r characters between the total and the rate are part of the row's text.
		assertEquals("总计3人\r\r\r出勤率33.33%", rowText(list, 0, R.id.rt_tv_all));
		row(list, 0).findViewById(R.id.rt_ll_recorddata).performClick();
		AbsenceActivity absence = follow(record, AbsenceActivity.class);
		ListView absent = (ListView) absence.findViewById(R.id.lv_absence);
		assertEquals(2, absent.getAdapter().getCount());
		assertEquals("旷课", rowText(absent, 0, R.id.tv_zhuangtai));

		// The statistics button opens a dialog listing classes. Choosing the first opens its
		// statistics, where the absence tab lists two students, the first with one absence.
		Run.click(record, R.id.rt_iv_statistics);
		ListView classes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.st_lv_class);
		assertEquals("计算机2301", rowText(classes, 0, R.id.tv_cls_name));
		row(classes, 0).findViewById(R.id.rl_name).performClick();
		StatisticsActivity stats = follow(record, StatisticsActivity.class);
		Run.click(stats, R.id.tv_kuangke);
		ListView students = (ListView) stats.findViewById(R.id.lv_banjixiangqing);
		assertEquals(2, students.getAdapter().getCount());
		assertEquals("1", rowText(students, 0, R.id.tv_kuangke));
	}

	@Test
	public void aStudentFarAwayCannotSign_norTwice_norAfterTheRollCallEnds() throws Exception {
		Backend b = Run.backend();
		b.sign.clock = monday(7, 55);
		Run.login(LI);
		registerFace();
		rollCall();
		Run.login(LI);
		// While this property is set, tapping the course shows the out-of-range warning. The
		// finally block clears it so it cannot reach the sign-ins below or other tests.
		System.setProperty("baidu.location", "30.5205,114.4120");
		try {
			LeidaActivity far = Run.open(LeidaActivity.class);
			Run.click(far, R.id.ld_rl_laoshi1);
			assertEquals("当前不在范围内，请尽快前往教室上课签到", ((TextView) popup().getContentView().findViewById(R.id.warning_tv_title)).getText().toString());
		} finally {
			System.clearProperty("baidu.location");
		}
		// Once the property is cleared, the first sign-in succeeds and the second is refused with
		// a toast.
		signIn();
		signIn();
		assertEquals("你已经签到过了", Run.toast());
		Run.login(TEACHER);
		Run.open(LeidaActivity.class);
		StartSignActivity start = Run.open(StartSignActivity.class);
		// The start button now offers to continue the running roll call; continuing and then
		// stopping completes it.
		assertEquals("继 续 签 到", text(start, R.id.ss_bt_start));
		Run.click(start, R.id.ss_bt_start);
		stop(follow(start, SignInActivity.class));
		start = Run.open(StartSignActivity.class);
		// A completed course shows the done notice and hides the start button, and the student's
		// radar hides the course slot.
		assertEquals("友情提示：本节课签到已完成!", text(start, R.id.ss_tv_info));
		assertEquals(View.GONE, start.findViewById(R.id.ss_bt_start).getVisibility());
		Run.login(LI);
		assertEquals(View.GONE, Run.open(LeidaActivity.class).findViewById(R.id.ld_rl_laoshi1).getVisibility());
	}
}
