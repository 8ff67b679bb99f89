package com.welnotra.cn.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.Run;
import com.welnotra.cn.ui.activity.AShengWenShiBieActivity;
import com.welnotra.cn.ui.activity.ATestPhotoActivity;
import com.welnotra.cn.ui.activity.ChenggongActivity;
import com.welnotra.cn.ui.activity.LeidaActivity;
import com.welnotra.cn.ui.activity.QiandaoActivity;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class SignTest {
	static final String TEACHER = "13800000001", LI = "13800000002", ZHANG = "13800000003";

	/** Monday 2 March 2026 at h:m: 数据结构 (sections 1-2, 08:00) for classes 11 and 12. */
	static long monday(int h, int m) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2026, Calendar.MARCH, 2, h, m);
		return c.getTimeInMillis();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks a view of the popup window shown last. */
	static void popup(int id) {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
		Run.settle();
	}

	/** Clicks a view of the dialog shown last. */
	static void dialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		Run.settle();
	}

	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = Run.next(from);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Run.open(cls, next);
	}

	/** Runs the main looper, its clock going on, until the condition holds (10 s at most). */
	static void until(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		Run.settle();
	}

	static void press(Activity a, int id) {
		View v = a.findViewById(id);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
			Run.settle();
		}
	}

	/** The logged-in user takes the picture of their face on the registration screen and confirms it. */
	static registerfaceActivity registerFace() throws Exception {
		final registerfaceActivity reg = Run.open(registerfaceActivity.class);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return ReflectionHelpers.getField(reg, "camera") != null;
			}
		});
		Run.click(reg, R.id.zhuce_im_camera);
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
		dialog(R.id.ss_iv_face);
		return follow(start, SignInActivity.class);
	}

	@Test
	public void studentRegistersFaceAndVoice() throws Exception {
		Backend b = Run.backend();
		User li = Run.login(LI);
		AShengWenShiBieActivity voice = follow(registerFace(), AShengWenShiBieActivity.class);
		assertEquals(8, text(voice, R.id.shenwen_showPwd).length());
		press(voice, R.id.shenwen_bt_yanzheng);
		assertEquals("第2遍", text(voice, R.id.shenwen_showMsg));
		press(voice, R.id.shenwen_bt_yanzheng);
		Intent done = Run.next(voice);
		assertEquals(ChenggongActivity.class.getName(), done.getComponent().getClassName());
		assertEquals("2", done.getStringExtra("type"));
		assertEquals("1", li.get("fv"));
		assertEquals("1", Share.getString(voice, GloableoKey.FV));
	}

	@Test
	public void studentSignsInToTheRollCallNearbyByFaceAndTheTeacherIsTold() throws Exception {
		Backend b = Run.backend();
		b.sign.clock = monday(7, 55);
		User li = Run.login(LI);
		registerFace();
		rollCall();
		Run.login(LI);
		LeidaActivity leida = Run.open(LeidaActivity.class);
		assertEquals("王芳", text(leida, R.id.ld_tv_name1));
		Run.click(leida, R.id.ld_rl_laoshi1);
		QiandaoActivity qiandao = follow(leida, QiandaoActivity.class);
		assertEquals("数据结构", text(qiandao, R.id.tv_keming));
		Run.click(qiandao, R.id.QD_bt_sign);
		final ATestPhotoActivity photo = follow(qiandao, ATestPhotoActivity.class);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return photo.findViewById(R.id.rl_dialog).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("确认签到", text(photo, R.id.tv_Submit));
		Run.click(photo, R.id.tv_Submit);
		assertEquals(ChenggongActivity.class.getName(), Run.next(photo).getComponent().getClassName());
		assertEquals("3", b.sign.state(li));

		Run.login(TEACHER);
		Intent told = null;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			told = "easemob.demo.cmd.toast".equals(i.getAction()) ? i : told;
		}
		assertEquals(li.get("uid"), told.getStringExtra("uid"));
	}

	@Test
	public void teacherStartsARollCallMarksAStudentStopsItAndSeesTheSummary() {
		Backend b = Run.backend();
		b.sign.clock = monday(7, 55);
		Run.login(LI);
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
		assertEquals("0/3", text(roll, R.id.si_tv_peoplenumber));

		ListView list = (ListView) roll.findViewById(R.id.si_lv_signin);
		shadowOf(list).performItemClick(0);
		popup(R.id.si_select_tv_sure);
		assertEquals("1/3", text(roll, R.id.si_tv_peoplenumber));
		Run.click(roll, R.id.si_tv_stop);
		popup(R.id.si_stop_tv_stop);
		SignStopActivity summary = follow(roll, SignStopActivity.class);
		assertEquals("总人数 3", text(summary, R.id.stop_tv_all));
		assertEquals("出勤人数 1", text(summary, R.id.stop_tv_sign));
		assertTrue(text(summary, R.id.stop_tv_attendance_rate).contains("33.33%"));
	}
}
