/*
 * Binds FrameWorkData items to item_framework rows that show a picture, a name and an
 * introduction, and reuses rows through a ViewHolder kept in the view tag. Pictures load through
 * one BitmapUtils set up in the constructor. Tapping a picture opens InvestorDetailActivity for
 * that item and passes the solo string given at construction, along with the item's user id, name
 * and staff.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.FrameWorkData;
import com.welnotra.cn.ui.activity.InvestorDetailActivity;

import java.util.List;

public class FrameWorkAdapter extends BaseAdapter {

	private Context context;
	private List<FrameWorkData> list;
	private BitmapUtils utils;
	private String solo;

	public FrameWorkAdapter(Context context, List<FrameWorkData> list,
			String solo) {
		super();
		this.context = context;
		this.list = list;
		// The same drawable is shown while loading and after a failed load; RGB_565 uses two bytes
		// per pixel and has no alpha.
		this.utils = new BitmapUtils(context);
		this.utils.configDefaultLoadingImage(R.drawable.img_backgroud_fail);
		this.utils.configDefaultLoadFailedImage(R.drawable.img_backgroud_fail);
		this.utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		this.solo = solo;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FrameWorkData getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_framework, null);
			holder = new ViewHolder();

			holder.fw_it_pic = (ImageView) convertView
					.findViewById(R.id.fw_it_pic);
			holder.fw_it_name = (TextView) convertView
					.findViewById(R.id.fw_it_name);
			holder.fw_it_introduce = (TextView) convertView
					.findViewById(R.id.fw_it_introduce);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		FrameWorkData item = getItem(position);
		utils.display(holder.fw_it_pic, item.getPic());
		final String name = item.getName();
		holder.fw_it_name.setText(name);
		holder.fw_it_introduce.setText(item.getIntroduce());
		final String userid = item.getUserid();
		final String staff = item.getStaff();
		
		// A new listener is set on every bind, so a recycled row opens the item it shows now and
		// not the one it was first built for; the values it sends are captured as finals at bind
		// time.
		holder.fw_it_pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(context, InvestorDetailActivity.class);
				intent.putExtra("or_id", userid);
				intent.putExtra("soloid", solo);
				intent.putExtra("title", name);
				// This adapter sends type "5"; FrameWorkAdapter2 sends "6" to the same activity.
				intent.putExtra("type", "5");
				intent.putExtra("staff", staff);
				context.startActivity(intent);
			}
		});
		
		
		return convertView;
	}

	class ViewHolder {
		public ImageView fw_it_pic;
		public TextView fw_it_name;// 名称
		public TextView fw_it_introduce; // 简介
	}

}
