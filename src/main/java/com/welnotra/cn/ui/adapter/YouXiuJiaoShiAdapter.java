/*
 * Shows teachers as rows with a picture and a title. Tapping the picture opens YouXiuActivity with
 * the teacher's picture URL, title and id, plus a "code" extra of 2. getView binds each
 * TeacherEntity from the list held by reference, loading its title picture with a BitmapUtils.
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
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.TeacherEntity;
import com.welnotra.cn.ui.activity.YouXiuActivity;

import java.util.List;

public class YouXiuJiaoShiAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private Context context;
	private List<TeacherEntity> lists;

	public YouXiuJiaoShiAdapter(Context context, List<TeacherEntity> lists) {
		super();
		this.context = context;
		this.lists = lists;
		// The inflater is made once here and reused for every new row.
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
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
		// Only a missing view is inflated and given a new holder as its tag. Recycled views
		// already carry one.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.youxiuxuesheng_item, null);
			holder.tv = (TextView) convertView.findViewById(R.id.tv_title);
			holder.image1 = (ImageView) convertView.findViewById(R.id.iv_pic);
			convertView.setTag(holder);
		}
		// The holder is read from the tag on both paths, so new and recycled rows are bound the
		// same way.
		holder = (ViewHolder) convertView.getTag();
		final TeacherEntity entity = lists.get(position);

		// A BitmapUtils is built and set to RGB_565 decoding on every bind. The field holds only
		// the one made for the last bound row.
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.display(holder.image1, entity.getTitlepic());
		holder.tv.setText(entity.gettitle());
		// The listener is replaced on every bind. It captures the final entity, so a tap on a
		// recycled row uses the teacher that row now shows.
		holder.image1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, YouXiuActivity.class);
				intent.putExtra("pic", entity.getTitlepic());
				intent.putExtra("name", entity.gettitle());
				intent.putExtra("id", entity.getId());
				// The code extra is the int 2, put in the same way as by the student list adapter.
				intent.putExtra("code", 2);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView image1;
		TextView tv;
	}
}
