/*
 * Shows two grids, advisers and executives, both filled from the same ten sample entries through
 * one shared FrameWorkAdapter. The layout is inflated in onCreateView. The grids are looked up
 * through the activity in onActivityCreated, by which time the fragment's view is part of the
 * activity's view hierarchy.
 */
package com.welnotra.cn.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.welnotra.cn.R;
import com.welnotra.cn.bean.FrameWorkData;
import com.welnotra.cn.ui.adapter.FrameWorkAdapter;

import java.util.ArrayList;
import java.util.List;

public class FrameworkFragment extends Fragment {
    private GridView fw_adviser, fw_executives;
    private View root;
    private FrameWorkAdapter adapter;
    private List<FrameWorkData> list=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so the root's layout params are not resolved
        // against the container.
        root=inflater.inflate(R.layout.fragment_framework,null);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
        initData();
    }

    private void initViews() {
        // This lookup searches the whole activity window, not only root, for the two grid ids.
        fw_adviser= (GridView) getActivity().findViewById(R.id.fw_gv_adviser);
        fw_executives= (GridView) getActivity().findViewById(R.id.fw_gv_executives);
        // Clearing first means a repeated onActivityCreated rebuilds exactly ten entries instead
        // of adding ten more.
        list.clear();
        for (int i=0;i<10;i++){
            FrameWorkData f=new FrameWorkData();
            f.setName("全国高校");
            f.setIntroduce("教育界的No.1");
            f.setPic("http://e.hiphotos.baidu.com/image/pic/item/1ad5ad6eddc451da9dd88ecdb3fd5266d01632ed.jpg");
            list.add(f);
        }
        // One adapter instance backs both grids, so any change to list shows up in both.
        adapter=new FrameWorkAdapter(getActivity(),list,"");
        fw_adviser.setAdapter(adapter);
        fw_executives.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initData() {

    }
}
