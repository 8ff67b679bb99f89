/*
 * Backs the cover flow with one ImageView per InfoData, whose picture is shown from getImg through
 * xUtils BitmapUtils. The list is kept by reference, so its size when getCount is called is the
 * item count.
 */
package com.welnotra.cn.ui.widget.fancycoverflow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.bean.InfoData;

import java.util.List;

/**
 * The pictures (InfoData.getImg) of a FancyCoverFlow, loaded from their URLs.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlowSampleAdapter extends android.widget.BaseAdapter {
	private Context context;
	private List<InfoData> list;
	private BitmapUtils bitmapUtils;

	public FancyCoverFlowSampleAdapter(Context context, List<InfoData> list) {
		this.context = context;
		this.list = list;
		// One BitmapUtils is shared by all the items of this adapter.
		bitmapUtils = new BitmapUtils(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// An item's id is simply its position.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is reused only when it is already an ImageView.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		// Each cell is a square half the screen width wide, for example 540 pixels on a screen
		// 1080 pixels wide.
		int size = context.getResources().getDisplayMetrics().widthPixels / 2;
		image.setLayoutParams(new Gallery.LayoutParams(size, size));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		bitmapUtils.display(image, list.get(position).getImg());
		return image;
	}
}
