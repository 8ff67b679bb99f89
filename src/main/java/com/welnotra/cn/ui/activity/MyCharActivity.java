/*
 * Reuses the chat screen as a read-only "task messages" view: it hides the bottom input bar and
 * puts myMessageAdapter over the inherited conversation list, then selects the last message.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.adapter.myMessageAdapter;

public class MyCharActivity extends ChatActivity {
	
	private myMessageAdapter adapter;
	
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		findViewById(R.id.bar_bottom).setVisibility(View.GONE);
		// Runs after the bottom bar is hidden, so the title and adapter are set on the layout that
		// super created.
		setUpView();
	}
	
	@Override
	protected void setUpView() {
		super.setUpView();
		((TextView) findViewById(R.id.name)).setText("任务消息");
		adapter = new myMessageAdapter(this, toChatUsername, chatType, lists,bqmmsdk);
		// 需要加载特殊表情的适配器
		listView.setAdapter(adapter);
		// Moves the selection to the newest message once the adapter is attached.
		adapter.refreshSelectLast();
	}
}
