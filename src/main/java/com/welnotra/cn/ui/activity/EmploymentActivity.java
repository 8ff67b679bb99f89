/*
 * Shows a titled grid of job-site shortcuts and opens the resume editor when its edit area is
 * tapped. Three parallel arrays supply the URL, drawable id and label for each tile. initViews
 * builds an InfoData item from each array position and hands the list to JobAdapter, while a click
 * on the edit layout starts EditResumeActivity.
 */
package com.welnotra.cn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.InfoData;
import com.welnotra.cn.ui.adapter.JobAdapter;

import java.util.ArrayList;
import java.util.List;

/****
 * 就业Activity
 * 
 */
public class EmploymentActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private TextView message_title;
	private GridView job_gv_url;
	private RelativeLayout Rela_edit;
	private List<InfoData> list = new ArrayList<InfoData>();
	private JobAdapter adapter;
	private String type;
	/**
	 * img, name and jobUrl are parallel arrays: entry i of each describes the same tile, so any
	 * edit must keep all three aligned and at least 16 entries long.
	 */
	private int img[] = { R.drawable.job_58, R.drawable.job_liepinwang,
			R.drawable.job_anxinzhaogongzuo, R.drawable.job_qianchengwuyou,
			R.drawable.job_baixingwang, R.drawable.job_zhilian,
			R.drawable.job_boss, R.drawable.job_yimigongzuo,
			R.drawable.job_dagudagongwang, R.drawable.job_lagouwang,
			R.drawable.job_zhangshangqiuzhi, R.drawable.job_zhiduoduo,
			R.drawable.job_ganji, R.drawable.job_zhuoborencai,
			R.drawable.job_xiaozhiliao, R.drawable.job_more, };
	private String name[] = { "58同城", "猎聘", "安心找", "前程无忧", "百姓网","智联招聘",
			"boos直聘", "一米公众", "大谷网", "拉勾网", "掌上求职", "职多多", "赶集", "卓博人才网",
			"小职了", "更多" };
	private String jobUrl[] = {
			"http://bj.58.com/?utm_source=link&spm=s-35732567146006-ps-f-801.psy_mf020",
			"http://www.liepin.com/?mscid=s_00_pz1",
			"http://www.1anxin.com",
			"http://my.51job.com/careerpost/marketing/sem/baidu_v1.html?from=baiduad", 
			"http://beijing.baixing.com/gongzuo/?bannerId=2023&profile=PC-求职竞品%2F北京%26百姓网%26百姓网招聘",
			"http://www.zhaopin.com/?utm_source=other&utm_medium=cnt&utm_term=&utm_campaign=121113803&utm_provider=zp&sid=121113803&site=pzzhubiaoti",
			"http://www.bosszhipin.com/home?sid=sem_bm_spe_pinzhuan&pkn=pinpai",
			"http://www.1mi.cn",
			"http://daguu.com", "http://www.lagou.com/?utm_source=m_cf_cpt_baidu_pc",
			"http://www.hxrc.com/zpgg/APP/",
			"http://www.chinalao.com",
			"http://bj.ganji.com",
			"http://www.jobcn.com", "http://www.xzhiliao.com",
			"http://www.xzhiliao.com", };

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_job);
		// The launching Intent must carry an extras Bundle, because getString is called on the
		// result of getExtras directly.
		type = getIntent().getExtras().getString("type");
	}

	@Override
	protected void initViews() {
		super.initViews();
		message_title = (TextView) findViewById(R.id.message_title);
		job_gv_url = (GridView) findViewById(R.id.job_gv_url);
		Rela_edit = (RelativeLayout) findViewById(R.id.Rela_edit);
		adapter = new JobAdapter(this, list);
		job_gv_url.setAdapter(adapter);
		// The bound of 16 matches each array's length; for example, i = 15 pairs the last drawable
		// with the last label and URL. The icon is stored as the decimal string of its resource
		// id.
		for (int i = 0; i < 16; i++) {
			InfoData data = new InfoData();
			data.setPart(jobUrl[i]+"");
			data.setUrl_icon(img[i] + "");
			data.setName(name[i] + "");
			list.add(data);
		}
		// The adapter was attached while list was still empty, so it is told the data changed once
		// the loop has filled the list.
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void initListeners() {
		super.initListeners();
		Rela_edit.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		message_title.setText(R.string.employment);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only Rela_edit registers this listener, so any other id falls through to default and
		// does nothing.
		case R.id.Rela_edit:
			startActivity(new Intent(EmploymentActivity.this,
					EditResumeActivity.class));
			break;

		default:
			break;
		}

	}

}
