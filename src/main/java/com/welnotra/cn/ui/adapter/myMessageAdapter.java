/*
 * Renders each chat message as a notification row. The row shows the message text as its title,
 * the "time" attribute, and a body sentence built from string attributes chosen by the "type"
 * attribute, with names, task titles and amounts colored. Item count, item lookup and refresh come
 * unchanged from MessageAdapter, and getView is the one method with its own logic. Tapping a row
 * opens the screen that matches the type. A timestamp appears on the first row and wherever a
 * message is not close enough in time to the one before it.
 */
package com.welnotra.cn.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.TeamGroup;
import com.welnotra.cn.chatuidemo.adapter.MessageAdapter;
import com.welnotra.cn.chatuidemo.utils.DateUtils;
import com.welnotra.cn.ui.activity.PublicWebViewAct;
import com.welnotra.cn.ui.activity.money.AgreementInfoActivity;
import com.welnotra.cn.ui.activity.money.MyAcountActivity;
import com.welnotra.cn.ui.activity.teamcompany.TaskDetailsAct;

import java.util.ArrayList;
import java.util.Date;

public class myMessageAdapter extends MessageAdapter{
	private String username;
	private Context context;
	private LayoutInflater inflater;
	private Activity activity;
	private ArrayList<TeamGroup> lists;
	private BQMM bqmmsdk;
	
	private EMConversation conversation;
	
	/**
	 * The context must be an Activity: it is cast here and later used for
	 * overridePendingTransition on tap, so any other Context throws ClassCastException at
	 * construction.
	 */
	public myMessageAdapter(Context context, String username, int chatType, ArrayList<TeamGroup> lists,BQMM bqmm) {
		super(context, username, chatType, lists, bqmm);
		this.bqmmsdk=bqmm;
		this.username = username;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.activity = ((Activity) context);
		
		this.lists = lists;
		
		//拿会话(与单独聊天的人的会话)
		conversation = EMChatManager.getInstance().getConversation(username);
		
	}

	/**
	 * These overrides only forward to MessageAdapter, so rows and counts come from the parent's
	 * message data.
	 */
	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public void refresh() {
		super.refresh();
	}

	@Override
	public void refreshSelectLast() {
		super.refreshSelectLast();
	}

	@Override
	public void refreshSeekTo(int position) {
		super.refreshSeekTo(position);
	}

	@Override
	public EMMessage getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final EMMessage message = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Every row inflates item_mycharmessage whatever getItemViewType returns. The holder
			// caches its five views in the tag so recycled rows skip findViewById.
			convertView = inflater.inflate(R.layout.item_mycharmessage, null);
			
			holder.item_im_Ms_body = (TextView) convertView.findViewById(R.id.item_im_Ms_body);
			holder.item_tv_Ms_title = (TextView) convertView.findViewById(R.id.item_tv_Ms_title);
			holder.item_im_Ms_time = (TextView) convertView.findViewById(R.id.item_im_Ms_time);
			holder.item_im_Ms_type = (TextView) convertView.findViewById(R.id.item_im_Ms_type);
			holder.item_ll_content = (LinearLayout) convertView.findViewById(R.id.item_ll_content);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		
		message.getStringAttribute("act", null);

		
		// The body is assumed to be a TextMessageBody; any other body type throws
		// ClassCastException here.
		TextMessageBody txtBody = (TextMessageBody) message.getBody();

		String body = txtBody.getMessage();

		holder.item_tv_Ms_title.setText(body);
		String time = message.getStringAttribute("time", "");
		holder.item_im_Ms_time.setText(time);
		
		// The type picks both the sentence and the tap target. A missing type (default "") or any
		// unlisted value matches no branch, leaving the body and icon views as they were set for
		// the row's previous use.
		String type = message.getStringAttribute("type", "");
		//用于存储拼凑的字符串
		String str = "";
		String name = message.getStringAttribute("name", "");
		String title = message.getStringAttribute("title", "");
		// Money defaults to "0", so the amount sentences read "0元" instead of showing an empty
		// amount.
		String money = message.getStringAttribute("money", "0");
		String solo_name = message.getStringAttribute("solo_name", "");
		String info = message.getStringAttribute("info", "");
		String nick = message.getStringAttribute("nick", "");
		String text = message.getStringAttribute("text", "");
		String link = message.getStringAttribute("link", "");
		message.getStringAttribute("solo", "");
		String task = message.getStringAttribute("task", "");

		
		//定义着色区间的下标变量
		int bstart;
		// bstart/bend mark the first colored phrase, fstart/fend the second, and cstart/cend the
		// third (used only by type 3). Each pair is a start index and an exclusive end for
		// setSpan.
		int bend;
		int fstart;
		int fend;
		int cstart;
		int cend;
		//1是申请委托
		if(type.equals("1")){
			holder.item_im_Ms_type.setBackgroundResource(R.drawable.committee);
			// For example, with name "Li" and title "Logo", str is "Li委托你完成Logo任务，快去和他签约吧". That
			// gives bstart 0 and bend 2, then fstart 7 (two characters for the name plus five
			// fixed ones) and fend 11, so the name is red and the title green.
			str+=(name+"委托你完成"+title+"任务"+"，快去和他签约吧");
			bstart= str.indexOf(name);
			bend = bstart + name.length();
			// lastIndexOf is used so that if the title text also occurs inside the name, the span
			// lands on the occurrence after the fixed text.
			fstart= str.lastIndexOf(title);
			fend = fstart + title.length();
			//SpannableStringBuilder为相对变长的字符串
			SpannableStringBuilder style=new SpannableStringBuilder(str);  
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5050")),bstart,bend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#10c453")),fstart,fend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.item_im_Ms_body.setText(style);
		}else if(type.equals("2")){
			holder.item_im_Ms_type.setBackgroundResource(R.drawable.newtask);
			str=str+(name+"发布了"+title+"任务"+"，快去竞标吧");
			bstart= str.indexOf(name);
			bend = bstart + name.length();
			fstart= str.lastIndexOf(title);
			fend = fstart + title.length();

			SpannableStringBuilder style=new SpannableStringBuilder(str);  
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5050")),bstart,bend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#10c453")),fstart,fend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.item_im_Ms_body.setText(style);
		}else if(type.equals("3")){
			holder.item_im_Ms_type.setBackgroundResource(R.drawable.payment);
			str+=(name+"在"+title+"任务中支付了"+money+"元");
			bstart= str.indexOf(name);
			bend = bstart + name.length();
			
			fstart= str.lastIndexOf(title);
			fend = fstart + title.length();
			
			cstart= str.indexOf(money);
			cend = cstart + money.length();

			SpannableStringBuilder style=new SpannableStringBuilder(str);  
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5050")),bstart,bend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#10c453")),fstart,fend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Type 3 colors the payer and the amount red and the task title green.
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5050")),cstart,cend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.item_im_Ms_body.setText(style);
		}else if(type.equals("4")){
			holder.item_im_Ms_type.setBackgroundResource(R.drawable.comments);
			str+=(name+"评价了"+title+"任务，快去看看吧");
			bstart= str.indexOf(name);
			bend = bstart + name.length();
			
			fstart= str.lastIndexOf(title);
			fend = fstart + title.length();

			SpannableStringBuilder style=new SpannableStringBuilder(str);  
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5050")),bstart,bend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#10c453")),fstart,fend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.item_im_Ms_body.setText(style);
		}else if(type.equals("5")){
			holder.item_im_Ms_type.setBackgroundResource(R.drawable.remindwage);
			// Type 5 colors both the sender name and the amount red.
			str+=("收到"+solo_name+"工资"+money+"元，快去钱包提现吧");
			bstart= str.indexOf(solo_name);
			bend = bstart + solo_name.length();
			fstart= str.lastIndexOf(money);
			fend = fstart + money.length();
			
			SpannableStringBuilder style=new SpannableStringBuilder(str);  
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5050")),bstart,bend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5050")),fstart,fend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.item_im_Ms_body.setText(style);
		}else if(type.equals("6")){
			holder.item_im_Ms_type.setBackgroundResource(R.drawable.reimburse);
			str+=(info+"的报销金额"+money+"元已到帐，快去钱包提现吧");
			bstart= str.indexOf(info);
			bend = bstart + info.length();

			fstart= str.lastIndexOf(money);
			fend = fstart + money.length();
			
			SpannableStringBuilder style=new SpannableStringBuilder(str);  
			
			// Type 6 reverses the usual colors: the info text is green and the amount red.
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#10c453")),bstart,bend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5050")),fstart,fend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.item_im_Ms_body.setText(style);
		}else if(type.equals("7")){
			holder.item_im_Ms_type.setBackgroundResource(R.drawable.withdrawal);
			// Only the amount is colored; nick appears as plain text.
			str+=("你有一笔提现已经到账。金额"+money+"元，请前往微信号("+nick+")查看详情");
			bstart= str.indexOf(money);
			bend = bstart + money.length();
			SpannableStringBuilder style=new SpannableStringBuilder(str);  
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5050")),bstart,bend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.item_im_Ms_body.setText(style);
			
		}else if(type.equals("8")){
			holder.item_im_Ms_type.setBackgroundResource(R.drawable.acceptance);
			str+=(name+"验收了"+title+"任务，快去看看吧");
			bstart= str.indexOf(name);
			bend = bstart + name.length();
			
			fstart= str.lastIndexOf(title);
			fend = fstart + title.length();
			
			SpannableStringBuilder style=new SpannableStringBuilder(str);  
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5050")),bstart,bend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#10c453")),fstart,fend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			holder.item_im_Ms_body.setText(style);
		}else if(type.equals("0")){
			holder.item_im_Ms_body.setText(text);
			
			// The icon shows the first character of the body on a green background. An empty body
			// gives an empty label instead of letting substring throw.
			String typetext = body.length() > 0 ? body.substring(0, 1) : "";
			holder.item_im_Ms_type.setText(typetext);
			holder.item_im_Ms_type.setBackgroundResource(R.color.green_word);
		}
		
		// A new listener is set on each bind, replacing the one from a recycled row's earlier
		// message. It reads the captured type, task, title and link of the message being bound.
		holder.item_ll_content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(type.equals("1")){
					context.startActivity(new Intent(context, AgreementInfoActivity.class)
					.putExtra("task", task));
				}else if(type.equals("2")){
					// Types 2, 3, 4 and 8 all open TaskDetailsAct with taskid taken from "task"
					// and a fixed type extra of "3".
					context.startActivity(new Intent(context, TaskDetailsAct.class)
					.putExtra("taskid", task)	
					.putExtra("title", title)	
					.putExtra("type", "3"));
				}else if(type.equals("3")){
					context.startActivity(new Intent(context, TaskDetailsAct.class)
					.putExtra("taskid", task)	
					.putExtra("title", title)	
					.putExtra("type", "3"));
				}else if(type.equals("4")){
					context.startActivity(new Intent(context, TaskDetailsAct.class)
					.putExtra("taskid", task)	
					.putExtra("title", title)	
					.putExtra("type", "3"));
				}else if(type.equals("5")){
					context.startActivity(new Intent(context, MyAcountActivity.class));
				}else if(type.equals("6")){
					context.startActivity(new Intent(context, MyAcountActivity.class));
				}else if(type.equals("7")){
					// The launch intent is null when no app with that package is installed, so a
					// tap then does nothing. The slide animation needs the Activity kept by the
					// constructor.
					Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
					// 未安装微信时没有启动意图
					if (intent != null) {
						context.startActivity(intent);
						activity.overridePendingTransition(R.anim.layout_r2l_in,R.anim.layout_r2l_out);
					}
				}else if(type.equals("8")){
					context.startActivity(new Intent(context, TaskDetailsAct.class)
					.putExtra("taskid", task)	
					.putExtra("title", title)	
					.putExtra("type", "3"));
				}else if(type.equals("0")){
					Intent intent = new Intent(context, PublicWebViewAct.class);
					intent.putExtra("url", link);
					context.startActivity(intent);
				}
			}
		});
        // The timestamp view is looked up on every bind, not held in the holder.
        TextView timestamp = (TextView) convertView.findViewById(R.id.timestamp);
        
        // The first row always shows its time. A later row hides its time when
        // DateUtils.isCloseEnough judges it near the previous message, so of two close rows 4 and
        // 5, only row 4 can show a time.
        if (position == 0) {
            timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            timestamp.setVisibility(View.VISIBLE);
            
        } else {
            // 与前一条消息时间相隔较远时，显示消息的时间戳
            EMMessage prevMessage = this.getItem(position - 1);

            // message2 is the same item as message, since both are fetched for the same position.
            EMMessage message2 = this.getItem(position);
            if (prevMessage != null
                    && DateUtils.isCloseEnough(message2.getMsgTime(),
                            prevMessage.getMsgTime())) {
                timestamp.setVisibility(View.GONE);
            } else {
                timestamp.setText(DateUtils.getTimestampString(new Date(
                        message.getMsgTime())));
                timestamp.setVisibility(View.VISIBLE);
            }
            
        }
		return convertView;
	}
	
	
	public static class ViewHolder{
		TextView item_im_Ms_body;
		TextView item_tv_Ms_title;
		TextView item_im_Ms_time;
		TextView item_im_Ms_type;
		LinearLayout item_ll_content;
	}

	
}
