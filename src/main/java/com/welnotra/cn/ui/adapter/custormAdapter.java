/*
 * Lists sign records, with rows showing the signer's avatar, nickname and sign time. Tapping a
 * row's sign layout opens ContactPersonal with the record's sign HXID under the "HXID" key. Each
 * bind builds a BitmapUtils that shows touxianghh while loading and on failure, then loads the
 * record's avatar.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.custormsignrecordlistbean;
import com.welnotra.cn.ui.activity.ContactPersonal;
import com.welnotra.cn.ui.widget.CircleImageView;

import java.util.List;

public class custormAdapter extends BaseAdapter {
	private Context mContext;
	private List<custormsignrecordlistbean> lists;

	public custormAdapter(Context context, List<custormsignrecordlistbean> lists) {
		this.mContext = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public custormsignrecordlistbean getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only when a row is first inflated. Later binds take them from the
		// tagged holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_customsigndetailed, null);
			holder.custosign_ci_vavtar = (CircleImageView) convertView
					.findViewById(R.id.custosign_ci_vavtar);
			holder.custosign_tv_name = (TextView) convertView
					.findViewById(R.id.custosign_tv_name);
			holder.custosign_tv_time = (TextView) convertView
					.findViewById(R.id.custosign_tv_time);
			holder.custosign_rl_sign = (RelativeLayout) convertView
					.findViewById(R.id.custosign_rl_sign);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Setting touxianghh as the loading image means a recycled row shows the placeholder, not
		// the previous record's avatar, while the new avatar loads.
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultLoadingImage(R.drawable.touxianghh);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.touxianghh);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// The record is final so the click listener below can capture it.
		final custormsignrecordlistbean custorm = getItem(position);
		bitmapUtils.display(holder.custosign_ci_vavtar, custorm.getAvatar());
		holder.custosign_tv_name.setText(custorm.getNick());
		holder.custosign_tv_time.setText(custorm.getTime());

		// A fresh listener is set on every bind, so a recycled row opens the contact of the record
		// it now shows.
		holder.custosign_rl_sign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext,
						ContactPersonal.class).putExtra("HXID",
						custorm.getSignHXID()));
			}
		});
		return convertView;
	}

	/**
	 * A static holder keeps no reference to the adapter; it only groups the four views of one row.
	 */
	private static class ViewHolder {
		private CircleImageView custosign_ci_vavtar;

		private TextView custosign_tv_name;

		private TextView custosign_tv_time;

		private RelativeLayout custosign_rl_sign;
	}
}
