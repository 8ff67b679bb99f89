/*
 * Lists custom sign-in records, showing each record's time, its count followed by "人" and its
 * theme. Tapping a row opens customSignRecorddetailedActivity with the record's sign, theme and
 * end values as extras. The list is kept by reference, so the caller changes it and then notifies
 * the adapter.
 */
package com.welnotra.cn.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.bean.custormsignrecordlistbean;
import com.welnotra.cn.ui.activity.customSignRecorddetailedActivity;

import java.util.List;

public class CustormListAdapter extends BaseAdapter {
	private Context mContext;
	private List<custormsignrecordlistbean> lists;

	public CustormListAdapter(Context context, List<custormsignrecordlistbean> lists) {
		this.mContext = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		// Follows the list size directly, so the list passed in must not be null.
		return lists.size();
	}

	@Override
	public custormsignrecordlistbean getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_customsign, null);
			holder.itemcustom_data = (TextView) convertView
					.findViewById(R.id.itemcustom_data);
			holder.itemcustom_number = (TextView) convertView
					.findViewById(R.id.itemcustom_number);
			holder.itemcustom_theme = (TextView) convertView
					.findViewById(R.id.itemcustom_theme);
			holder.item_customsign = (LinearLayout) convertView.findViewById(R.id.item_customsign);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Read straight from the list rather than through getItem, which returns the same entry.
		final custormsignrecordlistbean custorms = lists.get(position);
		holder.itemcustom_data.setText(custorms.getTime());
		// The count is concatenated with "人", so 12 shows as "12人".
		holder.itemcustom_number.setText(custorms.getCount()+ "人");
		holder.itemcustom_theme.setText(custorms.getTheme());
		// These are final locals so the anonymous listener can capture them. Because a new
		// listener is set on every bind, a recycled row opens the record it currently shows.
		final String sign= custorms.getSign();
		final String theme= custorms.getTheme();
		final String end= custorms.getEnd();
		holder.item_customsign.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, customSignRecorddetailedActivity.class).putExtra("sign", sign).putExtra("theme", theme).putExtra("end", end));
				((Activity)mContext).overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView itemcustom_data;
		TextView itemcustom_number;
		TextView itemcustom_theme;
		LinearLayout item_customsign;
	}
}
