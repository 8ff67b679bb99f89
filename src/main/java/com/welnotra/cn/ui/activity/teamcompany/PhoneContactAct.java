/*
 * Lists the phone's contacts and hands the one the user taps back to the calling activity as its
 * result.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.ui.adapter.PhoneContactAdapter;
import com.welnotra.cn.utils.GetNumber;

/**
 * 手机通讯录
 * 
 */
public class PhoneContactAct extends BaseActivity {
	ListView listView;
	TextView message_title;

	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_public_listview);

		// GetNumber.getNumber must run before the adapter is built, because the adapter and the
		// click handler both read the static GetNumber.lists that it fills. The views are looked
		// up here, so message_title is ready when initData sets the title.
		GetNumber.getNumber(this);
		listView = (ListView) findViewById(R.id.MS_list);
		message_title = (TextView) findViewById(R.id.message_title);
		PhoneContactAdapter adapter = new PhoneContactAdapter(GetNumber.lists,
				this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		super.initData();
		message_title.setText("手机联系人");
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Positions map straight to GetNumber.lists indexes because this list has no
				// header. The chosen name and number go back as "phoneName" and "phoneNum" with
				// RESULT_OK, and then the screen closes.
				Intent io = new Intent();
				io.putExtra("phoneName", GetNumber.lists.get(arg2)
						.getPhoneName());
				io.putExtra("phoneNum", GetNumber.lists.get(arg2)
						.getPhoneNumber());
				setResult(Activity.RESULT_OK, io);
				PhoneContactAct.this.finish();
			}
		});
	}

}
