/*
 * Drives the class-notification flow end to end under Robolectric. compose takes a teacher from
 * the notification list through the send screen and the class chooser, then hands the chooser's
 * result back to the send screen; rows unwraps the pull-to-refresh list. The first test sends a
 * notice with text and an image and checks what the backend recorded. It then logs in as a student
 * of the chosen class and as a student of another class to check who sees the notice. The second
 * test checks the order of the send screen's checks and that the list loads ten notices per page.
 */
package com.welnotra.cn.chat;

import static com.welnotra.cn.Run.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.ChoiceSenderActivity;
import com.welnotra.cn.ui.activity.NotificationActivity;
import com.welnotra.cn.ui.activity.NotificationDetailedActivity;
import com.welnotra.cn.ui.activity.sendnotificationActivity;
import com.welnotra.cn.ui.activity.webViewActivity;

import java.io.FileInputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	/** The teacher's notification screen, its send screen, and the classes chosen on the chooser (by row). */
	static sendnotificationActivity compose(int... rows) {
		// The release button on the list starts the send screen, and next(list) returns the intent
		// it started, so the click must come before open.
		NotificationActivity list = open(NotificationActivity.class);
		click(list, R.id.notification_tv_release);
		sendnotificationActivity send = open(sendnotificationActivity.class, next(list));
		click(send, R.id.sendnotifi_rl_jinr);
		// The chooser's intent is kept in pick because receiveResult below must be given the same
		// request that the send screen started.
		Intent pick = next(send);
		ChoiceSenderActivity choose = open(ChoiceSenderActivity.class, new Intent(pick));
		ListView classes = (ListView) choose.findViewById(R.id.sender_lv_tree);
		// populateItems lays out the list's rows as child views; without it getChildAt would find
		// no row to tap.
		shadowOf(classes).populateItems();
		for (int row : rows) {
			// Each given row index is tapped once: compose(0, 1) selects the first two classes and
			// compose(0) selects only the first. An index past the laid-out children makes
			// getChildAt return null.
			classes.getChildAt(row).findViewById(R.id.item_rl_choice).performClick();
		}
		click(choose, R.id.sendrelease);
		// Hands the chooser's result intent to the send screen with result code 200, as if the
		// chooser had returned. The send screen's name field shows the chosen classes only after
		// this step.
		shadowOf(send).receiveResult(pick, 200, shadowOf(choose).getResultIntent());
		return send;
	}

	/**
	 * Returns the inner list with its rows laid out. The tests take 2 off its count to get the
	 * number of notices.
	 */
	static ListView rows(NotificationActivity a) {
		ListView rows = ((PullToRefreshListView) a.findViewById(R.id.lv_tongzhi)).getRefreshableView();
		shadowOf(rows).populateItems();
		return rows;
	}

	@Test
	public void aTeacherSendsToAClassAndItsStudentsReadIt() throws Exception {
		Backend b = backend();
		// The last login is the one compose runs as, so the third number sends the notice; the two
		// student numbers are logged in again further down.
		login("13800000002");
		login("13800000004");
		login("13800000001");
		sendnotificationActivity send = compose(0);
		assertEquals("计算机2301", ((TextView) send.findViewById(R.id.sendf_ed_name)).getText().toString());
		click(send, R.id.send_imcamera);
		Intent gallery = next(send);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// Registers the bundled PNG as the content behind the picked URI, so the send screen can
		// read the image bytes when the gallery result arrives.
		shadowOf(send.getContentResolver()).registerInputStream(photo, new FileInputStream("src/main/res/drawable/solo_logo.png"));
		// Answers the gallery request with RESULT_OK and the URI as data, in the same shape a real
		// picker returns.
		shadowOf(send).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
		type(send, R.id.sendf_ed_body, "明天下午的数据结构课停课一次");
		click(send, R.id.sendnotification_tv_release);
		assertEquals("发送成功", toast());
		assertTrue(send.isFinishing());
		JSONObject sent = b.chat.notices.get(0);
		// In the backend data the chooser's first row is class "11", so the notice is addressed to
		// that class alone.
		assertEquals("[\"11\"]", sent.getJSONArray("classes").toString());
		// The image is uploaded before the notice is sent, so the notice stores an upload URL and
		// not the content URI.
		assertTrue(sent.getString("image").startsWith("http://backend.example/upload/"));

		login("13800000002");
		NotificationActivity a = open(NotificationActivity.class);
		// A student's list hides the release button that the teacher used, and it shows the
		// message bar instead.
		assertEquals(View.GONE, a.findViewById(R.id.notification_tv_release).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.tz_rl_msg).getVisibility());
		assertEquals("新学期选课已开始，点击查看选课说明", ((TextView) a.findViewById(R.id.tz_tv_msg)).getText().toString());
		click(a, R.id.tz_rl_msg);
		Intent web = next(a);
		assertEquals(webViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.campus-app.example/dream/background.html", shadowOf((android.webkit.WebView) open(webViewActivity.class, web)
				.findViewById(R.id.wa_webview)).getLastLoadedUrl());
		ListView rows = rows(a);
		// Child 0 is not a notice, so the notice just sent sits at child 1.
		View row = rows.getChildAt(1);
		assertEquals("王芳", ((TextView) row.findViewById(R.id.tz_tv_name)).getText().toString());
		row.findViewById(R.id.tz_rl_tongzhi).performClick();
		NotificationDetailedActivity detail = open(NotificationDetailedActivity.class, next(a));
		assertEquals("明天下午的数据结构课停课一次", ((TextView) detail.findViewById(R.id.nd_tv_info)).getText().toString());
		assertEquals("图片信息来源于王芳", ((TextView) detail.findViewById(R.id.nd_tv_from)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.nd_iv_pic).getVisibility());

		// a student of another class has none
		login("13800000004");
		a = open(NotificationActivity.class);
		assertEquals("没有更多数据", toast());
		// A missing adapter counts as zero rows; otherwise 2 is taken off the count, as in the
		// other test.
		assertEquals(0, rows(a).getAdapter() == null ? 0 : rows(a).getCount() - 2);
	}

	@Test
	public void sendingNeedsClassesAndATextAndTheListPagesByTen() throws Exception {
		Backend b = backend();
		login("13800000001");
		NotificationActivity list = open(NotificationActivity.class);
		click(list, R.id.notification_tv_release);
		sendnotificationActivity send = open(sendnotificationActivity.class, next(list));
		// With no class chosen the send fails on the recipients first, before the body is checked.
		click(send, R.id.sendnotification_tv_release);
		assertEquals("请选择要发送的人", toast());
		// A fresh compose replaces the send screen. With classes chosen but no body, the next
		// check is the empty text, and nothing reaches the backend.
		send = compose(0, 1);
		click(send, R.id.sendnotification_tv_release);
		assertEquals("通知内容不能为空", toast());
		assertEquals(0, b.chat.notices.size());
		// Eleven sends from the same screen, with bodies 通知1 to 通知11; the count of 11 below
		// confirms that each one was stored.
		for (int i = 1; i <= 11; i++) {
			type(send, R.id.sendf_ed_body, "通知" + i);
			click(send, R.id.sendnotification_tv_release);
		}
		assertEquals(11, b.chat.notices.size());

		NotificationActivity a = open(NotificationActivity.class);
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.lv_tongzhi);
		// With 11 notices and a page size of ten, the first load shows 10 of them, newest first
		// (通知11 at child 1).
		assertEquals(10, rows(a).getCount() - 2);
		assertEquals("通知11", ((TextView) rows(a).getChildAt(1).findViewById(R.id.tz_tv_msg)).getText().toString());
		// The first pull loads the next page and adds the one remaining notice, giving 11. The
		// second pull finds nothing, shows the toast and leaves the count at 11.
		pull(ptr);
		assertEquals(11, rows(a).getCount() - 2);
		pull(ptr);
		assertEquals("没有更多数据", toast());
		assertEquals(11, rows(a).getCount() - 2);
	}
}
