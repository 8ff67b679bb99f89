/*
 * Shows a grid of generated teacher entries and opens ExcellentTeacherDetailAty for the one
 * tapped. initViews sets the title and finds the grid, initListeners wires item clicks, and
 * initData builds 22 ExcellentTeacherData entries for SchoolExcellentTeacherAdapter.
 */
package com.welnotra.cn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.ExcellentTeacherData;
import com.welnotra.cn.ui.adapter.SchoolExcellentTeacherAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 名师风采界面
 */
public class SchoolExcellentTeacherAty extends BaseActivity {
	private TextView messageTitle;
	private GridView setaGvTeacherlist;
	private SchoolExcellentTeacherAdapter mAdapter;
	private List<ExcellentTeacherData> mList = new ArrayList<ExcellentTeacherData>();

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.aty_seta_teacherlist);
	}

	@Override
	protected void initViews() {
		super.initViews();
		messageTitle = (TextView) findViewById(R.id.message_title);
		messageTitle.setText(R.string.excellentteacher);
		setaGvTeacherlist = (GridView) findViewById(R.id.seta_gv_teacherlist);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		setaGvTeacherlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SchoolExcellentTeacherAty.this,
						ExcellentTeacherDetailAty.class);
				// The grid position, not any stored id, is sent as the teacher id string; tapping
				// the fifth cell sends "4".
				intent.putExtra("teacherID", position + "");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
	
			// Each name is a fixed base string with the index appended, giving 22 distinct sample
			// names numbered 0 to 21.
			for (int i = 0; i < 22; i++) {
				ExcellentTeacherData excellentTeacherData = new ExcellentTeacherData();
				excellentTeacherData.setTeacherName("李文博" + i);
				
				mList.add(excellentTeacherData);
			}
			mAdapter = new SchoolExcellentTeacherAdapter(this, mList);
			setaGvTeacherlist.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
	}
}
