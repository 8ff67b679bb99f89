/*
 * Renders one attendance record per row: a histogram of status counts, the date, course, classroom
 * and an attendance summary, with a detail area that expands or collapses when the title is
 * tapped. For each row, getView derives a rounded chart ceiling and six axis labels from the
 * item's data, computes the attendance rate, and passes these to the HistogramView. The expanded
 * state is stored on each RecordTerData item rather than on the view, so recycled rows show the
 * right state. Tapping the detail area opens AbsenceActivity for that record's sign_id.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.RecordTerData;
import com.welnotra.cn.ui.activity.AbsenceActivity;
import com.welnotra.cn.ui.widget.HistogramView;

import java.text.NumberFormat;
import java.util.List;

public class RecordTerAdapter extends BaseAdapter{

	/**
	 * Five status labels, handed to the histogram as its category names on every bind.
	 */
	private String state[]={"已签","请假","旷课","迟到","早退"};
	private Context mContext;
	private List<RecordTerData> list;
	private BitmapUtils utils;
	
	public RecordTerAdapter(Context context,List<RecordTerData> list){
		this.mContext=context;
		this.list=list;
		utils=new BitmapUtils(context);
		utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
	
	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.item_recordter, null);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}

		final RecordTerData item = list.get(position);
		String name=item.getRTcourse();
		item.getRTstart();
		String classroom=item.getRTroom();
		// The array from getData() is sorted below into descending order only so its largest value
		// sits at index 0; it needs at least one element or data[0] throws.
		int[] data = item.getData();
		
		//起泡法排序，判断满分从8分开始
		for (int i = 0; i < data.length-1; i++) {
			for (int j = 0; j < data.length-1-i; j++) {
				if (data[j] < data[j + 1]) {
					int temp = data[j];
					data[j] = data[j + 1];
					data[j + 1] = temp;
				}
			}
		}
		// The ceiling is never below 8, so small counts still get a readable scale.
		int ass=data[0];
		if(ass<8){
			ass=8;
		}
		
		//用于判断是否5分档
		int max=((ass+4)/5)*5;
		
		// ass is rounded up to a multiple of 5 so the axis splits into five equal steps: a largest
		// count of 13 gives 15 and labels 15, 12, 9, 6, 3, 0, while a largest count of 3 is raised
		// to 8, giving 10 and labels 10, 8, 6, 4, 2, 0.
		int max1 = 0;int max2 = 0;int max3 = 0;int max4 = 0;int max5 = 0;int max6 = 0;
		for (int i = 0; i < 6; i++) {
			if(i==0){
				max1=max;
			}
			if(i==1){
				max2=max/5*4;
			}
			if(i==2){
				max3=max/5*3;
			}
			if(i==3){
				max4=max/5*2;
			}
			if(i==4){
				max5=max/5;
			}
			if(i==5){
				max6=0;
			}
		}
		int[] yNum = { max1, max2, max3,max4,max5, max6};
		

		// Signed, late and early-leave counts all count as present; each getter must return
		// integer text or parseInt throws.
		int signnum=Integer.parseInt(item.getRTsign())+Integer.parseInt(item.getRTlate())+Integer.parseInt(item.getRTearly());
		int signall=Integer.parseInt(item.getNum());
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMinimumFractionDigits(2);
		// Double division keeps the fraction: 27 present out of 30 gives 0.9, shown as 90.00% with
		// the two fraction digits set above; a total of 0 yields Infinity or NaN instead of an
		// exception.
		double a=signnum*1.0;
		double b=signall*1.0;
		
		holder.histogramView.setMax(max);
		holder.histogramView.setProgress(item.getDatas());
		holder.histogramView.setNum(yNum);
		holder.histogramView.setState(state);
		holder.rt_tv_date.setText(item.getRTstart());
		holder.rt_tv_all.setText("总计"+item.getNum()+"人"+"\r\r\r"+"出勤率"+format.format(a/b));
		holder.rt_tv_classname.setText(name);
		holder.rt_tv_classroom.setText(classroom);

		// holder is assigned in two branches, so the anonymous listeners need this final copy to
		// reach it.
		final ViewHolder holder1 = holder;
		// isGone() being true means the detail area is shown; reapplying it on every bind stops a
		// recycled row from keeping the previous item's state.
		holder.rt_ll_recorddata.setVisibility(item.isGone() ? View.VISIBLE : View.GONE);
		holder.rt_ll_recordtitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.isGone()) {
					holder1.rt_ll_recorddata.setVisibility(View.GONE);
					item.setGone(false);
				} else if (!item.isGone()) {
					holder1.rt_ll_recorddata.setVisibility(View.VISIBLE);
					item.setGone(true);
				}
			}
		});
		
		holder.rt_ll_recorddata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,AbsenceActivity.class);
				intent.putExtra("sign_id", item.getSign_id());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	
	class ViewHolder {

		HistogramView histogramView;
		public TextView rt_tv_coursenumber;
		public TextView rt_tv_date;
		public TextView rt_tv_classname;
		public TextView rt_tv_classroom;
		TextView rt_tv_all;

		LinearLayout rt_ll_recordtitle;
		RelativeLayout rt_ll_recorddata;

		public ViewHolder(View convertView) {

			histogramView=(HistogramView) convertView.findViewById(R.id.rt_ht);
			rt_tv_date=(TextView) convertView.findViewById(R.id.rt_tv_date);
			rt_tv_coursenumber=(TextView) convertView.findViewById(R.id.rt_tv_coursenumber);
			rt_tv_classname=(TextView) convertView.findViewById(R.id.rt_tv_classname);
			rt_tv_classroom=(TextView) convertView.findViewById(R.id.rt_tv_classroom);
			rt_tv_all=(TextView) convertView.findViewById(R.id.rt_tv_all);

			rt_ll_recordtitle=(LinearLayout) convertView.findViewById(R.id.rt_ll_recordtitle);
			rt_ll_recorddata=(RelativeLayout) convertView.findViewById(R.id.rt_ll_recorddata);
		}
	}
}
