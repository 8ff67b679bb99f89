/*
 * Binds rows and handles taps the same way as FrameWorkAdapter, with two differences: each row's
 * fw_it_rl container gets a background chosen by the item's type code, and the detail screen opens
 * with type "6". Rows are reused through the ViewHolder stored in the view tag. Images load
 * through the BitmapUtils set up in the constructor, which shows one drawable both while loading
 * and after a failure.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.FrameWorkData;
import com.welnotra.cn.ui.activity.InvestorDetailActivity;

import java.util.List;

public class FrameWorkAdapter2 extends BaseAdapter {

	private Context context;
	private List<FrameWorkData> list;
	private BitmapUtils utils;
	private String solo;

	public FrameWorkAdapter2(Context context, List<FrameWorkData> listsolo,
			String solo) {
		super();
		this.context = context;
		this.list = listsolo;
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
			// This uses the same item_framework layout as FrameWorkAdapter, but only this adapter
			// reads fw_it_rl, so that it can colour the container by type.
			holder.fw_it_rl = (RelativeLayout) convertView
					.findViewById(R.id.fw_it_rl);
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
		String typr = item.getType();
		// Codes "1" to "5" each pick one rounded background. Any other code, null included, sets
		// nothing here, so the container keeps whatever background it already had.
		if ("1".equals(typr)) {
			holder.fw_it_rl.setBackgroundResource(R.drawable.rounded_bottomceo);

		} else if ("2".equals(typr)) {
			holder.fw_it_rl.setBackgroundResource(R.drawable.rounded_bottomapp);
		} else if ("3".equals(typr)) {
			holder.fw_it_rl.setBackgroundResource(R.drawable.rounded_bottomcio);
		} else if ("4".equals(typr)) {
			holder.fw_it_rl.setBackgroundResource(R.drawable.rounded_bottomcoo);
		} else if ("5".equals(typr)) {
			holder.fw_it_rl.setBackgroundResource(R.drawable.rounded_bottomcfo);
		}

		final String userid = item.getUserid();
		final String staff = item.getStaff();

		// The listener is replaced on each bind, so the captured user id, name and staff belong to
		// the item now in the row.
		holder.fw_it_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context,
						InvestorDetailActivity.class);
				intent.putExtra("or_id", userid);
				intent.putExtra("soloid", solo);
				intent.putExtra("title", name);
				// The detail screen receives or_id, soloid, title, type and staff; type is "6"
				// here and "5" in FrameWorkAdapter.
				intent.putExtra("type", "6");
				intent.putExtra("staff", staff);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		public ImageView fw_it_pic;
		public RelativeLayout fw_it_rl; // 类型背景
		public TextView fw_it_name;// 名称
		public TextView fw_it_introduce; // 简介

	}

}
