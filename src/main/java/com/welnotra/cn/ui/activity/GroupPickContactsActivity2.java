/*
 * Lists the chat contacts held by the chat helper, skipping entries whose username starts with
 * "item_". A tap opens AddemployeesActivity2 with the picked contact's username as "hxid" and nick
 * as "nick", then closes this screen.
 */
package com.welnotra.cn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welnotra.cn.R;
import com.welnotra.cn.applib.controller.HXSDKHelper;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.chatuidemo.DemoHXSDKHelper;
import com.welnotra.cn.chatuidemo.domain.User;
import com.welnotra.cn.ui.activity.teamcompany.AddemployeesActivity2;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the user's contacts to add to the company: AddemployeesActivity2 then takes the
 * position and department.
 */
public class GroupPickContactsActivity2 extends BaseActivity {
	/**
	 * Kept in the same order as the displayed names, so one list position indexes both. Only
	 * initData fills it.
	 */
	private final List<User> contacts = new ArrayList<User>();

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_grouppick);
	}

	@Override
	protected void initData() {
		super.initData();
		setMSCtitle("选择联系人");
		List<String> names = new ArrayList<String>();
		for (User u : ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().values()) {
			// The "item_" entries are fixed list rows, such as item_new_friends and item_groups,
			// which LoginActivity adds to the contact map; they are not people.
			if (!u.getUsername().startsWith("item_")) {
				contacts.add(u);
				// An empty or missing nick falls back to the username, so every row has text.
				names.add(TextUtils.isEmpty(u.getNick()) ? u.getUsername() : u.getNick());
			}
		}
		ListView list = (ListView) findViewById(R.id.GP_lv);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(GroupPickContactsActivity2.this, AddemployeesActivity2.class)
						.putExtra("hxid", contacts.get(position).getUsername()).putExtra("nick", contacts.get(position).getNick()));
				finish();
			}
		});
	}
}
