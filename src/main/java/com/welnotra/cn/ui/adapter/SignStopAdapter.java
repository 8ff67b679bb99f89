/*
 * Feeds an ExpandableListView with five fixed attendance groups, each headed by a label, a color
 * and a head count, and listing the students in that group with name and photo. Group i takes its
 * label from info, its color from colors, its count from groupData and its children from list, so
 * groupData and list must both hold at least five entries in that same order.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.SignStopData;

import java.util.List;

public class SignStopAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<List<SignStopData>> list;
	/**
	 * Five group labels; their count fixes getGroupCount.
	 */
	private String[] info = { "旷课", "迟到", "早退", "请假", "正常出勤" };
	private String[] groupData;
	/**
	 * Packed ARGB color ints, one per label at the same index, used for both the label text and
	 * the color strip.
	 */
	private int[] colors = { -253150, -12462605, -1716988, -225263,
			-7357297 };
	private LayoutInflater inflater;
	private BitmapUtils utils;

	public SignStopAdapter(Context context, List<List<SignStopData>> list,
			String[] groupData) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.groupData = groupData;
		utils = new BitmapUtils(context);
		utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public int getGroupCount() {
		return info.length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return info[groupPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The header is inflated fresh on each call and convertView is ignored, so every group
		// header is a new view.
		View view = inflater.inflate(R.layout.item_signstoptitle, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_titlecolor);
		TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
		tv.setText(info[groupPosition]);
		tv.setTextColor(colors[groupPosition]);
		tv_title.setBackgroundColor(colors[groupPosition]);
		// groupData[groupPosition] is shown as the count; a groupData array shorter than five
		// throws ArrayIndexOutOfBoundsException for the later groups.
		tv_num.setText(groupData[groupPosition] + "人");

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).size();
	}

	@Override
	public SignStopData getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only unique within a group, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		viewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_signstop, null);
			holder = new viewHolder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (viewHolder) convertView.getTag();
		}
		SignStopData entity = getChild(groupPosition, childPosition);
		holder.tv_stuname.setText(entity.getName());
		// Photos load through the single loader built in the constructor, decoded in RGB_565.
		utils.display(holder.iv_stupic, entity.getPic());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class viewHolder {
		TextView tv_stuname;// 学生姓名
		ImageView iv_stupic;// 学生头像

		public viewHolder(View v) {
			tv_stuname = (TextView) v.findViewById(R.id.tv_stuname);
			iv_stupic = (ImageView) v.findViewById(R.id.iv_stupic);
		}
	}
}
