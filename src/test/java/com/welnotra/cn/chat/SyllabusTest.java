/*
 * Checks the timetable screen for a student, a teacher and a number with no school. It covers the
 * month header, the weekday strip, which course blocks are drawn, the detail screen a block opens,
 * and the field that detail screen hides for each role. block finds a course block by its exact
 * text among the direct children of the course layout.
 */
package com.welnotra.cn.chat;

import static com.welnotra.cn.Run.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.KCActivity;
import com.welnotra.cn.ui.activity.SyllabusActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyllabusTest {

	/** The course block showing the text, or null. */
	static TextView block(SyllabusActivity a, String text) {
		ViewGroup grid = (ViewGroup) a.findViewById(R.id.test_course_rl);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View v = grid.getChildAt(i);
			if (((TextView) v).getText().toString().equals(text)) {
				return (TextView) v;
			}
		}
		return null;
	}

	@Test
	public void aStudentSeesHisClassesWeekAndACoursesDetails() throws Exception {
		backend();
		login("13800000002");
		SyllabusActivity a = open(SyllabusActivity.class);
		// The header shows the month of this week's Monday, with Monday as the first day of the
		// week. Early in a month that can be the previous month, so the expected value is computed
		// the same way and not from today's date.
		Calendar monday = Calendar.getInstance();
		monday.setFirstDayOfWeek(Calendar.MONDAY);
		monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		assertEquals(new SimpleDateFormat("MM").format(monday.getTime()) + "月", ((TextView) a.findViewById(R.id.tv_yy)).getText().toString());
		GridView week = (GridView) a.findViewById(R.id.weekday);
		shadowOf(week).populateItems();
		assertEquals("星期一", ((TextView) week.getChildAt(0).findViewById(R.id.tv_weekk)).getText().toString());
		// A course outside the student's class is not drawn at all.
		assertEquals(null, block(a, "软件工程导论\n教二102"));
		block(a, "操作系统\n教一305").performClick();
		Intent detail = next(a);
		// The block passes its sections to the detail screen as a comma-separated string.
		assertEquals("3,4", detail.getStringExtra("section"));
		KCActivity kc = open(KCActivity.class, detail);
		assertEquals("操作系统", ((TextView) kc.findViewById(R.id.tv_course)).getText().toString());
		assertEquals("教一305", ((TextView) kc.findViewById(R.id.tv_room)).getText().toString());
		assertEquals("王芳", ((TextView) kc.findViewById(R.id.tv_teacher)).getText().toString());
		// For a student tv_ccc is hidden; for the teacher below it is tv_ttt that is hidden, while
		// tv_cll lists the classes.
		assertEquals(View.GONE, kc.findViewById(R.id.tv_ccc).getVisibility());

		// the teacher sees the courses he gives, with their classes
		login("13800000001");
		a = open(SyllabusActivity.class);
		block(a, "数据结构\n教一201").performClick();
		kc = open(KCActivity.class, next(a));
		// The teacher's course lists every class taking it, joined by commas with no spaces.
		assertEquals("计算机2301,软件2302", ((TextView) kc.findViewById(R.id.tv_cll)).getText().toString());
		assertEquals(View.GONE, kc.findViewById(R.id.tv_ttt).getVisibility());

		// a number on no school's roster has no timetable
		login("13912345678");
		open(SyllabusActivity.class);
		assertEquals("未绑定学校，暂无课表", toast());
	}
}
