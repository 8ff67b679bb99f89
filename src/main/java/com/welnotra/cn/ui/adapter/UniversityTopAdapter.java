/*
 * Lists schools by ranking, with one row per School showing its name and rank. Ranks "1" to "3"
 * get their own badge images and no number text. Every other rank shows a background badge with
 * the rank string written over it. The list given to the constructor is held by reference and may
 * be null.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.bean.School;

import java.util.List;

public class UniversityTopAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<School> list;
	public UniversityTopAdapter(Context context,List<School> list) {
		super();
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing, so the adapter can be attached before
		// any schools are set.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
        if (null == convertView) {  
        	viewHolder = new ViewHolder();
        	// The inflater is fetched from the stored context each time a new row is inflated.
        	// Recycled rows never touch it.
        	inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.li_universitytop_school, null);
            viewHolder.utaIvSchoolranking = (ImageView) convertView.findViewById(R.id.uta_iv_schoolranking);  
            viewHolder.utaTvSchoolranking = (TextView) convertView.findViewById(R.id.uta_tv_schoolranking);
            viewHolder.utaTvSchool = (TextView) convertView.findViewById(R.id.uta_tv_school);  
            convertView.setTag(viewHolder);  
        } else {  
        	viewHolder = (ViewHolder) convertView.getTag();  
              
        }
        School school = list.get(position);
        // A null entry leaves every view in the row as it was last bound.
        if(school != null){
        	viewHolder.utaTvSchool.setText(school.getSchool_name());
        	// Putting the literal first in "1".equals makes a null ranking fall through to the
        	// else branch instead of throwing. The rank text is cleared for the top three, so a
        	// recycled row that showed "12" does not keep that number over a medal.
        	if("1".equals(school.getSchool_rinking())){
        		viewHolder.utaIvSchoolranking.setImageResource(R.drawable.ranking1);
        		viewHolder.utaTvSchoolranking.setText("");
        	}else if("2".equals(school.getSchool_rinking())){
        		viewHolder.utaIvSchoolranking.setImageResource(R.drawable.ranking2);
        		viewHolder.utaTvSchoolranking.setText("");
        	}else if("3".equals(school.getSchool_rinking())){
        		viewHolder.utaIvSchoolranking.setImageResource(R.drawable.ranking3);
        		viewHolder.utaTvSchoolranking.setText("");
        	}else{
        		viewHolder.utaIvSchoolranking.setImageResource(R.drawable.rankingbg);
        		viewHolder.utaTvSchoolranking.setText(school.getSchool_rinking());
        	}
        	
        }
        
		return convertView;
	}

	class ViewHolder{
		private ImageView utaIvSchoolranking;
		private TextView utaTvSchoolranking;
		private TextView utaTvSchool;
	}
}
