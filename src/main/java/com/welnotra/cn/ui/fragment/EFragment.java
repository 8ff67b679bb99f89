/*
 * Builds the messages tab as one list: a header of fixed rows (notifications, friend requests, the
 * three system conversations, classmates, schoolmates, timetable) followed by the user's chat
 * conversations. Each onResume calls addSolo. addSolo rebuilds the conversation list from the chat
 * SDK without the system user names, writes the unread counts into the header, shows or hides the
 * SOLO row and then tells the adapter to redraw. The header rows and the add button share onClick,
 * which sends a user who is not logged in to the login screen first. The public static eFragment
 * is reset on every onCreateView.
 */
package com.welnotra.cn.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.welnotra.cn.R;
import com.welnotra.cn.applib.controller.HXSDKHelper;
import com.welnotra.cn.chatuidemo.Constant;
import com.welnotra.cn.chatuidemo.DemoHXSDKHelper;
import com.welnotra.cn.chatuidemo.domain.User;
import com.welnotra.cn.ui.activity.AddContactActivity;
import com.welnotra.cn.ui.activity.ChatActivity;
import com.welnotra.cn.ui.activity.LoginActivity;
import com.welnotra.cn.ui.activity.MyCharActivity;
import com.welnotra.cn.ui.activity.NewFriendsMsgActivity;
import com.welnotra.cn.ui.activity.NotificationActivity;
import com.welnotra.cn.ui.activity.SyllabusActivity;
import com.welnotra.cn.ui.activity.TeamMessageActivity;
import com.welnotra.cn.ui.activity.ToClassListActivity;
import com.welnotra.cn.ui.activity.ToSchoolActivity;
import com.welnotra.cn.ui.activity.teamcompany.SoloMessageActivity;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 消息: notifications, friend requests, the team (10005) and task (10007) messages, the SOLO
 * messages (10006) once the user has a company, classmates, schoolmates, the timetable, then the
 * chats.
 */
public class EFragment extends Fragment implements View.OnClickListener {
	/**
	 * Holds the newest instance created; nothing in this class clears it.
	 */
	public static EFragment eFragment;
	/**
	 * Filled only by addSolo; the adapter and the item click listener both index into this same
	 * list.
	 */
	private final List<EMConversation> conversations = new ArrayList<EMConversation>();
	private BaseAdapter adapter;
	private View header;
	private TextView e_tv_friends;
	/**
	 * SYSTEM and SYSTEM_COUNTS are parallel arrays: the unread count of conversation SYSTEM[i]
	 * goes into the TextView SYSTEM_COUNTS[i], so "10006" at index 1 feeds e_tv_solo. Reordering
	 * one array without the other moves counts to the wrong rows.
	 */
	private static final String[] SYSTEM = { "10005", "10006", "10007" };
	private static final int[] SYSTEM_COUNTS = { R.id.e_tv_team, R.id.e_tv_solo, R.id.e_tv_task };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		eFragment = this;
		View root = inflater.inflate(R.layout.fragment_e, container, false);
		// Inflated with no parent because it becomes a list header rather than part of the root
		// layout.
		header = inflater.inflate(R.layout.layout_e_header, null);
		for (int id : new int[] { R.id.e_rl_notification, R.id.e_rl_friends, R.id.e_rl_team, R.id.e_rl_solo,
				R.id.e_rl_task, R.id.e_rl_classmates, R.id.e_rl_schoolmates, R.id.e_rl_syllabus }) {
			header.findViewById(id).setOnClickListener(this);
		}
		root.findViewById(R.id.e_tv_add).setOnClickListener(this);
		e_tv_friends = (TextView) header.findViewById(R.id.e_tv_friends);
		ListView listView = (ListView) root.findViewById(R.id.e_listview);
		// As the header, it takes list position 0, which shifts every conversation row down by
		// one.
		listView.addHeaderView(header);
		adapter = new ConversationAdapter(inflater);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header, so position p maps to conversations.get(p - 1); the
				// third row (position 2) opens conversations[1].
				if (position > 0) {
					EMConversation c = conversations.get(position - 1);
					startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", c.getUserName())
							.putExtra("userNick", name(c.getUserName())));
				}
			}
		});
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the counts and chats are read again each time the fragment
		// comes back.
		addSolo();
	}

	/**
	 * Reloads the unread counts and the chats; the SOLO messages' row is added once the user has a
	 * company or SOLO messages.
	 */
	public void addSolo() {
		// Cleared first. When the user is not logged in, the list stays empty, the SOLO row is
		// hidden and the header counts keep their previous text.
		conversations.clear();
		boolean solo = false;
		if (loggedIn()) {
			for (EMConversation c : EMChatManager.getInstance().getAllConversations().values()) {
				// The system conversations already have their own header rows, so they are left
				// out of the chat list.
				if (!Arrays.asList(SYSTEM).contains(c.getUserName())) {
					conversations.add(c);
				}
			}
			User item = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().get(Constant.NEW_FRIENDS_USERNAME);
			// If the new-friends pseudo-contact is missing, the count is 0, and count() shows 0 as
			// empty text.
			count(e_tv_friends, item == null ? 0 : item.getUnreadMsgCount());
			for (int i = 0; i < SYSTEM.length; i++) {
				count((TextView) header.findViewById(SYSTEM_COUNTS[i]),
						EMChatManager.getInstance().getConversation(SYSTEM[i]).getUnreadMsgCount());
			}
			// The row appears once a Solo value is stored or conversation 10006 holds any message
			// at all, read or unread.
			solo = Share.getString(getActivity(), GloableoKey.Solo).length() > 0
					|| EMChatManager.getInstance().getConversation("10006").getMsgCount() > 0;
		}
		header.findViewById(R.id.e_rl_solo).setVisibility(solo ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	private static void count(TextView view, int count) {
		// Zero and negative counts show as empty text instead of "0".
		view.setText(count > 0 ? String.valueOf(count) : "");
	}

	private boolean loggedIn() {
		return "yes".equals(Share.getString(getActivity(), GloableoKey.STATE));
	}

	@Override
	public void onClick(View v) {
		// Every click, including the add button, opens login when the user is not logged in.
		if (!loggedIn()) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			return;
		}
		switch (v.getId()) {
		case R.id.e_rl_notification:
			startActivity(new Intent(getActivity(), NotificationActivity.class));
			break;
		case R.id.e_rl_friends:
			startActivity(new Intent(getActivity(), NewFriendsMsgActivity.class));
			break;
		case R.id.e_rl_team:
			startActivity(new Intent(getActivity(), TeamMessageActivity.class).putExtra("username", SYSTEM[0]));
			break;
		case R.id.e_rl_solo:
			startActivity(new Intent(getActivity(), SoloMessageActivity.class).putExtra("username", SYSTEM[1]));
			break;
		// The task row opens a chat screen with "userId" and "userNick" extras, while the team and
		// SOLO rows pass "username".
		case R.id.e_rl_task:
			startActivity(new Intent(getActivity(), MyCharActivity.class).putExtra("userId", SYSTEM[2])
					.putExtra("userNick", getString(R.string.e_task_message)));
			break;
		case R.id.e_rl_classmates:
			startActivity(new Intent(getActivity(), ToClassListActivity.class));
			break;
		case R.id.e_rl_schoolmates:
			startActivity(new Intent(getActivity(), ToSchoolActivity.class));
			break;
		case R.id.e_rl_syllabus:
			startActivity(new Intent(getActivity(), SyllabusActivity.class));
			break;
		case R.id.e_tv_add:
			startActivity(new Intent(getActivity(), AddContactActivity.class));
			break;
		default:
			break;
		}
	}

	private String name(String username) {
		User user = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().get(username);
		// Falls back to the raw user name when there is no contact or the contact has no nick.
		return user != null && user.getNick() != null ? user.getNick() : username;
	}

	/**
	 * Rows are recycled through the view argument; getView looks up the three TextViews again on
	 * every call.
	 */
	private class ConversationAdapter extends BaseAdapter {
		private final LayoutInflater inflater;

		ConversationAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		public int getCount() {
			return conversations.size();
		}

		public Object getItem(int position) {
			return conversations.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = inflater.inflate(R.layout.item_e_conversation, null);
			}
			EMConversation conversation = conversations.get(position);
			// Only a text body is previewed; when the last message is of another kind, or there is
			// none, the preview is empty.
			EMMessage last = conversation.getLastMessage();
			int unread = conversation.getUnreadMsgCount();
			((TextView) view.findViewById(R.id.e_item_name)).setText(name(conversation.getUserName()));
			((TextView) view.findViewById(R.id.e_item_message)).setText(last != null
					&& last.getBody() instanceof TextMessageBody ? ((TextMessageBody) last.getBody()).getMessage() : "");
			((TextView) view.findViewById(R.id.e_item_unread)).setText(unread > 0 ? String.valueOf(unread) : "");
			return view;
		}
	}
}
