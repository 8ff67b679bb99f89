/*
 * Lists School entries in rows of the item_school layout, building on MyBaseAdapter and using its
 * inflater and list fields. Each bind resets the logo to the fixed touxianghh drawable and loads
 * the school image from its URL through a BitmapUtils created once. It also sets the name and info
 * text and attaches a click handler to the row container that starts SchoolDetailAty.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.base.MyBaseAdapter;
import com.welnotra.cn.bean.School;
import com.welnotra.cn.ui.activity.SchoolDetailAty;

public class SchooAdapter extends MyBaseAdapter<School> {

	private BitmapUtils utils;
	/**
	 * Used to build and start the detail intent, so it needs to be an Activity context: this
	 * intent sets no FLAG_ACTIVITY_NEW_TASK.
	 */
	private Context myContext;

	public SchooAdapter(Context context) {
		super(context);
		this.myContext = context;
		utils = new BitmapUtils(context);
		// Only the decode format is set here; no loading or failure image is configured.
		utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public View myGetView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_school, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final School entity = list.get(position);
		// Every row gets the same logo drawable, and it is set on every bind so a reused row looks
		// the same as a new one.
		holder.bf_item_schol_logo.setImageResource(R.drawable.touxianghh);
		utils.display(holder.bf_item_schol_image, entity.getSchool_image());
		holder.bf_item_schol_name.setText(entity.getSchool_name());
		holder.bf_item_schol_info.setText(entity.getSchool_info());
		// Setting a new listener replaces the one left from the row's previous position.
		holder.bf_item_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(myContext, SchoolDetailAty.class);
				myContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's views; the constructor does the findViewById lookups once per inflated row.
	 */
	class ViewHolder {
		public ImageView bf_item_schol_logo; // 头像
		public ImageView bf_item_schol_image; // 学校显示图片
		public TextView bf_item_schol_name; // 学校名称
		public TextView bf_item_schol_info;// 学校简介
		LinearLayout bf_item_ll;

		public ViewHolder(View v) {
			bf_item_schol_logo = (ImageView) v.findViewById(R.id.bf_item_schol_logo);
			bf_item_schol_image = (ImageView) v.findViewById(R.id.bf_item_schol_image);
			bf_item_schol_name = (TextView) v.findViewById(R.id.bf_item_schol_name);
			bf_item_schol_info = (TextView) v.findViewById(R.id.bf_item_schol_info);
			bf_item_ll = (LinearLayout) v.findViewById(R.id.bf_item_ll);
		}

	}
}
