/*
 * Feeds a PinnedHeaderExpandableListView from two parallel arrays: groupData[i] is the title of
 * group i, and childrenData[i] holds its children. Group rows and the pinned header are both
 * filled by configureHeader, which writes the group title. getHeaderState tells the list how to
 * draw the pinned header for the row at the top.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.widget.PinnedHeaderExpandableListView;

/**
 * Groups and their children as texts, with the pinned header of PinnedHeaderExpandableListView
 * showing the group being scrolled.
 */
public class PinnedHeaderExpandableAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {
	/**
	 * Needs one row for each entry of groupData; getChildrenCount indexes it by group position.
	 */
	private String[][] childrenData;
	private String[] groupData;
	private Context context;
	/**
	 * Read only by getHeaderState, to ask whether a group is expanded.
	 */
	private PinnedHeaderExpandableListView listView;

	public PinnedHeaderExpandableAdapter(String[][] childrenData, String[] groupData, Context context,
			PinnedHeaderExpandableListView listView) {
		this.childrenData = childrenData;
		this.groupData = groupData;
		this.context = context;
		this.listView = listView;
	}

	public int getGroupCount() {
		return groupData.length;
	}

	public int getChildrenCount(int groupPosition) {
		return childrenData[groupPosition].length;
	}

	public Object getGroup(int groupPosition) {
		return groupData[groupPosition];
	}

	public Object getChild(int groupPosition, int childPosition) {
		return childrenData[groupPosition][childPosition];
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Ids are positions, so they stay stable only as long as the arrays are left unchanged.
	 */
	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pinnedheaderexpandable_group_head, parent, false);
		}
		// A childPosition of -1 marks a group row rather than a child.
		configureHeader(convertView, groupPosition, -1);
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Child rows are plain TextViews built in code; a convertView that is not a TextView is
		// dropped and a new one is made.
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		text.setPadding(60, 24, 24, 24);
		text.setText(childrenData[groupPosition][childPosition]);
		return text;
	}

	public int getHeaderState(int groupPosition, int childPosition) {
		// The last child pushes the header up: with 3 children, childPosition 2 gives PUSHED_UP. A
		// group with no children matches -1 here, so its own group row also gives PUSHED_UP.
		// Otherwise, a collapsed group's row hides the header, and every other row shows it.
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			return PINNED_HEADER_PUSHED_UP;
		}
		return childPosition == -1 && !listView.isGroupExpanded(groupPosition) ? PINNED_HEADER_GONE : PINNED_HEADER_VISIBLE;
	}

	public void configureHeader(View header, int groupPosition, int childPosition) {
		((TextView) header.findViewById(R.id.groupto)).setText(groupData[groupPosition]);
	}
}
