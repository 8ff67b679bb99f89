/*
 * Shows NotifictionBean items in item_notification rows with the text, the sender name, the time
 * and an avatar, and opens NotificationDetailedActivity when a row is tapped. The list can be
 * replaced with setList or emptied with clearList, and each of these calls notifyDataSetChanged so
 * the ListView re-reads getCount and rebinds. One BitmapUtils instance loads the avatars of all
 * rows.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.NotifictionBean;
import com.welnotra.cn.ui.activity.NotificationDetailedActivity;
import com.welnotra.cn.ui.widget.CircleImageView;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {

	private List<NotifictionBean> list;
	private LayoutInflater inflater;
	private Context context;
	private BitmapUtils utils;

	/**
	 * The list reference is stored as given, with no copy, so the caller and the adapter share one
	 * List object.
	 */
	public NotificationAdapter(Context context, List<NotifictionBean> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		utils = new BitmapUtils(context);
		utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	/**
	 * A null argument is ignored, so the current rows stay and no refresh happens.
	 */
	public void setList(List<NotifictionBean> lt) {
		if (lt != null) {
			list = lt;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * clear() empties the shared List object itself, so the caller's list becomes empty as well.
	 * The refresh runs even when the list is null.
	 */
	public void clearList() {
		if (list != null) {
			list.clear();
		}
		// 列表清空，更新UI
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView and getItem are never called for it.
		return null == list ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_notification, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final NotifictionBean tongzhi = (NotifictionBean) list.get(position);
		holder.tv_msg_info.setText(tongzhi.getInfo());
		holder.tv_user_name.setText(tongzhi.getName());
		holder.tv_msg_time.setText(tongzhi.getTime());
		holder.tz_iv_pic.setUseDefaultStyle(false);
		// BitmapUtils loads the avatar URL asynchronously into the recycled image view.
		utils.display(holder.tz_iv_pic, tongzhi.getAvatar());
		holder.rl_tongzhi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						NotificationDetailedActivity.class);
				// The detail screen gets time, name, info and getImage() as extras. getImage() is
				// a separate field from the avatar shown in the row.
				intent.putExtra("msgTime", tongzhi.getTime());
				intent.putExtra("msgForm", tongzhi.getName());
				intent.putExtra("msgInfo", tongzhi.getInfo());
				intent.putExtra("msgPic", tongzhi.getImage());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		RelativeLayout rl_tongzhi;
		TextView tv_msg_info;
		TextView tv_user_name;
		TextView tv_msg_time;
		CircleImageView tz_iv_pic;

		/**
		 * Every lookup uses a tz_-prefixed id from item_notification.
		 */
		public ViewHolder(View v) {
			this.rl_tongzhi = (RelativeLayout) v.findViewById(R.id.tz_rl_tongzhi);
			this.tv_msg_info = (TextView) v.findViewById(R.id.tz_tv_msg);
			this.tv_user_name = (TextView) v.findViewById(R.id.tz_tv_name);
			this.tv_msg_time = (TextView) v.findViewById(R.id.tz_tv_time);
			this.tz_iv_pic = (CircleImageView) v.findViewById(R.id.tz_iv_pic);
		}

	}

}
