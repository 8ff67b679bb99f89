/*
 * Displays soloGoBean entries as company rows of the item_virtual_corporation layout. Each row
 * shows a logo, name, college, slogan, browse count and a certification badge that the approve and
 * grade fields choose. A recycled view is reused through the ViewHolder in its tag only when it is
 * a RelativeLayout; any other view is dropped and a new row is inflated. Tapping a row opens
 * VirtualCorporationActivity and passes the entry's id and a browse extra of "1".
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

public class SearchCompanyAdapter extends BaseAdapter {

	/**
	 * Kept by reference; getCount and getView read it directly, so it must not be null.
	 */
	private List<soloGoBean> list;
	private BitmapUtils bitmapUtils;
	private Context mContext;

	public SearchCompanyAdapter(Context mContext, List<soloGoBean> alist) {
		this.list = alist;
		this.mContext = mContext;
		bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultLoadingImage(R.drawable.solo_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.solo_logo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {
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
		// Fetched first, since every branch below binds from it; position must be within the list.
		final soloGoBean data = list.get(position);
		View view;
		ViewHolder holder;
		// Only a RelativeLayout is taken to be one of this adapter's rows, so the getTag cast
		// below runs only on views that pass this check.
		if (convertView == null || !(convertView instanceof RelativeLayout)) {
			view = View.inflate(mContext, R.layout.item_virtual_corporation,
					null);
			holder = new ViewHolder();
			holder.img_icon = (RoundImageView) view.findViewById(R.id.itemVC_imgIcon);
			holder.img_state = (ImageView) view.findViewById(R.id.itemVC_imgState);
			holder.itemVC_llAll = (LinearLayout) view.findViewById(R.id.itemVC_llAll);
			holder.tv_name = (TextView) view.findViewById(R.id.itemVC_tvName);
			holder.tv_school = (TextView) view.findViewById(R.id.itemVC_tvSchool);
			holder.tv_content = (TextView) view.findViewById(R.id.itemVC_tvContent);
			holder.tvNum = (TextView) view.findViewById(R.id.itemVC_tvNum);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		String url = data.getLogo();
		// An empty or null logo URL sets solo_logo directly, so a reused row never shows the
		// previous row's logo.
		if (!TextUtils.isEmpty(url)) {
			bitmapUtils.display(holder.img_icon, data.getLogo());
		} else {
			holder.img_icon.setImageResource(R.drawable.solo_logo);
		}
		// Captured as a final local so the click handler opens the entry bound here, not whatever
		// the row shows later.
		final String id = data.getId();
		// 点击跳转
		holder.itemVC_llAll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The context must be able to start activities on its own, because the intent
				// carries no FLAG_ACTIVITY_NEW_TASK.
				mContext.startActivity(new Intent(mContext,
						VirtualCorporationActivity.class).putExtra("id", id)
						.putExtra("browse", "1"));
			}
		});

		String grade = data.getGrade();
		String approve = data.getApprove();
		// An empty or null approve hides the badge but keeps its space; approve is known to be
		// non-null in the equals checks that follow.
		if (TextUtils.isEmpty(approve)) {
			holder.img_state.setVisibility(View.INVISIBLE);
		} else if (approve.equals("1")) {
			// With approve 1, a grade from 1 to 9 makes the badge visible with the matching icon,
			// so approve 1 with grade 4 shows icon_authentication4. Any other grade uses GONE,
			// which also removes the badge's space, and an empty grade uses INVISIBLE.
			if (!TextUtils.isEmpty(grade)) {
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
				} else {
					holder.img_state.setVisibility(View.GONE);
				}
			} else {
				holder.img_state.setVisibility(View.INVISIBLE);
			}
		} else if (approve.equals("0")) {
			holder.img_state.setVisibility(View.INVISIBLE);
		}
		holder.tv_name.setText(data.getName());
		holder.tv_school.setText(data.getCollege());
		holder.tv_content.setText(data.getSlogan());
		// The browse count is set as text as it comes from the bean.
		holder.tvNum.setText(data.getBrowse());
		return view;
	}

	/**
	 * Filled by hand in getView; one holder is kept per inflated row in its tag.
	 */
	class ViewHolder {
		public RoundImageView img_icon;// 虚拟公司的头像
		public TextView tv_name;// 名字
		public TextView tv_school;// 所在学校
		public TextView tv_content;// 内容
		public TextView tvNum;// 访问量
		public ImageView img_state;// 认证状态
		public LinearLayout itemVC_llAll;
	}

}
