/*
 * Lists friend invitation messages read from InviteMessgeDao and clears the unread count of the
 * "item_new_friends" contact entry. setContentView loads the messages, shows the empty-state view
 * when there are none, and attaches the adapter. The adapter receives the handler, and message 2
 * rebuilds the list from the DAO and clears the unread count again.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welnotra.cn.R;
import com.welnotra.cn.applib.controller.HXSDKHelper;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.chatuidemo.DemoHXSDKHelper;
import com.welnotra.cn.chatuidemo.db.InviteMessgeDao;
import com.welnotra.cn.chatuidemo.domain.InviteMessage;
import com.welnotra.cn.chatuidemo.domain.User;
import com.welnotra.cn.ui.adapter.NewFriendsMsgAdapter;

import java.util.List;

/**
 * Application and notification
 * 
 */
public class NewFriendsMsgActivity extends BaseActivity {

	private NewFriendsMsgAdapter adapter;
    private InviteMessgeDao dao;
    private ListView listView;
    private LinearLayout Lin_message;
    /**
     * Passed to NewFriendsMsgAdapter; only what == 2 is handled, and it reloads everything from
     * the database.
     */
    Handler handler = new Handler(){
   	 
   	 @Override
   	 public void handleMessage(Message msg) {
   		 switch (msg.what) {
		case 2:
			List<InviteMessage> msgs = dao.getMessagesList();// 获取user表的所有信息。
			
			// Lin_message is only ever made visible in this class, so once a load finds zero
			// messages it stays shown.
			if (msgs.size() == 0) {
				Lin_message.setVisibility(View.VISIBLE);
			}
			// A fresh adapter is built from the reloaded list rather than updating the old one.
			adapter = new NewFriendsMsgAdapter(NewFriendsMsgActivity.this, 1, msgs,handler);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			 ((User) ((DemoHXSDKHelper)HXSDKHelper.getInstance()).getContactList().get("item_new_friends")).setUnreadMsgCount(0);
			break;

		default:
			break;
		}
   	 };
    };
    
    @Override
    protected void setContentView(Bundle savedInstanceState) {
    	super.setContentView(savedInstanceState);
    	setContentView(R.layout.activity_new_friends_msg);
    	Lin_message = (LinearLayout) findViewById(R.id.Lin_message);
        listView = (ListView) findViewById(R.id.list);
  
        dao = new InviteMessgeDao(this);
        List<InviteMessage> msgs = dao.getMessagesList();// 获取user表的所有信息。
        
        // Empty-state view for when there are no invitations.
        if (msgs.size() == 0) {
        	Lin_message.setVisibility(View.VISIBLE);
		}
        
        adapter = new NewFriendsMsgAdapter(this, 1, msgs, handler);
        listView.setAdapter(adapter);
        
        ((User) ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().get("item_new_friends"))
                .setUnreadMsgCount(0);
    }


    @Override
    public void back(View view) {
        // Closes the screen from the layout's back control.
        finish();
    }

}
