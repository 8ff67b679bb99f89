/*
 * Shows department members as rows with an avatar, a name and a position, plus an edit icon. The
 * icon's visibility is decided by the type given to the constructor first and, failing that, by
 * the member's own type. Tapping the icon opens AddemployeesActivity with a fixed type "3" and the
 * member's fields as extras.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.soloGoBean;
import com.welnotra.cn.ui.activity.teamcompany.AddemployeesActivity;
import com.welnotra.cn.ui.widget.CircleImageView;

import java.util.List;

public class DepartmentMemberAdapter extends BaseAdapter {
	private Context mContext;
	private List<soloGoBean> list;
	private BitmapUtils bitmapUtils;

	public DepartmentMemberAdapter(Context context, List<soloGoBean> list, String type) {
		this.mContext = context;
		this.list = list;
		// Fixed for the adapter's lifetime and read only by getView's permission check.
		this.type = type;
		// One BitmapUtils per adapter loads the remote avatars for all rows.
		bitmapUtils = new BitmapUtils(mContext);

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

		// Every row reports id 0.
		return 0;
	}
	 private String type;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder viewholder;
		if (null == convertView) {
			viewholder = new Viewholder();
			convertView = View.inflate(mContext,
					R.layout.item_departmentmanagement, null);
			viewholder.imgAvatar = (CircleImageView) convertView
					.findViewById(R.id.itemdepart_cl_vatar);
			// Done once at inflation because the holder and its views are reused for later rows.
			viewholder.imgAvatar.setUseDefaultStyle(false);
			viewholder.deptermentName = (TextView) convertView
					.findViewById(R.id.itemdepart_tv_name);
			viewholder.deptermentNumber = (TextView) convertView
					.findViewById(R.id.itemdepart_tv_position);
			viewholder.itemdepart_imgCompile = (ImageView) convertView
					.findViewById(R.id.itemdepart_imgCompile);
			convertView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) convertView.getTag();
		}

		// A null or empty avatar falls back to touxianghh, which also clears any image left from a
		// recycled row.
		if (TextUtils.isEmpty(list.get(position).getAvatar())) {
			viewholder.imgAvatar.setImageResource(R.drawable.touxianghh);
		} else {
			bitmapUtils.display(viewholder.imgAvatar, list.get(position)
					.getAvatar());
		}
		viewholder.deptermentName.setText(list.get(position).getName());
		viewholder.deptermentNumber.setText(list.get(position).getPosition());
		String aaa = list.get(position).getType();
		// 设置权限
		if (TextUtils.isEmpty(type)) {
			viewholder.itemdepart_imgCompile.setVisibility(View.INVISIBLE);
		} else if ("6".equals(type)) {
			viewholder.itemdepart_imgCompile.setVisibility(View.INVISIBLE);

		} else if ("1".equals(type)) {
			viewholder.itemdepart_imgCompile.setVisibility(View.VISIBLE);
		} else if ("1".equals(aaa)) {
			viewholder.itemdepart_imgCompile.setVisibility(View.INVISIBLE);

		} else if ("2".equals(aaa)) {
			viewholder.itemdepart_imgCompile.setVisibility(View.INVISIBLE);

		} else if ("3".equals(aaa)) {
			viewholder.itemdepart_imgCompile.setVisibility(View.INVISIBLE);

		} else if ("4".equals(aaa)) {
			viewholder.itemdepart_imgCompile.setVisibility(View.INVISIBLE);

		} else if ("5".equals(aaa)) {
			viewholder.itemdepart_imgCompile.setVisibility(View.INVISIBLE);

		} else {
			viewholder.itemdepart_imgCompile.setVisibility(View.VISIBLE);
		}

		// The position is captured and the list is read again at tap time, so the extras come from
		// whatever entry sits at that index when tapped.
		viewholder.itemdepart_imgCompile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent io = new Intent(mContext, AddemployeesActivity.class);
				// "type1" carries the member's own type, separate from the fixed "type" value "3".
				io.putExtra("type", "3");
				io.putExtra("staffid", list.get(position).getId());
				io.putExtra("name", list.get(position).getName());
				io.putExtra("phone", list.get(position).getPhone());
				io.putExtra("type1", list.get(position).getType());
				io.putExtra("dname", list.get(position).getDname());
				io.putExtra("departid", list.get(position).getDepart());
				io.putExtra("position", list.get(position).getPosition());
				
				mContext.startActivity(io);
				
				
			
			}
		});

		return convertView;
	}

	class Viewholder {
		CircleImageView imgAvatar;
		ImageView itemdepart_imgCompile;
		TextView deptermentName;
		TextView deptermentNumber;
	}

}
