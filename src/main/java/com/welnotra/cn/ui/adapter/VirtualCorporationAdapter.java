/*
 * Lists virtual companies from soloGoBean entries, with rows showing a logo, an approval badge, a
 * name, a college and a slogan. Tapping a row's outer LinearLayout opens
 * VirtualCorporationActivity with that entry's id and a "browse" extra of "1". One BitmapUtils,
 * set up in the constructor, fetches every logo. It shows solo_logo while loading and when loading
 * fails.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.soloGoBean;
import com.welnotra.cn.ui.activity.teamcompany.VirtualCorporationActivity;
import com.welnotra.cn.ui.widget.RoundImageView;

import java.util.List;

public class VirtualCorporationAdapter extends BaseAdapter {
	/**
	 * Shared by all rows, so its placeholders and bitmap config are set only once.
	 */
	private BitmapUtils bitmapUtils;

	private Context mContext;

	private List<soloGoBean> list;

	public VirtualCorporationAdapter(Context context, List<soloGoBean> alist) {
		this.list = alist;
		this.mContext = context;
		bitmapUtils = new BitmapUtils(mContext);
		// Using solo_logo as both the loading and the failure image means a row shows the same
		// picture whether its logo is loading, has failed or is absent.
		bitmapUtils.configDefaultLoadingImage(R.drawable.solo_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.solo_logo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {
		// The list must not be null; its size is read with no check.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		soloGoBean goBean = list.get(position);
		ViewHolder holder;
		View rowView = convertView;
		// A recycled view is reused only if it is a RelativeLayout. Any other view is replaced by
		// a fresh inflate, so the tag cast below always finds a ViewHolder.
		if (rowView == null || !(rowView instanceof RelativeLayout)) {
			rowView = View.inflate(mContext, R.layout.item_virtual_corporation,
					null);
			holder = new ViewHolder();
			holder.img_icon = (RoundImageView) rowView
					.findViewById(R.id.itemVC_imgIcon);
			holder.itemVC_llAll = (LinearLayout) rowView
					.findViewById(R.id.itemVC_llAll);
			holder.img_state = (ImageView) rowView
					.findViewById(R.id.itemVC_imgState);
			holder.tv_name = (TextView) rowView.findViewById(R.id.itemVC_tvName);
			holder.tv_school = (TextView) rowView
					.findViewById(R.id.itemVC_tvSchool);
			holder.tv_content = (TextView) rowView
					.findViewById(R.id.itemVC_tvContent);
			rowView.setTag(holder);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		// The id is copied into a final local so the listener below can capture it. A new listener
		// replaces the old one on every bind, so a recycled row opens the entry it now shows.
		final String id = goBean.getId();
		holder.itemVC_llAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext,
						VirtualCorporationActivity.class).putExtra("id", id)
						.putExtra("browse", "1"));
			}
		});

		String logo = goBean.getLogo();
		// With no logo the default image is shown, so a recycled row does not keep the previous
		// entry's logo.
		if (!TextUtils.isEmpty(logo)) {
			bitmapUtils.display(holder.img_icon, goBean.getLogo());

		} else {
			holder.img_icon.setImageResource(R.drawable.solo_logo);
		}
		// Approval codes "1" to "9" pick icon_authentication1 to icon_authentication9, so "4"
		// shows icon_authentication4. Any other non-empty value hides the badge. A null or empty
		// value skips this block and leaves the badge as it was.
		String approve = goBean.getApprove();
		if (!TextUtils.isEmpty(approve)) {
			// The badge is made visible before the image is chosen, so a badge hidden on an
			// earlier bind of this row comes back.
			holder.img_state.setVisibility(View.VISIBLE);
			if (approve.equals("1")) {

				holder.img_state.setImageResource(R.drawable.icon_authentication1);
			} else if (approve.equals("2")) {
				holder.img_state.setImageResource(R.drawable.icon_authentication2);
			} else if (approve.equals("3")) {
				holder.img_state.setImageResource(R.drawable.icon_authentication3);
			} else if (approve.equals("4")) {
				holder.img_state.setImageResource(R.drawable.icon_authentication4);
			} else if (approve.equals("5")) {
				holder.img_state.setImageResource(R.drawable.icon_authentication5);
			} else if (approve.equals("6")) {
				holder.img_state.setImageResource(R.drawable.icon_authentication6);
			} else if (approve.equals("7")) {
				holder.img_state.setImageResource(R.drawable.icon_authentication7);
			} else if (approve.equals("8")) {
				holder.img_state.setImageResource(R.drawable.icon_authentication8);
			} else if (approve.equals("9")) {
				holder.img_state.setImageResource(R.drawable.icon_authentication9);
			} else {
				holder.img_state.setVisibility(View.GONE);
			}
		}
		// The text fields are set on every bind, so recycled rows always show the current entry's
		// name, college and slogan.
		holder.tv_name.setText(goBean.getName());
		holder.tv_school.setText(goBean.getCollege());
		holder.tv_content.setText(goBean.getSlogan());
		return rowView;
	}

	class ViewHolder {
		public RoundImageView img_icon;
		public ImageView img_state;
		public TextView tv_name, tv_school, tv_content;
		public LinearLayout itemVC_llAll;

	}
}
