/*
 * Renders SoloIntroduceData entries as rows that may each hold an image scaled to the full screen
 * width and a block of text. It builds on MyBaseAdapter, which supplies the inflater and the list
 * that myGetView reads. Each part is hidden with GONE when its data is empty.
 */
package com.welnotra.cn.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.base.MyBaseAdapter;
import com.welnotra.cn.bean.SoloIntroduceData;

public class SoloIntroduceAdapter extends MyBaseAdapter<SoloIntroduceData> {
	private Context	myContext;
	private BitmapUtils	utils;

	public SoloIntroduceAdapter(Context context) {
		super(context);
		myContext = context;
		utils = new BitmapUtils(context);
		utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public View myGetView(int position, View convertView, ViewGroup parent) {
		ViewHolder hoder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_solointroduce, null);
			hoder = new ViewHolder(convertView);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHolder) convertView.getTag();
		}

		SoloIntroduceData entity = list.get(position);

		if(TextUtils.isEmpty(entity.getUrl())){
			hoder.fw_si_pic.setVisibility(View.GONE);
			hoder.fw_si_text.setPadding(0, 0, 0, 0);
		}else{
			//如果url不为空的话才加载图片
			if(!TextUtils.isEmpty(entity.getWidth()) && !TextUtils.isEmpty(entity.getHeight()) && !TextUtils.isEmpty(entity.getUrl())){
				// The context must be an Activity because its window manager is read for the
				// screen width; any other Context type throws ClassCastException here.
				DisplayMetrics dm = new DisplayMetrics();  
				((Activity)myContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
				int screenWidth = dm.widthPixels;
				int w = Integer.valueOf(entity.getWidth());
				int h = Integer.valueOf(entity.getHeight());
				// The height keeps the image's aspect ratio at screen width: a 1080-pixel screen
				// with width "540" and height "300" gives 1080 * 300 / 540 = 600. Width and height
				// must be decimal strings; a width of "0" throws ArithmeticException and
				// non-numeric text throws NumberFormatException.
				int dph = screenWidth * h / w;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, dph);
				hoder.fw_si_pic.setLayoutParams(params);
				
				hoder.fw_si_pic.setVisibility(View.VISIBLE);
				utils.display(hoder.fw_si_pic, entity.getUrl());
			}else{
				// Views hidden with GONE are made VISIBLE again when a recycled row is given
				// an item that has content.
				hoder.fw_si_pic.setVisibility(View.GONE);
			}
		}
		if(TextUtils.isEmpty(entity.getText())){
			hoder.fw_si_text.setVisibility(View.GONE);
		}else{
			hoder.fw_si_text.setVisibility(View.VISIBLE);
			hoder.fw_si_text.setText(entity.getText());
		}

		return convertView;

	}

	class ViewHolder {
		TextView fw_si_text;
		ImageView fw_si_pic;

		public ViewHolder(View v) {
			fw_si_text = (TextView) v.findViewById(R.id.fw_si_text);
			fw_si_pic = (ImageView) v.findViewById(R.id.fw_si_pic);

		}
	}

}
