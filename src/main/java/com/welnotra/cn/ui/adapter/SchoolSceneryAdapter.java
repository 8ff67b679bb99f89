/*
 * Adapts a list of SchoolSceneryData to rows of listview_item_schoolscenery. Each row has a title,
 * a description, a page-number button and a background image that a single shared BitmapUtils
 * loads from a URL. Rows are reused through a ViewHolder kept in the tag, and a null list is
 * treated as empty.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.SchoolSceneryData;

import java.util.List;

public class SchoolSceneryAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater inflater;
	private BitmapUtils utils;
	private List<SchoolSceneryData> list;
	
	public SchoolSceneryAdapter(Context context,
			List<SchoolSceneryData> list) {
		super();
		this.context = context;
		this.list = list;
		utils = new BitmapUtils(context);
		utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getItem and getView, which use list directly, are only
		// called once the list exists and is non-empty.
		return list == null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return  list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null ){
			viewHolder = new ViewHolder();
			// The inflater is made only when a row must be inflated and is kept in the field
			// afterwards.
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.listview_item_schoolscenery, null);
			viewHolder.ssaTvScenerytitle = (TextView) convertView.findViewById(R.id.ssa_tv_scenerytitle);
			viewHolder.ssaTvScenerydescri = (TextView) convertView.findViewById(R.id.ssa_tv_scenerydescri);
			viewHolder.ssaBtnPagenum = (Button) convertView.findViewById(R.id.ssa_btn_pagenum);
			viewHolder.ssaIvSceneryBg = (ImageView) convertView.findViewById(R.id.ssa_iv_scenerybg);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		SchoolSceneryData schoolSceneryData = list.get(position);
		// A null element skips all binding, so a reused row keeps the previous entry's title, text
		// and image.
		if(schoolSceneryData!=null){
			viewHolder.ssaTvScenerytitle.setText(schoolSceneryData.getSceneryTitle());
			viewHolder.ssaTvScenerydescri.setText(schoolSceneryData.getSceneryDescri());
			viewHolder.ssaBtnPagenum.setText(schoolSceneryData.getSceneryPageNum());
			// The background is loaded from the URL with no placeholder set, in RGB_565.
			utils.display(viewHolder.ssaIvSceneryBg, schoolSceneryData.getSceneryBg());
		}
		return convertView;
	}
	/**
	 * Filled field by field in getView right after inflation.
	 */
	class ViewHolder{
		TextView ssaTvScenerytitle,ssaTvScenerydescri;
		Button ssaBtnPagenum;
		ImageView ssaIvSceneryBg;
	}
}
