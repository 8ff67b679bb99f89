/*
 * Shows one row per absence record, with a student photo loaded from a URL, the student's name,
 * and a status label whose text and color are chosen from a status code. Row views are recycled: a
 * viewHoder is built once per inflated view and stored in its tag.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.AbsenceEntity;
import com.welnotra.cn.ui.widget.CircleImageView;

import java.util.List;

/**
 * 缺勤状况
 */
public class AbsenceAdapter extends BaseAdapter {
    private Context context;
    private List<AbsenceEntity> list;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;

    public AbsenceAdapter(Context context, List<AbsenceEntity> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewHoder hoder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_absence, null);
            hoder = new viewHoder(view);
            view.setTag(hoder);
        } else hoder = (viewHoder) view.getTag();
        // The record is looked up by the same index the list view passes in.
        final AbsenceEntity entity = list.get(i);
        hoder.tv_name.setText(entity.getName());
        hoder.iv_xueshengpic.setUseDefaultStyle(false);
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        // BitmapUtils.display loads the image from the given URI into the view asynchronously,
        // using RGB_565 pixels at two bytes each.
        bitmapUtils.display(hoder.iv_xueshengpic, entity.getXueshengpic());
        // Status codes map to labels: "2" to 请假, "1" to 旷课, "4" to 迟到 and "3" to 早退, each with its
        // own color resource. Comparing from the literal side means a null code matches nothing,
        // and any unmatched code leaves the label with whatever text a recycled row last set.
        if ("2".equals(entity.getZhuangtai())) {
            hoder.tv_zhuangtai.setText("请假");
            hoder.tv_zhuangtai.setTextColor(context.getResources().getColor(R.color.absence_leave));
        } else if ("1".equals(entity.getZhuangtai())) {
            hoder.tv_zhuangtai.setText("旷课");
            hoder.tv_zhuangtai.setTextColor(context.getResources().getColor(R.color.absence_truant));
        } else if ("4".equals(entity.getZhuangtai())) {
            hoder.tv_zhuangtai.setText("迟到");
            hoder.tv_zhuangtai.setTextColor(context.getResources().getColor(R.color.absence_late));
        } else if ("3".equals(entity.getZhuangtai())) {
            hoder.tv_zhuangtai.setText("早退");
            hoder.tv_zhuangtai.setTextColor(context.getResources().getColor(R.color.absence_early));
        }
        return view;
    }

    class viewHoder {
        CircleImageView iv_xueshengpic;
        TextView tv_name, tv_zhuangtai;
        RelativeLayout rl_queqin;

        /**
         * The views are found once here, not on every bind.
         */
        public viewHoder(View view) {
            rl_queqin = (RelativeLayout) view.findViewById(R.id.rl_queqin);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_xueshengpic = (CircleImageView) view.findViewById(R.id.iv_xueshengpic);
            tv_zhuangtai = (TextView) view.findViewById(R.id.tv_zhuangtai);
        }
    }
}
