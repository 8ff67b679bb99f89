/*
 * Lists a school's news items, each row showing the title and time from SchoolInfoData and, for
 * new items, a marker.
 */
package com.welnotra.cn.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.bean.SchoolInfoData;

import java.util.List;

/**
 * The school detail's news rows: title and time; type "1" rows are marked as new.
 */
public class SchoolInformationAdapter extends BaseAdapter {
	private Activity context;
	private List<SchoolInfoData> list;

	public SchoolInformationAdapter(Activity context, List<SchoolInfoData> list) {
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
			convertView = context.getLayoutInflater().inflate(R.layout.item_school_info, parent, false);
		}
		SchoolInfoData data = list.get(position);
		((TextView) convertView.findViewById(R.id.sia_tv_title)).setText(data.getInfoTitle());
		((TextView) convertView.findViewById(R.id.sia_tv_time)).setText(data.getInfoTime());
		// The marker is set on every bind: VISIBLE for type "1" and GONE otherwise, so a recycled
		// row keeps no old marker. A null type counts as not new.
		convertView.findViewById(R.id.sia_tv_new).setVisibility("1".equals(data.getInfoType()) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
