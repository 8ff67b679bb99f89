/*
 * Binds a list of string maps to practice rows, each showing an avatar and six text fields on a
 * background that alternates by row. getView inflates layout_practice_item only when no recycled
 * view is passed in, caches its child views in a ViewHolder stored as the view's tag, and then
 * fills them from the map at that position.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Map;

public class PracticeAdapter extends BaseAdapter{

	private Context mContext;
	/**
	 * Each map supplies the keys img, name, result, student, school, type and money; the field
	 * refers to the caller's own list, so changes to it appear once the list view is told to
	 * refresh.
	 */
	private ArrayList<Map<String,String>> alist;

	public PracticeAdapter(Context context,ArrayList<Map<String,String>> alist){
		this.mContext=context;
		this.alist=alist;
	}
	
	@Override
	public int getCount() {
		return alist.size();
	}

	@Override
	public Object getItem(int position) {
		return alist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		ViewHolder Holder;
		// Child views are looked up once per inflated row; recycled rows get their holder back
		// from the tag set below.
		if(converView==null){
			Holder = new ViewHolder();
			converView = LayoutInflater.from(mContext).inflate(R.layout.layout_practice_item, null);
			Holder.img_avatar=(CircleImageView)converView.findViewById(R.id.practice_img_avatar);
			Holder.tv_name=(TextView)converView.findViewById(R.id.practice_tv_name);
			Holder.tv_result=(TextView)converView.findViewById(R.id.practice_tv_result);
			Holder.tv_student=(TextView)converView.findViewById(R.id.practice_tv_student);
			Holder.tv_school=(TextView)converView.findViewById(R.id.practice_tv_school);
			Holder.tv_tuition=(TextView)converView.findViewById(R.id.practice_tv_tuition);
			Holder.tv_type=(TextView)converView.findViewById(R.id.practice_tv_type);
			Holder.practic_lin=(LinearLayout)converView.findViewById(R.id.practic_lin);
			converView.setTag(Holder);
		}else{
			Holder=(ViewHolder) converView.getTag();
		}
		// Even positions get the purple color and odd ones the yellow, so neighbouring rows
		// differ; it is set on every bind because a recycled row may still carry the other color.
		if(position%2==0){Holder.practic_lin.setBackgroundResource(R.color.fleet_purple);}else{Holder.practic_lin.setBackgroundResource(R.color.fleet_yellow);}
		// The img value must be the decimal text of a drawable resource id; a missing or
		// non-numeric value makes parseInt throw.
		Holder.img_avatar.setImageResource(Integer.parseInt(alist.get(position).get("img")));
		Holder.tv_name.setText(alist.get(position).get("name"));
		Holder.tv_result.setText(alist.get(position).get("result"));
		Holder.tv_student.setText(alist.get(position).get("student"));
		Holder.tv_school.setText(alist.get(position).get("school"));
		Holder.tv_type.setText(alist.get(position).get("type"));
		// The money key feeds the tuition field.
		Holder.tv_tuition.setText(alist.get(position).get("money"));
		return converView;
	}
	class ViewHolder{
		private CircleImageView img_avatar;
		private TextView tv_name;
		private TextView tv_result;
		private TextView tv_student;
		private TextView tv_school;
		private TextView tv_tuition;
		private TextView tv_type;
		private LinearLayout practic_lin;
	}
}
