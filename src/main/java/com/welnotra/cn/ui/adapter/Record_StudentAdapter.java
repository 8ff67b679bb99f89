/*
 * Lists a student's attendance records, each row showing course, day and section with an icon for
 * the kind of absence, plus a month header shown only where a record's start string differs from
 * the one before it. addDataBottom appends to or replaces the backing list, and getView reads the
 * neighbouring entry of that same list to decide whether to show the header.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.bean.RecordTerData;

import java.util.List;

public class Record_StudentAdapter extends BaseAdapter {
	private List<RecordTerData> alist;
	private Context mContext;

	public Record_StudentAdapter(Context context,List<RecordTerData> alist){
		this.alist=alist;
		this.mContext=context;
	};
	/**
	 * Works on the list given to the constructor, so clearing also empties the caller's list; it
	 * does not call notifyDataSetChanged, so the view updates only once that is called.
	 */
	public void addDataBottom(List<RecordTerData> data,
			boolean isClearOld) {
		if (isClearOld) {
			alist.clear();
		}
		alist.addAll(data);
	}
	@Override
	public int getCount() {
		return alist.size();
	}

	@Override
	public RecordTerData getItem(int position) {
		return alist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoldel holdel;
		if (convertView ==null) {
			convertView=LayoutInflater.from(mContext).inflate(R.layout.record_student_item, null);
			holdel = new ViewHoldel();
			holdel.RTtv_itemStart=(TextView)convertView.findViewById(R.id.RTtv_itemStart);
			holdel.RTtv_itemCourse=(TextView)convertView.findViewById(R.id.RTtv_itemCourse);
			holdel.RTtv_itemSection=(TextView)convertView.findViewById(R.id.RTtv_itemSection);
			holdel.RTimg_itemType=(ImageView)convertView.findViewById(R.id.RTimg_itemType);
			holdel.TRlin_moonth=(LinearLayout)convertView.findViewById(R.id.TRlin_moonth);
			convertView.setTag(holdel);
		}else {
			holdel = (ViewHoldel) convertView.getTag();
		}
		RecordTerData sEntity = getItem(position);
		String  time=sEntity.getRTstart();
		// The start string must have at least 10 characters, with the month in characters 5-6 and
		// the day in 8-9, as in a yyyy-MM-dd prefix; shorter or non-numeric text throws.
		String newStr = time.substring(5, 7);
		String newStr2 = time.substring(8, 10);
		int month=Integer.parseInt(newStr);
		int day=Integer.parseInt(newStr2);
		// The first row always shows its header; a later row hides it only when its full start
		// string equals the previous row's, so records in the same month but on different days
		// each still show a header.
		if(position<1){
			holdel.TRlin_moonth.setVisibility(View.VISIBLE);
			holdel.RTtv_itemStart.setText(month+"月");
		 }else{
			 if(time.equals(alist.get(position - 1).getRTstart())){
				 holdel.TRlin_moonth.setVisibility(View.GONE);
			 }else{
				 holdel.TRlin_moonth.setVisibility(View.VISIBLE);
				 holdel.RTtv_itemStart.setText(month+"月");
			 }
		 }
		holdel.RTtv_itemCourse.setText(sEntity.getRTcourse());
		holdel.RTtv_itemSection.setText(day+"日"+"第"+sEntity.getRTsection()+"节");
		String reason=sEntity.getRTreason();
		// Reason codes 1 to 4 pick the icon; any other value leaves the image as it was.
		if("1".equals(reason)){
			holdel.RTimg_itemType.setImageResource(R.drawable.imgcri_leave);
		}else if("2".equals(reason)){
			holdel.RTimg_itemType.setImageResource(R.drawable.imgcri_leaveearly);
		}else if("3".equals(reason)){
			holdel.RTimg_itemType.setImageResource(R.drawable.imgcri_late);
		}else if("4".equals(reason)){
			holdel.RTimg_itemType.setImageResource(R.drawable.imgcri_absenteeism);
		}
		return convertView;
	}
	class ViewHoldel{
		private TextView RTtv_itemStart,RTtv_itemCourse,RTtv_itemSection;
		private LinearLayout TRlin_moonth;
		private ImageView RTimg_itemType;
	}
}
