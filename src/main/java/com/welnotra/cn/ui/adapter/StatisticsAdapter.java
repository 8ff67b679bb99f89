/*
 * Lists StatisticsData entries as rows showing a class name. It extends MyBaseAdapter, taking the
 * inflater from it and reading each row's entry through the inherited getItem; a recycled row
 * keeps its holder in the view tag.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.MyBaseAdapter;
import com.welnotra.cn.bean.StatisticsData;

import java.util.List;

public class StatisticsAdapter extends MyBaseAdapter<StatisticsData> {
	private Context	mContext;
	/**
	 * This field hides the list of the superclass and is never assigned in this class; rows come
	 * from the superclass's list through getItem.
	 */
	private List<StatisticsData>	list;

	public StatisticsAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public View myGetView(int position, View view, ViewGroup parent) {
		viewHoder hoder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_tstatistics, null);
			hoder = new viewHoder(view);
			view.setTag(hoder);
		} else {
			hoder = (viewHoder) view.getTag();
		}

		StatisticsData entity = (StatisticsData) getItem(position);
		hoder.tv_cls_name.setText(entity.getSt_cls_name());

		// A new listener replaces the previous one on every bind, so a recycled row carries no
		// listener from an earlier position.
		hoder.rl_cls_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

		return view;
	}

	class viewHoder {
		TextView tv_cls_name;// 班级名称
		RelativeLayout rl_cls_name;// 主布局

		public viewHoder(View v) {
			// The holder looks the two views up once per inflated row, using the st_ prefixed ids
			// of item_tstatistics.
			tv_cls_name = (TextView) v.findViewById(R.id.st_tv_cls_name);
			rl_cls_name = (RelativeLayout) v.findViewById(R.id.st_rl_name);
		}
	}
}
