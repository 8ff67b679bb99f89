/*
 * Shows connected tasks with a logo, title, company, amount, optional date and a status label
 * mapped from a code. It builds on MyBaseAdapter, which supplies the inflater and list fields and
 * routes each row to myGetView. Tapping a row opens TaskDetailsAct with the task id, the title and
 * the type "3".
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.base.MyBaseAdapter;
import com.welnotra.cn.bean.ConnectedTaskData;
import com.welnotra.cn.ui.activity.teamcompany.TaskDetailsAct;
import com.welnotra.cn.ui.widget.RoundImageView;
import com.welnotra.cn.utils.TimeUtils;

public class ConnectedTaskAdapter extends MyBaseAdapter<ConnectedTaskData> {
    private BitmapUtils utils;
    private Context myContext;

    /**
     * One BitmapUtils is shared by all rows. It shows the gray logo while loading or on failure,
     * and decodes to RGB_565.
     */
    public ConnectedTaskAdapter(Context context) {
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
        // New row views are inflated and given a holder. Recycled ones reuse the holder stored in
        // their tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_connectedtask, null);
            hoder = new ViewHolder(convertView);
            convertView.setTag(hoder);
        } else
            hoder = (ViewHolder) convertView.getTag();
        ConnectedTaskData entity = list.get(position);
        // The logo URL is loaded asynchronously, with the configured placeholder shown until it
        // arrives.
        utils.display(hoder.CT_imgLogo, entity.getLogo()); // logo
        hoder.CT_name.setText(entity.getName());//标题
        hoder.CT_company.setText(entity.getCompany());//公司
        // The amount is shown with 元 appended, so "300" appears as "300元".
        hoder.CT_money.setText(entity.getMoney() + "元");//金额
        // A null or empty date hides the field with INVISIBLE, which keeps its space in the
        // layout. The else branch makes it visible again because a recycled row may have been
        // hidden before.
        if (TextUtils.isEmpty(entity.getDate())) {
            hoder.CT_data.setVisibility(View.INVISIBLE);
        } else {
            hoder.CT_data.setVisibility(View.VISIBLE);
            hoder.CT_data.setText(TimeUtils.getMoney_Day(entity.getDate()));
        }
        // Codes map to labels: "2" 已完成, "3" 待签约, "4" 已失效, "5" 进行中, "6" 已投标 and "7" 已交工. Any other
        // code leaves the label as a recycled row last set it.
        if ("2".equals(entity.getState())) {
            hoder.CT_state.setText("已完成");
        } else if ("3".equals(entity.getState())) {
            hoder.CT_state.setText("待签约");
        } else if ("4".equals(entity.getState())) {
            hoder.CT_state.setText("已失效");
        } else if ("5".equals(entity.getState())) {
            hoder.CT_state.setText("进行中");
        } else if ("6".equals(entity.getState())) {
            hoder.CT_state.setText("已投标");
        } else if ("7".equals(entity.getState())) {
            hoder.CT_state.setText("已交工");
        }
        // Copied into final locals so the listener captures this row's values, not the entity
        // reference.
        final String task_id = entity.getTaskid();
        final String task_name = entity.getName();
        hoder.CT_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myContext, TaskDetailsAct.class);
                // 将页面信息传递给详情页面
                intent.putExtra("taskid",task_id);
                intent.putExtra("title", task_name);
                // The detail screen always receives "3" under the key "type" from this list.
                intent.putExtra("type", "3");
                myContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        RelativeLayout CT_rl;
        TextView CT_name, CT_company, CT_state, CT_money, CT_data;
        RoundImageView CT_imgLogo;

        /**
         * Finds each row view once per inflated layout.
         */
        public ViewHolder(View v) {
            CT_rl = (RelativeLayout) v.findViewById(R.id.CT_rl);
            CT_name = (TextView) v.findViewById(R.id.CT_name);
            CT_state = (TextView) v.findViewById(R.id.CT_state);
            CT_data= (TextView) v.findViewById(R.id.CT_data);
            CT_money = (TextView) v.findViewById(R.id.CT_money);
            CT_company = (TextView) v.findViewById(R.id.CT_company);
            CT_imgLogo = (RoundImageView) v.findViewById(R.id.CT_imgLogo);
        }

    }
}
