/*
 * Shows seven week rows, filling each from the ScheduleBean at the same index. getView reads every
 * item through getItem, which returns null past the end of the list. Such rows get blank text.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.bean.ScheduleBean;

import java.util.List;

public class WeekAdapter extends BaseAdapter {

	private Context context;
	
	List<ScheduleBean> schBeans;
	
	public WeekAdapter(Context context,List<ScheduleBean> schBeans){
		this.context = context;
		this.schBeans = schBeans;
	}
	
	@Override
	public int getCount() {
		// Rows beyond the end of the list are shown empty.
		return 7;
	}

	@Override
	public ScheduleBean getItem(int position) {
		// With five beans, positions 5 and 6 return null instead of throwing
		// IndexOutOfBoundsException. The list itself must not be null.
		return position < schBeans.size() ? schBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScheduleBean scheduleBean = getItem(position);
		ViewHolder holder;
		View view;
		if ((convertView==null)){
			// The inflater is looked up as a system service from the stored context, and only when
			// a new row is needed.
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view=inflater.inflate(R.layout.item_week, null);
			holder = new ViewHolder();
			holder.tv_weekk = (TextView) view.findViewById(R.id.tv_weekk);
			view.setTag(holder);
		}else{
			view=convertView;
			holder=(ViewHolder) view.getTag();
		}
		if (scheduleBean != null) {
			holder.tv_weekk.setText(scheduleBean.getWeek());
		} else {
			// Clearing the text keeps a recycled row from showing the week text of another
			// position.
			holder.tv_weekk.setText("");
		}
		return view;
	}
	
	class ViewHolder{

		private TextView tv_weekk;

	}
}
