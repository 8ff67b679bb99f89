/*
 * Lists class names from NotificationData records in item_classex rows. Tapping a row opens
 * StatisticsActivity for that class. Views are recycled through a viewHoder kept in the tag.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.bean.NotificationData;
import com.welnotra.cn.ui.activity.StatisticsActivity;

import java.util.List;

/**
 * 全班
 */
public class ClassAdapter extends BaseAdapter {
    private Context context;
    private List<NotificationData> list;
    private LayoutInflater inflater;

    /**
     * The list is held by reference, so the caller's later edits to it are what getCount and
     * getView see.
     */
    public ClassAdapter(Context context, List<NotificationData> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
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
            view = inflater.inflate(R.layout.item_classex, null);
            hoder = new viewHoder(view);
            view.setTag(hoder);
        } else hoder = (viewHoder) view.getTag();
        // Declared final so the click listener can read this record's id and name when tapped.
        final NotificationData data = list.get(i);
        hoder.tv_cls_name.setText(data.getCls_name());
        // The listener is set again on each bind, so a recycled row is tied to the current record.
        hoder.rl_cls_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String clas_id = data.getCls_id();
                String cls_name = data.getCls_name();
                Intent intent = new Intent(context, StatisticsActivity.class);
                // The extras are keyed "clas_id" and "cls_name", so the receiving screen must read
                // those exact keys.
                intent.putExtra("clas_id", clas_id);
                intent.putExtra("cls_name", cls_name);
                context.startActivity(intent);
            }
        });
        return view;
    }

    class viewHoder {
        TextView tv_cls_name;
        RelativeLayout rl_cls_name;

        public viewHoder(View view) {
            tv_cls_name = (TextView) view.findViewById(R.id.tv_cls_name);
            // The rl_cls_name field is bound to the view with id rl_name.
            rl_cls_name = (RelativeLayout) view.findViewById(R.id.rl_name);
        }
    }
}
