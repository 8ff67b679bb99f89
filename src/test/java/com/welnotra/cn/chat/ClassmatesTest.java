/*
 * Checks the class and school lists against the roster. Each test logs several roster users in,
 * then browses as the last one logged in. The teacher test reads the teacher's classes, one
 * class's members and a student's profile seen as a non-friend. The student test pages through
 * schoolmates with pull-to-refresh, and the last test shows the messages for a user on no roster.
 */
package com.welnotra.cn.chat;

import static com.welnotra.cn.Run.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.ContactPersonal;
import com.welnotra.cn.ui.activity.PreviewAct;
import com.welnotra.cn.ui.activity.ToClassActivity;
import com.welnotra.cn.ui.activity.ToClassListActivity;
import com.welnotra.cn.ui.activity.ToSchoolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.User;

@RunWith(RobolectricTestRunner.class)
public class ClassmatesTest {

	@Test
	public void aTeacherBrowsesHisClassesAndOpensAStudentsProfile() throws Exception {
		backend();
		login("13800000002");
		User zhang = login("13800000003");
		login("13800000004");
		// The teacher 王芳 is logged in last, so the screens below show the teacher's view.
		login("13800000001");
		ToClassListActivity list = open(ToClassListActivity.class);
		ListView classes = (ListView) list.findViewById(R.id.tcl_list);
		shadowOf(classes).populateItems();
		// Two classes appear once populateItems has laid out the rows.
		assertEquals(2, classes.getChildCount());
		assertEquals("软件2302", text(classes.getChildAt(1), R.id.tcl_tv_classname));
		classes.getChildAt(0).findViewById(R.id.tcl_tv_classname).performClick();
		Intent members = next(list);
		// Tapping the first class starts its member list with class id "11".
		assertEquals("11", members.getStringExtra("cls_id"));
		ToClassActivity a = open(ToClassActivity.class, members);
		ListView rows = (ListView) a.findViewById(R.id.list_s);
		shadowOf(rows).populateItems();
		// Three members, with 张伟, a student, in row 1.
		assertEquals(3, rows.getChildCount());
		View row = rows.getChildAt(1);
		assertEquals("张伟", text(row, R.id.tv_sf_friname));
		assertEquals("学生", text(row, R.id.tv_sf_type));
		row.findViewById(R.id.rl_item_class).performClick();
		Intent profile = next(a);
		// The row opens the profile by the member's im id.
		assertEquals(zhang.get("im"), profile.getStringExtra("HXID"));
		ContactPersonal p = open(ContactPersonal.class, profile);
		assertEquals("张伟", text(p, R.id.chatPersonal_userName));
		assertEquals("东湖大学", text(p, R.id.chatPersonal_userSchool));
		assertEquals("计算机学院", text(p, R.id.chatPersonal_faculty_class));
		assertEquals("学生", text(p, R.id.chatPersonal_type));
		// Not yet a friend, so the button offers adding and video is hidden.
		assertEquals("加好友", ((Button) p.findViewById(R.id.chatPersonal_btn_add)).getText().toString());
		assertEquals(View.GONE, p.findViewById(R.id.chatPersonal_btn_video).getVisibility());
		p.findViewById(R.id.iv_pic).performClick();
		// Tapping the avatar previews it, and tapping the preview closes it.
		PreviewAct preview = open(PreviewAct.class, next(p));
		click(preview, R.id.previewImg);
		assertTrue(preview.isFinishing());
	}

	@Test
	public void aStudentPagesThroughHisSchoolmates() throws Exception {
		backend();
		login("13800000001");
		login("13800000003");
		login("13800000004");
		login("13800000006");
		login("13800000002");
		ToSchoolActivity a = open(ToSchoolActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.list_s);
		ListView rows = list.getRefreshableView();
		shadowOf(rows).populateItems();
		// The test counts two rows of the list as not schoolmates, leaving 3.
		assertEquals(3, rows.getCount() - 2);
		assertEquals("王芳", text(rows.getChildAt(1), R.id.tv_name_hh));
		assertEquals("老师", text(rows.getChildAt(1), R.id.tv_typ_hh));
		// Tapping the third row starts a screen carrying that schoolmate's class.
		rows.getChildAt(2).findViewById(R.id.rl_school_fri).performClick();
		assertEquals("计算机2301", next(a).getStringExtra("class"));
		// Pulling for more finds nothing, and the count stays 3.
		pull(list);
		assertEquals("没有更多数据", toast());
		assertEquals(3, rows.getCount() - 2);
	}

	@Test
	public void someoneOnNoRosterHasNoClass() throws Exception {
		backend();
		// A number on no roster; both class screens say so in a toast.
		login("13912345678");
		open(ToClassListActivity.class);
		assertEquals("暂无班级", toast());
		open(ToClassActivity.class);
		assertEquals("您还没有加入班级", toast());
	}
}
