/*
 * Fills a grid of teachers from ExcellentTeacherData, each cell a placeholder portrait with the
 * teacher's name under it.
 */
package com.welnotra.cn.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.bean.ExcellentTeacherData;

import java.util.List;

/**
 * The famous teachers' grid: a portrait and the name.
 */
public class SchoolExcellentTeacherAdapter extends BaseAdapter {
	private Activity context;
	private List<ExcellentTeacherData> list;

	public SchoolExcellentTeacherAdapter(Activity context, List<ExcellentTeacherData> list) {
		this.context = context;
		this.list = list;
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
			convertView = context.getLayoutInflater().inflate(R.layout.youxiuxuesheng_item, parent, false);
			((ImageView) convertView.findViewById(R.id.iv_pic)).setImageResource(R.drawable.touxianghh);
		}
		((TextView) convertView.findViewById(R.id.tv_title)).setText(list.get(position).getTeacherName());
		return convertView;
	}
}
