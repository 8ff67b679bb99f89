/*
 * Adapts a list of SubjectData rows for a ListView, showing each row's subject name, employment
 * level and wage in three text views. getView inflates li_sfpa_mainlist only when no recycled view
 * is given, caches the three TextViews in a ViewHolder stored as the view's tag, and rebinds them
 * from the item at that position on every call.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.bean.SubjectData;

import java.util.List;

public class SearchForPrefessionAdapter extends BaseAdapter {
	private Context context;
	private List<SubjectData> list;
	private LayoutInflater inflater;

	public SearchForPrefessionAdapter(Context context, List<SubjectData> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view shows nothing instead of failing;
		// getItem and getView still index the list directly.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHoder;
		if (convertView == null) {
			viewHoder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			// The inflater is fetched from the context here, once per newly created row, rather
			// than in the constructor.
			convertView = inflater.inflate(R.layout.li_sfpa_mainlist, null);
			viewHoder.sfpaTvSubjectname = (TextView) convertView
					.findViewById(R.id.sfpa_tv_subjectname);
			viewHoder.sfpaTvEmploymentlevel = (TextView) convertView
					.findViewById(R.id.sfpa_tv_employmentlevel);
			viewHoder.sfpaTvWage = (TextView) convertView
					.findViewById(R.id.sfpa_tv_wage);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHolder) convertView.getTag();
		}
		SubjectData subjectData = list.get(position);
		if (subjectData != null) {
			viewHoder.sfpaTvSubjectname.setText(subjectData
					.getSubjectName());
			viewHoder.sfpaTvEmploymentlevel.setText(subjectData
					.getEmploymentlevel());
			viewHoder.sfpaTvWage.setText(subjectData.getWage());
		}

		return convertView;
	}

	class ViewHolder {
		private TextView sfpaTvSubjectname;// 专业名称
		private TextView sfpaTvEmploymentlevel;// 就业率
		private TextView sfpaTvWage;// 薪资
	}
}
