/*
 * Binds signBean records into item_laoshi rows that show an avatar, a name and a course, and turns
 * a tap on a row into a move to QiandaoActivity. The inherited inflater and list come from
 * MyBaseAdapter, and myGetView reuses rows through a ViewHolder kept in each view's tag. A tap
 * copies seven fields of that row's bean into intent extras. It then finishes the screens held in
 * LeidaActivity.instance and MoreSignActivity.mContext and starts the new screen from the context
 * passed to the constructor.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.base.MyBaseAdapter;
import com.welnotra.cn.bean.signBean;
import com.welnotra.cn.ui.activity.LeidaActivity;
import com.welnotra.cn.ui.activity.MoreSignActivity;
import com.welnotra.cn.ui.activity.QiandaoActivity;
import com.welnotra.cn.ui.widget.CircleImageView;

public class MoreSignAdapter extends MyBaseAdapter<signBean> {

	private Context myContext;
	private BitmapUtils utils;

	public MoreSignAdapter(Context c) {
		super(c);
		myContext = c;
		// The adapter has one BitmapUtils that every row shares. The shadow avatar drawable shows
		// while a thumb loads and also when loading fails, and RGB_565 decodes each pixel in two
		// bytes with no alpha.
		utils = new BitmapUtils(c);
		utils.configDefaultLoadingImage(R.drawable.mini_avatar_shadow1);
		utils.configDefaultLoadFailedImage(R.drawable.mini_avatar_shadow1);
		utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public View myGetView(int position, View convertView, ViewGroup parent) {
		ViewHolder hoder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_laoshi, null);
			hoder = new ViewHolder(convertView);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHolder) convertView.getTag();
		}
		// The bean's values are copied into final locals so that the anonymous listener keeps this
		// position's data, not whatever the list holds when the tap happens.
		final signBean entity = (signBean) list.get(position);
		utils.display(hoder.iv_pic, entity.getThumb());
		hoder.tv_name.setText(entity.getName());
		hoder.tv_keming.setText(entity.getCourse());
		final String avatar = entity.getThumb();
		final String name = entity.getName();
		final String keming = entity.getCourse();
		final String number = entity.getNumber();
		final String sig_id = entity.getSign();
		final String is_voice = entity.getVoice();
		final String sign_type = entity.getType();
		hoder.rl_laoshi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(myContext, QiandaoActivity.class);
				intent.putExtra("pic", avatar);
				intent.putExtra("name", name);
				intent.putExtra("keming", keming);
				intent.putExtra("number", number);
				intent.putExtra("sig_id", sig_id);
				intent.putExtra("is_voice", is_voice);
				intent.putExtra("sign_type", sign_type);
				// Both earlier screens are finished before startActivity runs, so leaving the new
				// screen does not return to either of them. Both static references must be
				// non-null when the tap arrives, or the tap throws a NullPointerException.
				LeidaActivity.instance.finish();
				MoreSignActivity.mContext.finish();
				MoreSignAdapter.this.myContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		RelativeLayout rl_laoshi;
		CircleImageView iv_pic;
		TextView tv_name;
		TextView tv_keming;

		/**
		 * Each view is looked up once per inflated row. The ids must exist in item_laoshi and
		 * match the casts.
		 */
		public ViewHolder(View v) {
			this.rl_laoshi = (RelativeLayout) v.findViewById(R.id.rl_laoshi);
			this.tv_name = (TextView) v.findViewById(R.id.tv_name);
			this.tv_keming = (TextView) v.findViewById(R.id.tv_keming);
			this.iv_pic = (CircleImageView) v.findViewById(R.id.iv_pic);
		}
	}
}
