/*
 * Lists school rankings, each row a picture loaded by BitmapUtils, a name and a summary. A tap on
 * a row opens PaiHangZuiActivity with that entry's flag and school name.
 */
package com.welnotra.cn.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.ZuiSchoolEntity;
import com.welnotra.cn.ui.activity.PaiHangZuiActivity;

import java.util.List;

/**
 * The school rankings (最…的大学): picture, name and summary; a tap opens that ranking.
 */
public class ZuiSchoolAdapter extends BaseAdapter {
	private Activity context;
	private List<ZuiSchoolEntity> list;
	/**
	 * One BitmapUtils, made in the constructor, serves every row of this adapter.
	 */
	private BitmapUtils bitmapUtils;

	public ZuiSchoolAdapter(Activity context, List<ZuiSchoolEntity> list) {
		this.context = context;
		this.list = list;
		bitmapUtils = new BitmapUtils(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.paihang_zui_item, parent, false);
		}
		final ZuiSchoolEntity entity = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_paihangzui_title)).setText(entity.schoolName);
		((TextView) convertView.findViewById(R.id.tv_paihangzui_info)).setText(entity.jianjie);
		bitmapUtils.display((ImageView) convertView.findViewById(R.id.iv_paihangzui_item), entity.schoolPic);
		// A new listener replaces the old one on each bind and captures the final entity, so a
		// recycled row opens the entry it shows now.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				context.startActivity(new Intent(context, PaiHangZuiActivity.class).putExtra("flag", entity.flag)
						.putExtra("titlezui", entity.schoolName));
			}
		});
		return convertView;
	}
}
