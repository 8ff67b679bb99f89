/*
 * Tests friend requests between roster students and holds helpers that ChatTest also uses. request
 * searches for a number on the add screen, opens the found profile and sends a request with a
 * reason. chatLogin switches the active user and lets pending chat events arrive, and until polls
 * for work done on other threads. One test sends a request that is accepted, then checks that both
 * sides become contacts and the sender sees the answer. The other covers search errors and a
 * refused request.
 */
package com.welnotra.cn.chat;

import static com.welnotra.cn.Run.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMContactManager;
import com.welnotra.cn.R;
import com.welnotra.cn.applib.controller.HXSDKHelper;
import com.welnotra.cn.chatuidemo.DemoHXSDKHelper;
import com.welnotra.cn.ui.activity.AddContactActivity;
import com.welnotra.cn.ui.activity.ContactPersonal;
import com.welnotra.cn.ui.activity.NewFriendsMsgActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.User;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	/** Waits for what a screen's own thread or task does. */
	static void until(Callable<Boolean> done) throws Exception {
		// Polls up to 200 times, 25 ms apart (about five seconds), settling the main looper each
		// time so posted UI work runs. The final assert fails the test if the condition never
		// held.
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(25);
			settle();
		}
		assertTrue(done.call());
	}

	/** Logs in and lets the chat deliver what waits (the main screen's part once it is up). */
	static User chatLogin(String mobile) {
		User u = login(mobile);
		// settle then runs on the main looper whatever marking the app as inited releases.
		EMChat.getInstance().setAppInited();
		settle();
		return u;
	}

	static boolean contact(String im) {
		// Checks the app's own contact list, keyed by im id; the tests compare it with the chat
		// library's list.
		return ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().containsKey(im);
	}

	/** Finds the user by number on the add-friend screen and sends a request from his profile. */
	static void request(String number, final String reason) throws Exception {
		AddContactActivity add = open(AddContactActivity.class);
		type(add, R.id.edit_note, number);
		click(add, R.id.search);
		assertEquals("查找成功", toast());
		// The search result starts the profile of the found user, who is not yet a friend.
		ContactPersonal p = open(ContactPersonal.class, next(add));
		assertEquals("加好友", ((Button) p.findViewById(R.id.chatPersonal_btn_add)).getText().toString());
		click(p, R.id.chatPersonal_btn_add);
		// The add button opens a dialog for the reason. Confirming sends the request, and its
		// success toast comes from another thread.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_message)).setText(reason);
		d.findViewById(R.id.btn_confirm).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return "请求发送成功，请等待！".equals(toast());
			}
		});
	}

	@Test
	public void aStudentAddsAClassmateWhoAccepts() throws Exception {
		backend();
		final User li = chatLogin("13800000002");
		final User zhang = chatLogin("13800000003");
		chatLogin("13800000002");
		request("13800000003", "我是李明");

		chatLogin("13800000003");
		final NewFriendsMsgActivity a = open(NewFriendsMsgActivity.class);
		final ListView list = (ListView) a.findViewById(R.id.list);
		// populateItems and settle let the request row bind its name and reason.
		shadowOf(list).populateItems();
		settle();
		View row = list.getChildAt(0);
		assertEquals("我是李明", ((TextView) row.findViewById(R.id.message)).getText().toString());
		assertEquals("李明", ((TextView) row.findViewById(R.id.name)).getText().toString());
		// After accepting, the screen shows its Lin_message view, and then the contact list gains
		// the sender.
		row.findViewById(R.id.jieshou).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return a.findViewById(R.id.Lin_message).getVisibility() == View.VISIBLE;
			}
		});
		until(new Callable<Boolean>() {
			public Boolean call() {
				return contact(li.get("im"));
			}
		});

		chatLogin("13800000002");
		assertTrue(contact(zhang.get("im")));
		assertTrue(EMContactManager.getInstance().getContactUserNames().contains(zhang.get("im")));
		NewFriendsMsgActivity mine = open(NewFriendsMsgActivity.class);
		ListView answers = (ListView) mine.findViewById(R.id.list);
		shadowOf(answers).populateItems();
		// The sender's list shows the answer with its notice area hidden, and the profile now
		// offers messaging and video.
		assertEquals("已同意你的好友请求", ((TextView) answers.getChildAt(0).findViewById(R.id.message)).getText().toString());
		assertEquals(View.GONE, answers.getChildAt(0).findViewById(R.id.rl_notice).getVisibility());
		ContactPersonal p = open(ContactPersonal.class, new Intent().putExtra("HXID", zhang.get("im")));
		assertEquals("发消息", ((Button) p.findViewById(R.id.chatPersonal_btn_add)).getText().toString());
		assertEquals(View.VISIBLE, p.findViewById(R.id.chatPersonal_btn_video).getVisibility());
	}

	@Test
	public void aRefusedRequestAndAnUnknownNumber() throws Exception {
		backend();
		chatLogin("13800000003");
		final User liu = chatLogin("13800000004");
		AddContactActivity add = open(AddContactActivity.class);
		// An empty search box is refused first, then an unknown number.
		click(add, R.id.search);
		assertEquals("请输入账号", toast());
		type(add, R.id.edit_note, "13999999999");
		click(add, R.id.search);
		assertEquals("用户不存在", toast());
		// An empty reason is accepted.
		request("13800000003", "");

		chatLogin("13800000003");
		final NewFriendsMsgActivity a = open(NewFriendsMsgActivity.class);
		ListView list = (ListView) a.findViewById(R.id.list);
		shadowOf(list).populateItems();
		// After the refusal, neither the app's list nor the chat library's gains the requester.
		list.getChildAt(0).findViewById(R.id.jujue).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return a.findViewById(R.id.Lin_message).getVisibility() == View.VISIBLE;
			}
		});
		assertFalse(contact(liu.get("im")));
		assertFalse(EMContactManager.getInstance().getContactUserNames().contains(liu.get("im")));
	}
}
