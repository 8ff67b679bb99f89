/*
 * Feeds a grid from the shared list Bimp.tempSelectBitmap, capped by PublicWay.num: while the list
 * is below the cap, one extra cell follows the last picture and getView fills it with the add
 * icon.
 */
package com.welnotra.cn.camera.select.camera.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.camera.select.camera.Bimp;
import com.welnotra.cn.camera.select.camera.ImageItem;
import com.welnotra.cn.camera.select.camera.PublicWay;

/**
 * The photo wall: the pictures of Bimp.tempSelectBitmap, then an "add" cell while there is room.
 */
public class GridAdapter extends BaseAdapter {
	private final Activity activity;
	private final BitmapUtils bitmapUtils;

	public GridAdapter(Activity activity) {
		this.activity = activity;
		bitmapUtils = new BitmapUtils(activity);
	}

	/**
	 * Call after Bimp.tempSelectBitmap or PublicWay.num changes, since getCount and getView read
	 * them on each pass.
	 */
	public void update() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int n = Bimp.tempSelectBitmap.size();
		// Example: with num 9, 4 pictures give 5 cells, the last being the add cell; 9 pictures
		// give 9 cells and no add cell.
		return n < PublicWay.num ? n + 1 : n;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row layout's root must be an ImageView, so a recycled view is reused as is and only
		// its image is replaced.
		ImageView image = (ImageView) (convertView != null ? convertView : View.inflate(activity, R.layout.item_published_grida, null));
		// Only the extra cell reaches this branch, because position equals the list size only when
		// getCount added one.
		if (position == Bimp.tempSelectBitmap.size()) {
			image.setImageResource(R.drawable.icon_addpic_unfocused);
		} else {
			ImageItem item = Bimp.tempSelectBitmap.get(position);
			if (item.getBitmap() != null) {
				image.setImageBitmap(item.getBitmap());
			} else {
				// A picture without a bitmap is loaded by BitmapUtils, with the thumbnail path
				// preferred over the full image path.
				bitmapUtils.display(image, item.getThumbnailPath() != null ? item.getThumbnailPath() : item.getImagePath());
			}
		}
		return image;
	}
}
