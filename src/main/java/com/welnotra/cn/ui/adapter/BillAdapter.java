/*
 * Shows bill entries built on MyBaseAdapter, which supplies the inflater and list fields used here
 * and calls myGetView for each row. Each row shows a state, a time, task and payee lines, and an
 * amount whose sign and color follow the entry type.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.base.MyBaseAdapter;
import com.welnotra.cn.bean.BillData;

public class BillAdapter extends MyBaseAdapter<BillData> {
    private BitmapUtils utils;
    private Context myContext;

    /**
     * The constructor sets gray-logo placeholders for loading and failure, and RGB_565 decoding
     * that uses half the memory of ARGB_8888.
     */
    public BillAdapter(Context context) {
        super(context);
        this.myContext = context;
        utils = new BitmapUtils(context);
        utils.configDefaultLoadingImage(R.drawable.graylogo);
        utils.configDefaultLoadFailedImage(R.drawable.graylogo);
        utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    public View myGetView(int position, View convertView, ViewGroup parent) {
        ViewHolder hoder;
        if (null == convertView) {
            // Inflation happens only for a new row view. The holder is then cached in the tag.
            convertView = inflater.inflate(R.layout.item_bill, null);
            hoder = new ViewHolder(convertView);
            convertView.setTag(hoder);
        } else
            hoder = (ViewHolder) convertView.getTag();
        BillData entity = list.get(position);
        hoder.Bill_state.setText(entity.getState());
        hoder.Bill_time.setText(entity.getTime());
        // Type "1" gives a plus sign and text_green, and type "2" a minus sign and red. For
        // example, money "50" with type "2" shows "-50". Any other type leaves the amount as a
        // recycled row last set it.
        if ("1".equals(entity.getType())) {
            hoder.Bill_money.setText("+" + entity.getMoney());
            hoder.Bill_money.setTextColor(myContext.getResources().getColor(R.color.text_green));
        } else if ("2".equals(entity.getType())) {
            hoder.Bill_money.setText("-" + entity.getMoney());
            hoder.Bill_money.setTextColor(myContext.getResources().getColor(R.color.red));
        }
        // Fixed labels are prepended: 任务： before the task and 支出对象： before the payee.
        hoder.Bill_task.setText("任务："+entity.getTask());
        hoder.Bill_person.setText("支出对象："+entity.getPerson());
        hoder.Bill_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return convertView;
    }

    class ViewHolder {
        RelativeLayout Bill_rl;
        TextView Bill_state,Bill_task,Bill_person,Bill_time,Bill_money;
        public ViewHolder(View v) {
            Bill_rl= (RelativeLayout) v.findViewById(R.id.Bill_rl);
            Bill_state= (TextView) v.findViewById(R.id.Bill_state);
            Bill_task= (TextView) v.findViewById(R.id.Bill_task);
            Bill_person= (TextView) v.findViewById(R.id.Bill_person);
            Bill_time= (TextView) v.findViewById(R.id.Bill_time);
            Bill_money= (TextView) v.findViewById(R.id.Bill_money);
        }

    }
}
