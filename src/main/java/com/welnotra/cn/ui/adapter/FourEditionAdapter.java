/*
 * Shows a header row with two apply buttons followed by one row per soloGoBean company. getCount
 * therefore adds one, and row n shows list entry n−1. Position 0 inflates a fresh header on every
 * call. Company rows reuse a recycled view only when it is a RelativeLayout and otherwise inflate
 * item_virtual_corporation again. The login state stored in Share decides where the hatch button
 * leads.
 */
package com.welnotra.cn.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.soloGoBean;
import com.welnotra.cn.ui.activity.LoginActivity;
import com.welnotra.cn.ui.activity.teamcompany.ApplyFourActivity;
import com.welnotra.cn.ui.widget.RoundImageView;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.util.List;

public class FourEditionAdapter extends BaseAdapter {
	private Context mContext;
	private List<soloGoBean> list;
	private BitmapUtils bitmapUtils;
	/**
	 * Stored by the constructor; getView does not read it.
	 */
	private int type;

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public FourEditionAdapter(Context context, List<soloGoBean> alist, int type) {
		this.list = alist;
		this.mContext = context;
		this.type = type;
		bitmapUtils = new BitmapUtils(mContext);
		// The loading and failed images are both solo_logo, and RGB_565 stores two bytes per pixel
		// instead of four.
		bitmapUtils.configDefaultLoadingImage(R.drawable.solo_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.solo_logo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View viewHodler = convertView;
		ViewHolder holder = null;
		// The header ignores convertView and is rebuilt, with new listeners, each time position 0
		// is bound.
		if (position == 0) {
			viewHodler = View.inflate(mContext, R.layout.headview_fouredition,
					null);
			ImageView LC_apply_entrepreneurship = (ImageView) viewHodler
					.findViewById(R.id.LC_apply_entrepreneurship);
			ImageView LC_apply_hatch = (ImageView) viewHodler
					.findViewById(R.id.LC_apply_hatch);
			// Read when the header is bound, so a login made later takes effect the next time the
			// header is rebuilt.
			final String state = Share.getString(mContext,
					GloableoKey.STATE);
			LC_apply_entrepreneurship.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The entrepreneurship button opens the form with type "1" and no login check.
					mContext.startActivity(new Intent(mContext,
							ApplyFourActivity.class).putExtra("type", "1"));
				}
			});
			LC_apply_hatch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only a stored state of "yes" opens the hatch form with type "2". Any other
					// state, null included, sends the user to LoginActivity with a bottom-to-top
					// transition, which needs the context to be an Activity.
					if ("yes".equals(state)) {
						mContext.startActivity(new Intent(mContext,
								ApplyFourActivity.class).putExtra("type", "2"));
					} else {
						mContext.startActivity(new Intent(mContext,LoginActivity.class));
						((Activity)mContext).overridePendingTransition(R.anim.layout_b2t_in, R.anim.layout_b2t_out);
					
					}
				}
			});
		} else {
			// Shifted by one for the header, so position 3 shows list entry 2.
			soloGoBean goBean = list.get(position - 1);
			// A recycled view that is not a RelativeLayout gets no holder lookup and is replaced
			// by a newly inflated row.
			if (viewHodler == null || !(viewHodler instanceof RelativeLayout)) {
				viewHodler = View.inflate(mContext,
						R.layout.item_virtual_corporation, null);
				holder = new ViewHolder();
				holder.img_icon = (RoundImageView) viewHodler
						.findViewById(R.id.itemVC_imgIcon);
				holder.img_state = (ImageView) viewHodler
						.findViewById(R.id.itemVC_imgState);
				holder.img_companyType = (ImageView) viewHodler
						.findViewById(R.id.img_companyType);
				holder.tv_name = (TextView) viewHodler
						.findViewById(R.id.itemVC_tvName);
				holder.tv_school = (TextView) viewHodler
						.findViewById(R.id.itemVC_tvSchool);
				holder.tv_content = (TextView) viewHodler
						.findViewById(R.id.itemVC_tvContent);
				holder.itemVC_imgbro = (ImageView) viewHodler
						.findViewById(R.id.itemVC_imgbro);
				holder.tvNum = (TextView) viewHodler
						.findViewById(R.id.itemVC_tvNum);
				viewHodler.setTag(holder);
			} else {
				holder = (ViewHolder) viewHodler.getTag();
			}

			String logo = goBean.getLogo();
			// An empty logo shows the placeholder logo.
			if (!(TextUtils.isEmpty(logo))) {
				bitmapUtils.display(holder.img_icon, goBean.getLogo());
			} else {
				holder.img_icon.setImageResource(R.drawable.solo_logo);
			}

			// Badge rules: an empty approve or "0" hides it. An approve of "1" with grade "1" to
			// "9" shows that grade's icon, so grade "4" gives icon_authentication4. An approve of
			// "1" with an empty or other grade hides it.
			String grade = goBean.getGrade();
			String approve = goBean.getApprove();
			if (TextUtils.isEmpty(approve)) {
				holder.img_state.setVisibility(View.GONE);
			} else {
				if (approve.equals("1")) {
					if (TextUtils.isEmpty(grade)) {
						holder.img_state.setVisibility(View.GONE);
					} else {
						holder.img_state.setVisibility(View.VISIBLE);
						if (grade.equals("1")) {
							holder.img_state
									.setImageResource(R.drawable.icon_authentication1);
						} else if (grade.equals("2")) {
							holder.img_state
									.setImageResource(R.drawable.icon_authentication2);
						} else if (grade.equals("3")) {
							holder.img_state
									.setImageResource(R.drawable.icon_authentication3);
						} else if (grade.equals("4")) {
							holder.img_state
									.setImageResource(R.drawable.icon_authentication4);
						} else if (grade.equals("5")) {
							holder.img_state
									.setImageResource(R.drawable.icon_authentication5);
						} else if (grade.equals("6")) {
							holder.img_state
									.setImageResource(R.drawable.icon_authentication6);
						} else if (grade.equals("7")) {
							holder.img_state
									.setImageResource(R.drawable.icon_authentication7);
						} else if (grade.equals("8")) {
							holder.img_state
									.setImageResource(R.drawable.icon_authentication8);
						} else if (grade.equals("9")) {
							holder.img_state
									.setImageResource(R.drawable.icon_authentication9);
						}else{
							holder.img_state.setVisibility(View.GONE);
						}
					}
				} else if (approve.equals("0")) {
					holder.img_state.setVisibility(View.GONE);
				}
			}
			// The browse icon is forced visible on every company row.
			holder.itemVC_imgbro.setVisibility(View.VISIBLE);
			
			holder.tv_name.setText(goBean.getName());
			holder.tv_school.setText(goBean.getCollege());
			holder.tv_content.setText(goBean.getSlogan());
			holder.tvNum.setText(goBean.getBrowse());
			// An entity of "2" shows the company-type icon and any other non-empty entity hides
			// it; an empty entity sets nothing, so the recycled row's state stays.
			if (!TextUtils.isEmpty(goBean.getEntity())) {
				if ("2".equals(goBean.getEntity())) {
					holder.img_companyType.setVisibility(View.VISIBLE);
				} else {
					holder.img_companyType.setVisibility(View.GONE);
				}
			}
		}
		return viewHodler;
	}

	@Override
	public int getCount() {
		// One extra row for the header at position 0.
		return list.size() + 1;
	}

	/**
	 * Used only by company rows; the header row has no holder.
	 */
	class ViewHolder {
		public RoundImageView img_icon;// 公司图标
		public ImageView img_state;// 认证等级
		public ImageView img_companyType;
		public TextView tv_name;// 名字
		public TextView tv_school;// 学校
		public TextView tv_content;// 简介
		public ImageView itemVC_imgbro; // 浏览图标
		public TextView tvNum;
	}
}
