/*
 * Shows SalaryData records as rows of the item_salary layout, building on MyBaseAdapter, from
 * which it takes the inflater and list fields used here. myGetView creates or reuses a row through
 * a ViewHolder stored in the row's tag. It then writes the task, company name, money, an optional
 * date range and the state text. Finally it sets a pay-status label and its colour from the wages
 * field.
 */
package com.welnotra.cn.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.base.MyBaseAdapter;
import com.welnotra.cn.bean.SalaryData;
import com.welnotra.cn.ui.widget.RoundImageView;

public class SalaryAdapter extends MyBaseAdapter<SalaryData> {
	
	private BitmapUtils utils;
	/**
	 * Kept so that colour resources can be looked up while binding.
	 */
	private Context myContext;

	public SalaryAdapter(Context context) {
		super(context);
		this.myContext=context;
		utils = new BitmapUtils(context);
		utils.configDefaultLoadingImage(R.drawable.graylogo);
		utils.configDefaultLoadFailedImage(R.drawable.graylogo);
		utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	/**
	 * Turns off the lint warning about inflating with a null root; with no parent, the layout_
	 * attributes on the root of item_salary are ignored when the row is inflated.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View myGetView(int position, View convertView, ViewGroup parent) {
		ViewHolder hoder=null;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_salary,null);
			hoder=new ViewHolder(convertView);
			convertView.setTag(hoder);
		}else{
			hoder=(ViewHolder) convertView.getTag();
		}
		SalaryData entity=list.get(position);
		hoder.salary_tv_name.setText(entity.getTask());
		hoder.salary_tv_company.setText(entity.getName());
		// Money gets the 元 suffix, for example 300 becomes 300元.
		hoder.salary_tv_money.setText(entity.getMoney()+"元");
		// The range appears only when both ends are present: a gettime of A and an endtime of B
		// show as A至B. If either is null or empty, the view goes INVISIBLE and keeps its space.
		if(!TextUtils.isEmpty(entity.getGettime()) && !TextUtils.isEmpty(entity.getEndtime())){
			hoder.salary_tv_data.setVisibility(View.VISIBLE);
			hoder.salary_tv_data.setText(entity.getGettime()+"至"+entity.getEndtime());
		}else{
			hoder.salary_tv_data.setVisibility(View.INVISIBLE);
		}
		// The state string goes into the mark view.
		hoder.salary_tv_mark.setText(entity.getState());
		// Wages 1 shows 待发 (pending) in text_green and 2 shows 已发 (paid) in text_huise; any other
		// value changes neither the text nor the colour, so a reused row keeps the status it had
		// before.
		if("1".equals(entity.getWages())){
			hoder.salary_tv_state.setText("待发");
			hoder.salary_tv_state.setTextColor(myContext.getResources().getColor(R.color.text_green));
		}else if("2".equals(entity.getWages())){
			hoder.salary_tv_state.setTextColor(myContext.getResources().getColor(R.color.text_huise));
			hoder.salary_tv_state.setText("已发");
		}
		return convertView;
	}
	
	/**
	 * The constructor looks up all child views once, when the row is first inflated.
	 */
	class ViewHolder{
		RelativeLayout salary_rl_all;	//整个布局
		RoundImageView salary_icon;		//头像	
		TextView salary_tv_name,		//任务名称
		salary_tv_company,				//公司名称
		salary_tv_data,					//日期时间
		salary_tv_mark;					//详情
		TextView salary_tv_money;		//钱数 
		TextView salary_tv_state;		//状态
		public ViewHolder(View v){
			salary_rl_all=(RelativeLayout) v.findViewById(R.id.salary_rl_all);
			salary_icon=(RoundImageView) v.findViewById(R.id.salary_icon);
			salary_tv_name=(TextView) v.findViewById(R.id.salary_tv_name);
			salary_tv_company=(TextView) v.findViewById(R.id.salary_tv_company);
			salary_tv_data=(TextView) v.findViewById(R.id.salary_tv_data);
			salary_tv_mark=(TextView) v.findViewById(R.id.salary_tv_mark);
			salary_tv_money=(TextView) v.findViewById(R.id.salary_tv_money);
			salary_tv_state=(TextView) v.findViewById(R.id.salary_tv_state);
		}
	}
}
