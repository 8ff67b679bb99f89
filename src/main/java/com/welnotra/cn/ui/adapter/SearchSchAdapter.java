/*
 * Shows School entries as a one-line list, each row displaying the school name. The adapter keeps
 * the caller's list as its backing store, so addData and getData work on that same list, and
 * getView reuses recycled rows through a holder kept in the view tag.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.bean.School;

import java.util.List;

public class SearchSchAdapter extends BaseAdapter {
	private Context context;
	private List<School> list;
	private LayoutInflater inflater;

	public SearchSchAdapter(Context context, List<School> data) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		list = data;

	}

	public List<School> getData() {
		return list;
	}

	public void addData(List<School> data, boolean isClearOld) {
		if (isClearOld) {
			list.clear();
		}
		// New entries go to the front: with [A, B] held and [C] passed without clearing, the list
		// becomes [C, A, B]. Nothing here calls notifyDataSetChanged, so the caller does that for
		// the list view to redraw.
		list.addAll(0, data);

	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int position, View view, ViewGroup parent) {

		viewHoder hoder;

		if (view == null) {
			view = inflater.inflate(R.layout.item_searchsch, null);
			hoder = new viewHoder(view);
			view.setTag(hoder);
		} else {
			hoder = (viewHoder) view.getTag();
		}
		School entity = list.get(position);
		hoder.tv_sch_name.setText(entity.getSchool_name());

		return view;
	}

	class viewHoder {
		TextView tv_sch_name;

		public viewHoder(View v) {
			tv_sch_name = (TextView) v.findViewById(R.id.tv_sch_name);

		}
	}

}
