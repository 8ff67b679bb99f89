/*
 * Shows one course entry passed in through intent extras: the course, room and section texts, plus
 * either the teacher or the class row, chosen by the user type stored in Share. initViews must run
 * before initListeners and initData, since both use the views it looks up.
 */
package com.welnotra.cn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

public class KCActivity extends BaseActivity {
	private TextView message_title;
	private LinearLayout ll_cc;
	private LinearLayout ll_tt;
	private TextView tv_course;
	private TextView tv_room;
	private TextView tv_section;
	private TextView tv_cll;
	private TextView tv_teacher;
	private String classess;
	private String course;
	private String room;
	private String section;
	private String teacher;
	private String cll;
	private String utp;
	@Override
	protected void initNet() {
		super.initNet();
		super.setNotOkNet(true);
	}
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_kc);
	}

	@Override
	protected void initViews() {
		super.initViews();
		message_title=(TextView) findViewById(R.id.message_title);
		ll_tt=(LinearLayout) findViewById(R.id.tv_ttt);//老师
		ll_cc=(LinearLayout) findViewById(R.id.tv_ccc);//班级
		tv_course=(TextView) findViewById(R.id.tv_course);
		tv_room=(TextView) findViewById(R.id.tv_room);
		tv_section=(TextView) findViewById(R.id.tv_section);
		tv_cll=(TextView) findViewById(R.id.tv_cll);
		tv_teacher=(TextView) findViewById(R.id.tv_teacher);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		message_title.setText(R.string.kcacourse);
	}

	@Override
	protected void initData() {
		super.initData();
		Intent intent=getIntent();
		// The activity must be started with extras; any missing key falls back to an empty string,
		// so its text view shows blank.
		Bundle b=intent.getExtras();
		section=b.getString("section", "");
		course=b.getString("course", "");
		room=b.getString("room", "");
		teacher=b.getString("teacher", "");
		classess=b.getString("classess", "");
		utp=Share.getString(this, GloableoKey.UserType);;
		// User type "2" hides the class row and fills in the teacher. Type "3" hides the teacher
		// row and fills in the class. Any other value leaves both rows visible and every text view
		// unfilled.
		if(utp.equals("2")){
			ll_cc.setVisibility(View.GONE);
			tv_course.setText(course);
			tv_room.setText(room);
			tv_section.setText(section);
			tv_teacher.setText(teacher);
		}else if(utp.equals("3")){
			ll_tt.setVisibility(View.GONE);
			tv_course.setText(course);
			tv_room.setText(room);
			tv_section.setText(section);
			tv_cll.setText(classess);
		}
	}

}
