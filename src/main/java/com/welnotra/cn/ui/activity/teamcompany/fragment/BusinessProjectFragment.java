/*
 * Shows a list of task items in a non-scrolling list view, with an optional row of tags as its
 * header. Both lists come in through the constructor. onCreateView inflates the layout, and
 * onActivityCreated then finds the list view and builds the adapter. The header is added only when
 * at least one tag exists.
 */
package com.welnotra.cn.ui.activity.teamcompany.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnotra.cn.R;
import com.welnotra.cn.bean.soloGoBean;
import com.welnotra.cn.ui.adapter.ReleaseTaskAdapter2;
import com.welnotra.cn.ui.widget.NoScrollListview;
import com.welnotra.cn.ui.widget.TagListView;
import com.welnotra.cn.utils.Tag;

import java.util.ArrayList;
import java.util.List;

public class BusinessProjectFragment extends Fragment {
    private View root;
    private ReleaseTaskAdapter2 releaseTaskAdapter;
    private NoScrollListview listview_notitle;
    private List<soloGoBean> tasklist=new ArrayList<>();
    private List<Tag> listTags=new ArrayList<>();
    private TagListView TaglistView;
    public BusinessProjectFragment(){
    }
    /**
     * The lists are kept by reference, not copied. With the no-argument constructor both stay
     * empty, so the list shows no rows and no header.
     */
    public BusinessProjectFragment(List<soloGoBean> list, List<Tag> listtags){
        tasklist=list;
        listTags=listtags;
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.public_listview_notitle, null);
        return root;
    }
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initview();
        initDate();
    }

    private void initview() {
        listview_notitle=(NoScrollListview)root.findViewById(R.id.public_listview_notitle);
    }

    private void initDate() {
        releaseTaskAdapter=new ReleaseTaskAdapter2(getActivity(),tasklist);
        if(listTags.size()>0){
            View headerView=View.inflate(getActivity(), R.layout.layout_vc_tagview,null);
            TaglistView=(TagListView) headerView.findViewById(R.id.VC_tagview);
            TaglistView.setTags(listTags);
            // The header is added before setAdapter below, because older ListView versions reject
            // headers added after an adapter is set.
            listview_notitle.addHeaderView(headerView);
        }
        listview_notitle.setAdapter(releaseTaskAdapter);
        releaseTaskAdapter.notifyDataSetChanged();
    }
}
