/*
 * Shows InfoData entries as an image with a name line and an occupation line. The type given to
 * the constructor chooses which fields fill each row. Type 1 uses the star name and occupation.
 * Type 2 uses the in_name value and hides the occupation line.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.InfoData;

import java.util.List;

public class EntrepreneurialAdapter extends BaseAdapter{
	private Context mContext;
	private List<InfoData> list;
	private int type;
	private BitmapUtils bitmapUtils;
	public EntrepreneurialAdapter(Context context, List<InfoData> list, int type){
		this.mContext = context;
		this.list = list;
		this.type = type;
		// One BitmapUtils per adapter loads every row's image.
		bitmapUtils = new BitmapUtils(mContext);
	}
	@Override
	public int getCount() {
		
		return list.size();
	}

	@Override
	public InfoData getItem(int position) {
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
	
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View ConverView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(null==ConverView){
			viewHolder = new ViewHolder();
			ConverView = LayoutInflater.from(mContext).inflate(R.layout.entrepreneurial_star_item, null);
			viewHolder.img_Icon = (ImageView) ConverView.findViewById(R.id.ES_item_imgStar);
			viewHolder.tv_name = (TextView) ConverView.findViewById(R.id.ES_item_tvStarNme);
			viewHolder.tv_Occupation = (TextView) ConverView.findViewById(R.id.ES_item_tvCompanyName);
			ConverView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) ConverView.getTag();
		}
		InfoData infoData = getItem(position);
		// Any type other than 1 or 2 sets nothing, so such a row keeps whatever its view already
		// held.
		if(type==1){
			bitmapUtils.display(viewHolder.img_Icon, infoData.getImg());
			viewHolder.tv_name.setText(infoData.getStar_name());
			viewHolder.tv_Occupation.setText(infoData.getStar_occupation());
		}else if(type==2){
			bitmapUtils.display(viewHolder.img_Icon, infoData.getImg());
			viewHolder.tv_name.setText(infoData.getIn_name());
			// Never made visible again, which only holds up because the type cannot change after
			// construction, so every row of a type-2 adapter hides this line.
			viewHolder.tv_Occupation.setVisibility(View.GONE);
		}
		return ConverView;
	}
	class ViewHolder {
		ImageView img_Icon;
		TextView tv_name;
		TextView tv_Occupation;
	}
}
