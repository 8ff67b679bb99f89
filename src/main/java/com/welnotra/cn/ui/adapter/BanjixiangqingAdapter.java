/*
 * Lists per-student attendance counts (leave, late, early, truant) in item_banjiqingkuang rows. It
 * uses a tag-cached viewHoder for recycled views. addData changes the shared list in place.
 */
package com.welnotra.cn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.bean.ClassStatBean;

import java.util.List;

/**
 * 班级情况
 */
public class BanjixiangqingAdapter extends BaseAdapter {
    private List<ClassStatBean> list;
    private Context context;
    private LayoutInflater inflater;

    public BanjixiangqingAdapter(Context context, List<ClassStatBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Changes the list passed to the constructor. With isClearOld true the old rows are dropped
     * first. Either way the new batch goes in front, so [A,B] plus [C,D] gives [C,D,A,B], or just
     * [C,D] when clearing. The list view still needs notifyDataSetChanged to redraw.
     */
    public void addData(List<ClassStatBean> atdata, boolean isClearOld) {
        if (isClearOld) {
            list.clear();
        }
        // Inserting at index 0 keeps the batch order while placing it before the existing rows.
        list.addAll(0, atdata);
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
            view = inflater.inflate(R.layout.item_banjiqingkuang, null);
            hoder = new viewHoder(view);
            view.setTag(hoder);
        } else hoder = (viewHoder) view.getTag();
        // Each bind sets all five text fields, so a recycled row shows no values from the previous
        // record.
        final ClassStatBean entity = list.get(i);
        hoder.tv_name.setText(entity.getName());
        hoder.tv_qingjia.setText(entity.getLeave());
        hoder.tv_chidao.setText(entity.getLate());
        hoder.tv_zaotui.setText(entity.getEarly());
        hoder.tv_kuangke.setText(entity.getTruant());
        return view;
    }

    class viewHoder {
        TextView tv_name, tv_qingjia, tv_chidao, tv_zaotui, tv_kuangke;

        public viewHoder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_qingjia = (TextView) view.findViewById(R.id.tv_qingjia);
            tv_chidao = (TextView) view.findViewById(R.id.tv_chidao);
            tv_zaotui = (TextView) view.findViewById(R.id.tv_zaotui);
            tv_kuangke = (TextView) view.findViewById(R.id.tv_kuangke);
        }
    }
}
