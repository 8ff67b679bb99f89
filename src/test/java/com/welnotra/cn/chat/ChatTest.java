/*
 * Tests chat between two roster students on the chat library's in-process server, using chatLogin
 * to switch the logged-in user and act as each side. friends sets up the friendship by having one
 * user invite and the other accept, and leaves the first logged in. The first test sends a
 * message, places and hangs up voice and video calls, then reads the message as the other user and
 * watches a new one arrive live. The second test blacklists a friend, then deletes one, and checks
 * both sides.
 */
package com.welnotra.cn.chat;

import static com.welnotra.cn.Run.*;
import static com.welnotra.cn.chat.FriendsTest.chatLogin;
import static com.welnotra.cn.chat.FriendsTest.contact;
import static com.welnotra.cn.chat.FriendsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMServer;
import com.easemob.chat.TextMessageBody;
import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.ChatActivity;
import com.welnotra.cn.ui.activity.ContactPersonInfoPopup;
import com.welnotra.cn.ui.activity.ContactPersonal;
import com.welnotra.cn.ui.activity.VideoCallActivity;
import com.welnotra.cn.ui.activity.VoiceCallActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.User;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/**
	 * The two users set up by friends(); the tests read their im ids.
	 */
	User li, zhang;

	/** 李明 and 张伟 become friends; 李明 is logged in. */
	void friends() throws Exception {
		backend();
		// The invite is sent as 李明 and accepted as 张伟, and friends() finishes logged in as 李明,
		// which the tests rely on.
		zhang = chatLogin("13800000003");
		li = chatLogin("13800000002");
		EMContactManager.getInstance().addContact(zhang.get("im"), "");
		chatLogin("13800000003");
		EMChatManager.getInstance().acceptInvitation(li.get("im"));
		chatLogin("13800000002");
	}

	static ListView messages(ChatActivity a) {
		ListView list = (ListView) a.findViewById(R.id.list);
		// Robolectric lays out no list children until populateItems is called, so it runs before
		// every read of rows.
		shadowOf(list).populateItems();
		return list;
	}

	static String text(View row) {
		return ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString();
	}

	static PopupWindow more(ContactPersonal p) {
		p.findViewById(R.id.chatPerson_detailinfo).performClick();
		return popup();
	}

	@Test
	public void friendsChatAndCall() throws Exception {
		friends();
		// The profile screen is keyed by the friend's im id in the HXID extra.
		ContactPersonal p = open(ContactPersonal.class, new Intent().putExtra("HXID", zhang.get("im")));
		click(p, R.id.chatPersonal_btn_add);
		Intent chat = next(p);
		assertEquals(zhang.get("im"), chat.getStringExtra("userId"));
		ChatActivity a = open(ChatActivity.class, chat);
		assertEquals("张伟", ((TextView) a.findViewById(R.id.name)).getText().toString());
		// Sending with an empty box adds no message.
		click(a, R.id.btn_send);
		assertEquals(0, messages(a).getCount());
		type(a, R.id.et_sendmessage, "你好，明天一起去图书馆吗");
		click(a, R.id.btn_send);
		assertEquals(1, messages(a).getCount());
		assertEquals("你好，明天一起去图书馆吗", text(messages(a).getChildAt(0)));
		assertEquals("", ((TextView) a.findViewById(R.id.et_sendmessage)).getText().toString());

		// The call button opens a popup screen; its voice button starts the voice call and
		// finishes the popup.
		click(a, R.id.chat_call);
		ContactPersonInfoPopup pop = open(ContactPersonInfoPopup.class, next(a));
		click(pop, R.id.btn_vioce);
		assertTrue(pop.isFinishing());
		Intent voice = next(pop);
		assertEquals(VoiceCallActivity.class.getName(), voice.getComponent().getClassName());
		VoiceCallActivity call = open(VoiceCallActivity.class, voice);
		assertEquals("等待对方接听…", ((TextView) call.findViewById(R.id.tv_call_state)).getText().toString());
		click(call, R.id.btn_hangup_call);
		assertEquals("通话已结束", ((TextView) call.findViewById(R.id.tv_call_state)).getText().toString());
		assertTrue(call.isFinishing());
		// Video is started from the profile, which shows that button only for a friend, and the im
		// id is passed as "username".
		click(p, R.id.chatPersonal_btn_video);
		Intent video = next(p);
		assertEquals(zhang.get("im"), video.getStringExtra("username"));
		VideoCallActivity v = open(VideoCallActivity.class, video);
		assertEquals(View.VISIBLE, v.findViewById(R.id.surface_video).getVisibility());
		assertEquals("等待对方接听…", ((TextView) v.findViewById(R.id.tv_call_state)).getText().toString());
		click(v, R.id.btn_hangup_call);
		assertTrue(v.isFinishing());

		// 张伟 reads it, and sees the next one arrive while the chat is open
		chatLogin("13800000003");
		// Logging in as 张伟 delivers the message, which counts as one unread until the chat opens.
		assertEquals(1, EMChatManager.getInstance().getUnreadMsgsCount());
		a = open(ChatActivity.class, new Intent().putExtra("userId", li.get("im")));
		assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
		assertEquals("你好，明天一起去图书馆吗", text(messages(a).getChildAt(0)));
		// Builds the next message as if 李明 sent it and pushes it through the server. settle
		// delivers it to the open chat, which keeps the unread count at zero.
		EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
		m.addBody(new TextMessageBody("到了吗？"));
		m.setFrom(li.get("im"));
		m.setReceipt(zhang.get("im"));
		EMServer.send(m);
		settle();
		assertEquals(2, messages(a).getCount());
		assertEquals("到了吗？", text(messages(a).getChildAt(1)));
		assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
	}

	@Test
	public void aBlacklistedFriendCantWriteAndADeletedOneIsGone() throws Exception {
		friends();
		ContactPersonal p = open(ContactPersonal.class, new Intent().putExtra("HXID", zhang.get("im")));
		// 李明 blacklists 张伟 through the profile's more-menu popup. The toast comes from the
		// screen's own thread, hence until.
		more(p).getContentView().findViewById(R.id.popw_friend_black).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return "移入黑名单成功".equals(toast());
			}
		});

		chatLogin("13800000003");
		ChatActivity a = open(ChatActivity.class, new Intent().putExtra("userId", li.get("im")));
		type(a, R.id.et_sendmessage, "在吗");
		click(a, R.id.btn_send);
		// 张伟's message shows its status marker, and below, 李明's conversation with 张伟 holds no
		// messages.
		assertEquals(View.VISIBLE, messages(a).getChildAt(0).findViewById(R.id.msg_status).getVisibility());

		chatLogin("13800000002");
		assertEquals(0, EMChatManager.getInstance().getConversation(zhang.get("im")).getMsgCount());
		final ContactPersonal q = open(ContactPersonal.class, new Intent().putExtra("HXID", zhang.get("im")));
		// Deleting the friend finishes the profile screen once the deletion is done.
		more(q).getContentView().findViewById(R.id.popw_friend_delete).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return q.isFinishing();
			}
		});
		// The contact is gone from the app's list and from the chat library's, and on 张伟's side as
		// well.
		assertFalse(contact(zhang.get("im")));
		assertFalse(EMContactManager.getInstance().getContactUserNames().contains(zhang.get("im")));
		chatLogin("13800000003");
		assertFalse(contact(li.get("im")));
	}
}
