/*
 * Shows a fixed header row followed by one row per task bean, so the count is one more than the
 * list size and row n shows list entry n-1. The header is inflated anew each time, and its button
 * opens a dialog that offers two ways to publish a task, one of which places a phone call. Task
 * rows reuse recycled views through a Viewholder tag and load the logo asynchronously with
 * BitmapUtils, falling back to a default drawable.
 */
package com.welnotra.cn.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.soloGoBean;
import com.welnotra.cn.ui.widget.RoundImageView;
import com.welnotra.cn.utils.MyTextutil;

import java.util.List;

public class ReleaseTaskAdapter extends BaseAdapter {

	private Context mContext;
	private List<soloGoBean> list;
	private BitmapUtils bitmapUtils;
	
	public ReleaseTaskAdapter(Context context,List<soloGoBean> list){
		this.mContext=context;
		this.list=list;
		// The same placeholder drawable is used while loading and on failure; RGB_565 uses half
		// the memory per pixel of ARGB_8888.
		bitmapUtils=new BitmapUtils(mContext);
		bitmapUtils.configDefaultLoadingImage(R.drawable.solo_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.solo_logo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		
	}
	
	@Override
	public int getCount() {
		return list.size()+1;
	}

	@Override
	public soloGoBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Position 0 always builds the header from scratch and never uses convertView.
		if(position==0){//头布局
			view = View.inflate(mContext, R.layout.acitivity_virtual_corporation_headview2, null);
			TextView view1 = (TextView) view.findViewById(R.id.VC_tv_name);
			RelativeLayout VC_lin2 = (RelativeLayout) view.findViewById(R.id.VC_lin2);
			VC_lin2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog();
				}
			});
		}else{
			// Subtracting one skips the header slot.
			final soloGoBean goBean = list.get(position-1);
		
			Viewholder viewholder;
			// Only a convertView that is a RelativeLayout is reused, with its tag read as a
			// Viewholder; null or any other view leads to a fresh inflation.
			if (convertView != null && convertView instanceof RelativeLayout) {
				view = convertView;
				viewholder = (Viewholder) convertView.getTag();
			} else {
				viewholder = new Viewholder();
				view = View.inflate(mContext, R.layout.item_taskhome2, null);
				viewholder.imgLogo= (RoundImageView) view.findViewById(R.id.taskhome_imgLOgo);
				viewholder.tvTitle = (TextView) view.findViewById(R.id.taskhome_tvTitle);
				viewholder.taskhome_ivfull= (ImageView) view.findViewById(R.id.taskhome_ivfull);
				viewholder.tvPay= (TextView) view.findViewById(R.id.taskhome_tvPay);
				viewholder.tvName= (TextView) view.findViewById(R.id.taskhome_tvName);
				viewholder.tvAddress= (TextView) view.findViewById(R.id.taskhome_tvAddress);
				viewholder.tvDate= (TextView) view.findViewById(R.id.taskhome_tvDate);
				viewholder.tvClick= (TextView) view.findViewById(R.id.taskhome_tvClick);
				view.setTag(viewholder);
			}
			
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.solo_logo);
			// An empty or null logo URL sets the default drawable directly, which also replaces
			// any image left over from a recycled row.
			if (!TextUtils.isEmpty(goBean.getLogo())) {
				bitmapUtils.display(viewholder.imgLogo, goBean.getLogo());
			} else {
				viewholder.imgLogo.setImageResource(R.drawable.solo_logo);
			}
			viewholder.tvTitle.setText(goBean.getTitle());
			viewholder.tvPay.setText(goBean.getPay());
			viewholder.tvName.setText(goBean.getName());
			viewholder.tvAddress.setText(goBean.getAddress());
			viewholder.tvDate.setText(goBean.getDate());
			viewholder.tvClick.setText(goBean.getClick());
			// A quan value of "2" shows taskhome_ivfull; any other value hides it, so recycled
			// rows don't keep it.
			if("2".equals(goBean.getQuan())){
				viewholder.taskhome_ivfull.setVisibility(View.VISIBLE);
			}else{
				viewholder.taskhome_ivfull.setVisibility(View.GONE);
			}
		}
		return view;
	}


	
	class Viewholder {
		RoundImageView imgLogo;
		TextView tvTitle,tvPay,tvName,tvAddress,tvDate,tvClick;
		ImageView taskhome_ivfull;
	}
	
	/**
	 * Each call builds a new dialog; the info text is passed through MyTextutil.ToDBC before it is
	 * shown.
	 */
	private void showDialog() {
		final Dialog SelectInputDialog=new Dialog(mContext, R.style.myDialog);
		SelectInputDialog.setContentView(R.layout.dialog_hairtask);
		
		TextView si_hairtask_tv_sure=(TextView)SelectInputDialog.findViewById(R.id.si_hairtask_tv_sure);
		TextView si_hairtask_tv_cancel=(TextView)SelectInputDialog.findViewById(R.id.si_hairtask_tv_cancel);
		TextView si_hairtask_tv_info=(TextView)SelectInputDialog.findViewById(R.id.si_hairtask_tv_info);
		si_hairtask_tv_info.setText(MyTextutil.ToDBC("   1:请前往网站发布任务:http://www.task-portal.example"+"\n"
														+"   2:直接致电我们,口述您的需求,委托我们发布任务,委托免费,详情垂询 010-55501234"));
		// The confirm button only closes the dialog.
		si_hairtask_tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectInputDialog.dismiss();
			}
		});
		si_hairtask_tv_cancel.setOnClickListener(new View.OnClickListener() {
			// The cancel button closes the dialog and then starts ACTION_CALL with the tel URI,
			// which dials directly and on Android needs the CALL_PHONE permission.
			@Override
			public void onClick(View v) {
				SelectInputDialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_CALL);
	            intent.setData(Uri.parse("tel:01055501234"));
	            mContext.startActivity(intent);
			}
		});
		SelectInputDialog.show();
	}
}
