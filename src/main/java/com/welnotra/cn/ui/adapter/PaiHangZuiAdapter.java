/*
 * Shows ranked school entries in paihang_zui_item rows, each with a banner image sized to the
 * screen width, a title and info text. The screen width is read once in the constructor and used
 * to set the image size when a row is inflated. Tapping the image or the info text opens
 * XueXiaoZhanShiActivity with the entry's id under "schoolId".
 */
package com.welnotra.cn.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.ZuiPaiHangEntity;
import com.welnotra.cn.ui.activity.XueXiaoZhanShiActivity;

import java.util.List;

public class PaiHangZuiAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ZuiPaiHangEntity> lists;
	private Context context;
	private BitmapUtils bitmapUtils;
	private int width;
	private int height;

	/**
	 * The context is cast to Activity to reach the window manager, so passing any other Context
	 * throws ClassCastException during construction.
	 */
	public PaiHangZuiAdapter(Context context, List<ZuiPaiHangEntity> lists) {
		this.context = context;
		this.lists = lists;
		this.inflater = LayoutInflater.from(context);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
	}

	@Override
	public int getCount() {
		// The list must be non-null. Unlike some other adapters, this one has no null guard.
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.paihang_zui_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_paihangzui_item);
			RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
			// The division runs before the multiplication in integer arithmetic. For a width of
			// 1080, 1080 / 62 = 17 and 17 * 35 = 595, which is slightly less than the exact 609.
			para.height = width / 62 * 35;
			para.width = width;
			holder.image.setLayoutParams(para);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_paihangzui_title);
			holder.infos = (TextView) convertView
					.findViewById(R.id.tv_paihangzui_info);
			convertView.setTag(holder);
		}
		// The holder is always read back from the tag, and this covers both the freshly inflated
		// row and a recycled one.
		holder = (ViewHolder) convertView.getTag();
		final ZuiPaiHangEntity entity = lists.get(position);
		holder.title.setText(entity.getTitle());
		holder.infos.setText(entity.getinfos());
		if (entity.getschoolImg() != null) {
			// A new BitmapUtils is created on each bind that has an image URL. When the URL is
			// null, no display call is made for the row.
			bitmapUtils = new BitmapUtils(context);
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bitmapUtils.display(holder.image, entity.getschoolImg());
		}

		// The image and the info text open the same screen with the same id. The title has no
		// click listener.
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,
						XueXiaoZhanShiActivity.class);
				intent.putExtra("schoolId", entity.getId());
				context.startActivity(intent);
			}
		});
		holder.infos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,
						XueXiaoZhanShiActivity.class);
				intent.putExtra("schoolId", entity.getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {

		ImageView image;
		TextView title;
		TextView infos;
	}
}
