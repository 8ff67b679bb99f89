/*
 * Shows a ranked list of schools: the title bar gets its text, then fifteen generated School rows
 * are handed to a UniversityTopAdapter on the list view. initViews must run before initData,
 * because DetailData uses the list view that initViews finds. DetailDatas fills the same list view
 * with nine map rows through a SimpleAdapter instead.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.School;
import com.welnotra.cn.ui.adapter.UniversityTopAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 院校排名
 */
public class UniversityTopAty extends BaseActivity {
	private TextView tvMessageTitle;

	private com.welnotra.cn.ui.adapter.UniversityTopAdapter mAdapter;
	/**
	 * Rows given to the adapter; DetailData only appends, so a second call would show thirty rows.
	 */
	private List<School> mList = new ArrayList<School>();

	// 院校排名
	private ListView UtaLvList; // university top activity listview list

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.aty_universitytop);
	}

	@Override
	protected void initViews() {
		super.initViews();
		tvMessageTitle = (TextView) findViewById(R.id.message_title);
		tvMessageTitle.setText(R.string.university_top_title);

		UtaLvList = (ListView) findViewById(R.id.list);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initData() {
		DetailData();
	}

	// 院校排名数据
	private void DetailData() {
		// Ranks are 1-based strings: i = 0 gives "1" and i = 14 gives "15", while each name
		// carries the 0-based index as a suffix.
		for (int i = 0; i < 15; i++) {
			School school = new School();
			school.setSchool_rinking((i + 1) + "");
			school.setSchool_name("清华大学" + i);
			mList.add(school);
		}
		mAdapter = new UniversityTopAdapter(this, mList);
		UtaLvList.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	// 院校排名数据
	public void DetailDatas() {
		List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 9; i++) {

			Map<String, Object> showitem = new HashMap<String, Object>();
			showitem.put("textItem", i);
			showitem.put("textnum2", "北京大学" + i);

			listems.add(showitem);
		}

		// Keys bind to view ids by position: "textItem" fills uta_tv_schoolranking and "textnum2"
		// fills uta_tv_school; the rank here is the 0-based Integer i, shown as its string form.
		SimpleAdapter adatper = new SimpleAdapter(this, listems,
				R.layout.li_universitytop_school, new String[] { "textItem",
						"textnum2" }, new int[] {
						R.id.uta_tv_schoolranking, R.id.uta_tv_school });

		// This is the same R.id.list view, so its adapter replaces whatever DetailData set.
		ListView listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(adatper);
		adatper.notifyDataSetChanged();
	}

}
