/*
 * Shows InfoData entries as item_job_work rows with a logo and a name, and reuses rows through a
 * ViewHolder in the view tag. Tapping a row's rl_job container opens PublicWebViewAct with the
 * item's name as urlname and its getPart value as url.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.InfoData;
import com.welnotra.cn.ui.activity.PublicWebViewAct;

import java.util.List;

public class JobAdapter extends BaseAdapter {

	private Context context;
	private List<InfoData> list;
	private BitmapUtils utils;

	public JobAdapter(Context context, List<InfoData> list) {
		super();
		this.context = context;
		this.list = list;
		// Logos load in RGB_565 with no loading or failure drawables set, unlike the framework
		// adapters.
		this.utils = new BitmapUtils(context);
		utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {
		// list must not be null here, because its size is read directly.
		return list.size();
	}

	@Override
	public InfoData getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_job_work, null);
			holder = new ViewHolder();

			holder.iv_urlicon = (ImageView) convertView
					.findViewById(R.id.iv_urlicon);
			holder.tv_urlname = (TextView) convertView
					.findViewById(R.id.tv_urlname);
			holder.rl_job = (RelativeLayout) convertView
					.findViewById(R.id.rl_job);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		InfoData schoolJob = getItem(position);
		utils.display(holder.iv_urlicon, schoolJob.getLogo());
		holder.tv_urlname.setText(schoolJob.getName());
		final String name=schoolJob.getName();
		final String weburl=schoolJob.getPart();
		// The listener is replaced on each bind, so a recycled row opens the page of the item it
		// shows now; name and url are captured as finals at bind time.
		holder.rl_job.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent(context,PublicWebViewAct.class);
				intent.putExtra("urlname", name);
				intent.putExtra("url", weburl);
				context.startActivity(intent);
			
			}
		});
		return convertView;
	}

	class ViewHolder {

		public ImageView iv_urlicon;// 外链图标
		public TextView tv_urlname;// 外链名称
		RelativeLayout rl_job;

	}
}
