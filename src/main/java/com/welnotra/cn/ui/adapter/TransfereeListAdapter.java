/*
 * Binds each TeamGroup to a recycled row that shows a name, an avatar and a role label. The list
 * and the inflater come from MyBaseAdapter, which calls myGetView for each row. One BitmapUtils,
 * built in the constructor, loads every avatar from the entity's avatar value.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.base.MyBaseAdapter;
import com.welnotra.cn.bean.TeamGroup;
import com.welnotra.cn.ui.widget.CircleImageView;

public class TransfereeListAdapter extends MyBaseAdapter<TeamGroup> {
	private Context myContext;
	private BitmapUtils utils;

	public TransfereeListAdapter(Context context) {
		super(context);
		this.myContext = context;
		utils = new BitmapUtils(context);
		// RGB_565 stores two bytes per pixel instead of the four of ARGB_8888. This halves the
		// memory of each decoded avatar but drops transparency.
		utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public View myGetView(int position, View convertView, ViewGroup parent) {
		ViewHolder hoder;
		// A row is inflated only when no recycled view is offered. The ViewHolder is stored as the
		// view's tag, so reused rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layoutinfinter, null);
			hoder = new ViewHolder(convertView);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHolder) convertView.getTag();
		}
		TeamGroup entity = list.get(position);
		hoder.layout_itemName.setText(entity.getName());
		hoder.layout_ci_avatar.setUseDefaultStyle(false);
		utils.display(hoder.layout_ci_avatar, entity.getAvatar());
		// Position codes "1" to "5" map in order to CEO, CTO, CIO, COO and CFO, so "3" shows CIO.
		// Any other code leaves the label's text as it was.
		String type = entity.getPosition();
		if(type.equals("1")){
			hoder.layout_itemSum.setText("CEO");
		}else if(type.equals("2")){
			hoder.layout_itemSum.setText("CTO");
		}else if(type.equals("3")){
			hoder.layout_itemSum.setText("CIO");
		}else if(type.equals("4")){
			hoder.layout_itemSum.setText("COO");
		}else if(type.equals("5")){
			hoder.layout_itemSum.setText("CFO");
		}

		return convertView;
	}

	class ViewHolder {
		TextView layout_itemName;
		TextView layout_itemSum;
		CircleImageView layout_ci_avatar;

		public ViewHolder(View v) {
			layout_itemName = (TextView) v.findViewById(R.id.layout_itemName);
			layout_itemSum = (TextView) v.findViewById(R.id.layout_itemSum);
			layout_ci_avatar = (CircleImageView) v.findViewById(R.id.iv_pic);
		}
	}
}
