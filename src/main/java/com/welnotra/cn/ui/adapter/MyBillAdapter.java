/*
 * Binds BillData records into item_my_bill rows that show the time, the task text and an amount
 * carrying a sign and a colour. The row's ViewHolder is cached in the view tag, so a recycled row
 * skips the findViewById lookups and is only rebound with the new position's data.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.MyBaseAdapter;
import com.welnotra.cn.bean.BillData;

public class MyBillAdapter extends MyBaseAdapter<BillData> {

	private Context myContext;

	public MyBillAdapter(Context c) {
		super(c);
		myContext = c;
	}

	@Override
	public View myGetView(int position, View convertView, ViewGroup parent) {
		ViewHolder hoder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_bill, null);
			hoder = new ViewHolder(convertView);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHolder) convertView.getTag();
		}
		BillData entity = (BillData) list.get(position);
		hoder.My_Bill_time.setText(entity.getTime());
		// 1 收入 2 支出
		if ("1".equals(entity.getType())) {
			// Type "1" shows a "+" before the amount in text_green, so money "20" becomes "+20".
			// Type "2" shows "-20" in red.
			hoder.My_Bill_money.setText("+" + entity.getMoney());
			hoder.My_Bill_money.setTextColor(myContext.getResources().getColor(
					R.color.text_green));
		} else if ("2".equals(entity.getType())) {
			hoder.My_Bill_money.setText("-" + entity.getMoney());
			hoder.My_Bill_money.setTextColor(myContext.getResources().getColor(
					R.color.red));
		}
		// When the type is neither "1" nor "2", neither branch runs. The money view then keeps the
		// text and colour from whatever bind this recycled row had before.
		hoder.My_Bill_reason.setText(entity.getTask());
		hoder.Bill_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	class ViewHolder {
		RelativeLayout Bill_rl;
		TextView My_Bill_reason;
		TextView My_Bill_time;
		TextView My_Bill_money;

		/**
		 * The ids must exist in item_my_bill, and Bill_rl must be a RelativeLayout, or the cast
		 * fails.
		 */
		public ViewHolder(View v) {
			this.Bill_rl = (RelativeLayout) v.findViewById(R.id.Bill_rl);
			this.My_Bill_reason = (TextView) v
					.findViewById(R.id.My_Bill_reason);
			this.My_Bill_time = (TextView) v.findViewById(R.id.My_Bill_time);
			this.My_Bill_money = (TextView) v.findViewById(R.id.My_Bill_money);
		}
	}
}
