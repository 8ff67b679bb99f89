/*
 * Shows task detail entries as rows with an image, a title and a date. BitmapUtils is set up once,
 * with the same default image for loading and for failure, and is reused for every row. getView
 * reads each entry's time field as seconds since the epoch and converts it into a short date
 * string.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.TaskDateilsBean;
import com.welnotra.cn.ui.widget.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 作业详情适配器
 */
public class TaskDateilsAdapter extends BaseAdapter {

	private Context	mContext;
	private List<TaskDateilsBean>	list;
	private BitmapUtils	bitmapUtils;

	public TaskDateilsAdapter(Context context, List<TaskDateilsBean> list) {
		this.mContext = context;
		this.list = list;
		bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultLoadingImage(R.drawable.solo_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.solo_logo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TaskDateilsBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder viewholder;
		if (convertView == null) {
			viewholder = new Viewholder();
			convertView = View.inflate(mContext,
					R.layout.item_task_details, null);
			viewholder.imgLogo = (RoundImageView) convertView
					.findViewById(R.id.taskDetails_imgLogo);
			viewholder.tvTitle = (TextView) convertView
					.findViewById(R.id.taskDetails_tvName);
			viewholder.tvDate = (TextView) convertView
					.findViewById(R.id.taskDetails_tvTime);

			convertView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) convertView.getTag();
		}

		TaskDateilsBean goBean = list.get(position);
		// An empty image URL shows the default image, so a recycled row does not keep the
		// previous image.
		if (!TextUtils.isEmpty(goBean.getImage())) {
			// 图片地址
			bitmapUtils.display(viewholder.imgLogo, goBean.getImage());

		} else {
			viewholder.imgLogo.setImageResource(R.drawable.solo_logo);
		}
		viewholder.tvTitle.setText(goBean.getSolo());
		if (!TextUtils.isEmpty(goBean.getTime())) {
			// The time must be a decimal count of seconds; other text throws
			// NumberFormatException.
			Long time = Long.parseLong(goBean.getTime());
			Date date = new Date(time * 1000L); // *1000 是精确到毫秒，不乘就是精确到秒
			String strtime;
			// Counts whole 365-day years since the epoch: time 86400 gives 0 and prints month-day,
			// while time 1000000000 gives 31 and prints year-month-day. Only a time of at least
			// 63072000 seconds, two such years, takes the year form.
			if (time / 365 / 24 / 3600 > 1) {
				// A new SimpleDateFormat is made on each bind and formats in the device's default
				// time zone.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				strtime = sdf.format(date);
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
				strtime = sdf.format(date);
			}
			viewholder.tvDate.setText(strtime);
		}
		

		return convertView;
	}

	class Viewholder {
		RoundImageView imgLogo;
		TextView tvTitle, tvDate;
	}

}
