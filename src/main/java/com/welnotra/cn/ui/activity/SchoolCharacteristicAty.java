/*
 * Displays a pinned-header expandable list filled with generated placeholder groups and children.
 * initViews finds the list and sets the title, then initData fills the arrays, attaches the
 * inflated pinned header view and hands the arrays to PinnedHeaderExpandableAdapter.
 * GroupClickListener keeps at most one group open and tracks it in expandFlag.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.ui.adapter.PinnedHeaderExpandableAdapter;
import com.welnotra.cn.ui.widget.PinnedHeaderExpandableListView;

/**
 * 类描述: 学校特色界面
 */
public class SchoolCharacteristicAty extends BaseActivity {

	private TextView tvTitle;
	private PinnedHeaderExpandableListView explistview;
	private PinnedHeaderExpandableAdapter adapter;
	/**
	 * Both arrays are sized 18, but initData fills only indices 0 to 15, so the last two groups
	 * and the last two children of each row stay null.
	 */
	private String childrenData[][] = new String[18][18];
	private String groupData[] = new String[18];
	/**
	 * Index of the currently expanded group, or -1 when none is open.
	 */
	private int expandFlag = -1;

	@Override
	protected void initNet() {
		super.initNet();
		setNotOkNet(true);
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.aty_school_characteristic);
	}

	@Override
	protected void initViews() {
		super.initViews();
		explistview = (PinnedHeaderExpandableListView) findViewById(R.id.explistview);
		tvTitle = (TextView) findViewById(R.id.message_title);
		tvTitle.setText(R.string.characteristic);
	}

	@Override
	protected void initData() {
		super.initData();
		for (int i = 0; i < 16; i++) {
			groupData[i] = "分组" + i;
		}
		for (int i = 0; i < 16; i++) {
			for (int j = 0; j < 16; j++) {
				childrenData[i][j] = i + "-" + j;
			}
		}

		explistview.setHeaderView(getLayoutInflater().inflate(
				R.layout.pinnedheaderexpandable_group_head, explistview, false));
		/* 对列表组件设置适配器 */
		adapter = new PinnedHeaderExpandableAdapter(childrenData, groupData,
				getApplicationContext(), explistview);
		explistview.setAdapter(adapter);
	}

	/**
	 * Keeps a single group expanded: clicking a closed group collapses the open one first, and
	 * clicking the open one collapses it. Example: with group 3 open, clicking group 5 collapses
	 * 3, expands 5, scrolls 5 to the top and sets expandFlag to 5.
	 */
	class GroupClickListener implements ExpandableListView.OnGroupClickListener {

		/**
		 * groupPosition 被点击的组
		 */
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			
			// ------------设置二级树展开个数只能展开一个-------------------------
			if (expandFlag == -1) {
				// 展开被选中的group
				explistview.expandGroup(groupPosition);
				// 设置被选中的group置于顶部
				explistview.setSelectedGroup(groupPosition);
				expandFlag = groupPosition;
			} else if (expandFlag == groupPosition) {
				explistview.collapseGroup(expandFlag);
				expandFlag = -1;
			} else {
				explistview.collapseGroup(expandFlag);
				explistview.expandGroup(groupPosition);
				explistview.setSelectedGroup(groupPosition);
				expandFlag = groupPosition;
			}
			// Returning true consumes the click, so the list's default toggle does not undo the
			// expand or collapse done here.
			return true;
		}
	}
}
