/*
 * Turns a caller-supplied list of GetNumber.PhoneInfo into rows of name and number using the
 * item_phonecontact layout. The list is held, not copied, so changes the owner makes appear after
 * notifyDataSetChanged.
 */
package com.welnotra.cn.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.utils.GetNumber;

import java.util.List;

/**
 * The phone's contacts: name and number.
 */
public class PhoneContactAdapter extends BaseAdapter {
	private final List<GetNumber.PhoneInfo> list;
	private final Activity activity;

	public PhoneContactAdapter(List<GetNumber.PhoneInfo> list, Activity activity) {
		this.list = list;
		this.activity = activity;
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
		// Reuses convertView when it is given; both texts are set on every call, so a recycled row
		// carries no old contact.
		View v = convertView != null ? convertView : View.inflate(activity, R.layout.item_phonecontact, null);
		((TextView) v.findViewById(R.id.phone_name)).setText(list.get(position).getPhoneName());
		((TextView) v.findViewById(R.id.phone_number)).setText(list.get(position).getPhoneNumber());
		return v;
	}
}
