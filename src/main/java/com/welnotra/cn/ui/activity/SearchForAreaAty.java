/*
 * Lists the province names from the school_areas resource. A tap opens ChaXunXiangQingYeActivity
 * with the chosen name as "xiaoming" and "code" 1.
 */
package com.welnotra.cn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

/**
 * 按地区查询: the provinces; a tap lists the schools of that province.
 */
public class SearchForAreaAty extends BaseActivity {

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.aty_search_area);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setMSCtitle("按地区查询");
		// Declared final so the click listener can index the same array the adapter shows; list
		// positions and array indexes match one to one.
		final String[] areas = getResources().getStringArray(R.array.school_areas);
		ListView listView = (ListView) findViewById(R.id.sfa_lv_area);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, areas));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Sends code 1 here, where SearchForPrefessionAty sends 2 with a profession name.
				startActivity(new Intent(SearchForAreaAty.this, ChaXunXiangQingYeActivity.class).putExtra("xiaoming", areas[position])
						.putExtra("code", 1));
			}
		});
	}
}
