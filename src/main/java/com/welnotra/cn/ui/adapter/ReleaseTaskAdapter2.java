/*
 * Binds a list of soloGoBean task entries to rows of the item_taskhome layout and reuses inflated
 * rows through a Viewholder kept in each row's tag. The constructor builds one BitmapUtils that
 * every row shares. It uses the solo_logo drawable while an image loads and when it fails, and
 * decodes with RGB_565. getView fills in the logo, title, pay, name, address and time from the
 * bean. It then picks a status text and a star image from the bean's state and star strings.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.soloGoBean;
import com.welnotra.cn.ui.widget.RoundImageView;

import java.util.List;

public class ReleaseTaskAdapter2 extends BaseAdapter {
	private Context mContext;
	/**
	 * Stored by reference, not copied, so later changes to the caller's list appear on the next
	 * redraw; it must not be null, since getCount and getItem call it directly.
	 */
	private List<soloGoBean> list;
	private BitmapUtils bitmapUtils;

	public ReleaseTaskAdapter2(Context mContext, List<soloGoBean> list) {
		this.mContext = mContext;
		this.list = list;
		bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultLoadingImage(R.drawable.solo_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.solo_logo);
		// RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, which halves the
		// memory for decoded logos and gives up transparency.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public soloGoBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder vh;
		// Without a recycled row, the layout is inflated and its child views are looked up once
		// and cached in the tag; a reused row keeps its old content, so every view below is set
		// again on each bind.
		if (convertView == null) {
			vh=new Viewholder();
			convertView = View.inflate(mContext, R.layout.item_taskhome, null);
			vh.imgLogo = (RoundImageView) convertView.findViewById(R.id.taskhome_imgLOgo);
			vh.taskhome_iv_Star=(ImageView) convertView.findViewById(R.id.taskhome_iv_Star);
			vh.taskhome_tvStar=(TextView) convertView.findViewById(R.id.taskhome_tvStar);
			vh.tvTitle = (TextView) convertView.findViewById(R.id.taskhome_tvTitle);
			vh.tvPay = (TextView) convertView.findViewById(R.id.taskhome_tvPay);
			vh.tvName = (TextView) convertView.findViewById(R.id.taskhome_tvName);
			vh.tvAddress = (TextView) convertView.findViewById(R.id.taskhome_tvAddress);
			vh.tvNumber = (TextView) convertView.findViewById(R.id.taskhome_tvNumber);
			vh.tvDate = (TextView) convertView.findViewById(R.id.taskhome_tvDate);
			vh.tvClick = (TextView) convertView.findViewById(R.id.taskhome_tvClick);
			vh.tvTime=(TextView) convertView.findViewById(R.id.taskhome_tvTime);
			convertView.setTag(vh);
		}else{
			vh=(Viewholder) convertView.getTag();
		}

		// position must lie in 0..getCount()-1, otherwise List.get throws.
		soloGoBean g = list.get(position);
		// An empty logo shows the default image, so a reused row does not keep the image of
		// whatever row it showed before.
		if (!TextUtils.isEmpty(g.getLogo())) {
			bitmapUtils.display(vh.imgLogo, g.getLogo());
		} else {
			vh.imgLogo.setImageResource(R.drawable.solo_logo);
		}
		vh.tvTitle.setText(g.getTitle());
		// The pay is joined to the 元 suffix, so a pay of 50 shows as 50元.
		vh.tvPay.setText(g.getPay() + "元");
		vh.tvName.setText(g.getName());
		vh.tvAddress.setText(g.getAddress());
		// INVISIBLE hides these views but keeps their space in the layout, unlike GONE.
		vh.tvNumber.setVisibility(View.INVISIBLE);
		vh.tvClick.setVisibility(View.INVISIBLE);
		vh.tvTime.setVisibility(View.VISIBLE);
		// The date goes into tvTime, because tvDate is used for the status text below.
		vh.tvTime.setText(g.getDate());
		String state=g.getState();
		// A null, empty or unknown state leaves the status text from the previous row, and the
		// star views are hidden on every bind and shown only for a finished task.
		vh.taskhome_iv_Star.setVisibility(View.INVISIBLE);
		vh.taskhome_tvStar.setVisibility(View.INVISIBLE);
		if(!TextUtils.isEmpty(state)){
			// State 2 shows 进行中 (in progress) and state 3 shows 已完成 (completed) together with the
			// star views.
			if("2".equals(state)){
				vh.tvDate.setText("进行中");
			}else if("3".equals(state)){
				vh.tvDate.setText("已完成");
				vh.taskhome_iv_Star.setVisibility(View.VISIBLE);
				vh.taskhome_tvStar.setVisibility(View.VISIBLE);
				// Each star check puts the constant first, so a null star never throws; a value
				// outside 1 to 5, null included, sets no image and leaves whatever drawable the
				// view already holds.
				if("1".equals(g.getStar())){
					vh.taskhome_iv_Star.setImageResource(R.drawable.icon_star1);
				}else if("2".equals(g.getStar())){
					vh.taskhome_iv_Star.setImageResource(R.drawable.icon_star2);
				}else if("3".equals(g.getStar())){
					vh.taskhome_iv_Star.setImageResource(R.drawable.icon_star3);
				}else if("4".equals(g.getStar())){
					vh.taskhome_iv_Star.setImageResource(R.drawable.icon_star4);
				}else if("5".equals(g.getStar())){
					vh.taskhome_iv_Star.setImageResource(R.drawable.icon_star5);	
				}
			}
		}
		return convertView;
	}

	/**
	 * Holds the row's child views so that findViewById runs only when a row is first inflated.
	 */
	class Viewholder {
		RoundImageView imgLogo;
		TextView tvTitle;
		TextView tvPay;
		TextView tvName;
		TextView tvAddress;
		TextView tvNumber;
		TextView tvDate;
		TextView tvClick;
		ImageView taskhome_iv_Star;
		TextView taskhome_tvStar;
		TextView tvTime;
	}
}
