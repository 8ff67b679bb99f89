/*
 * Shows a list of schools under a header row of three text buttons that open the area search,
 * ranking and profession search screens. onCreateView inflates the layout only once and keeps it
 * in mContextView. Later calls detach that same view from its old parent and return it, so
 * initViews, initListeners and initData run only on the first call. initViews must run before
 * initData, because initData sets the adapter on the ListView that initViews looks up. The list is
 * filled with ten identical sample School entries that are handed to the adapter in one batch.
 */
package com.welnotra.cn.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.bean.School;
import com.welnotra.cn.ui.activity.SearchForAreaAty;
import com.welnotra.cn.ui.activity.SearchForPrefessionAty;
import com.welnotra.cn.ui.activity.UniversityTopAty;
import com.welnotra.cn.ui.adapter.SchooAdapter;

import java.util.ArrayList;
import java.util.List;

public class BFragment extends Fragment implements View.OnClickListener {
    private TextView bf_tv_area, bf_tv_ranking, bf_tv_profession;
    private LinearLayout bf_ll_hand;
    private ListView bf_lv_recommend;
    private List<School> list=new ArrayList<>();
    private View mContextView = null;
    private SchooAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContextView belongs to the fragment instance, so the null check builds one view and one
        // set of list data per instance, however many times the view is requested.
        if (mContextView == null) {
            // 加载布局
            mContextView = inflater.inflate(setContentView(), container, false);
            // 初始化view
            initViews();
            initListeners();
            initData();
        } else {
            // 防止多次加载同一个View,避免报already have a parent错误
            removeSelfFromParent(mContextView);
        }
        return mContextView;
    }

    private int setContentView() {
        return R.layout.fragment_b;
    }



    private void initViews() {
        // The header is inflated with no parent and added as a list header here, before initData
        // calls setAdapter. Older platform versions only accept header views added before the
        // adapter is set.
        bf_ll_hand= (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_bf_header,null);
        bf_lv_recommend= (ListView) mContextView.findViewById(R.id.bf_lv_recommend);
        bf_lv_recommend.addHeaderView(bf_ll_hand);

        bf_tv_area= (TextView) bf_ll_hand.findViewById(R.id.bf_tv_area);
        bf_tv_ranking= (TextView) bf_ll_hand.findViewById(R.id.bf_tv_ranking);
        bf_tv_profession= (TextView) bf_ll_hand.findViewById(R.id.bf_tv_profession);
        // All three header texts share this fragment as their listener; onClick tells them apart
        // by view id.
        bf_tv_area.setOnClickListener(this);
        bf_tv_ranking.setOnClickListener(this);
        bf_tv_profession.setOnClickListener(this);
    }

    private void initListeners() {

    }

    private void initData() {
       adapter=new SchooAdapter(getActivity());
        bf_lv_recommend.setAdapter(adapter);
        // Builds ten School objects with the same image, text and name and keeps them in the list
        // field.
        for (int i=0;i<10;i++){
            School data=new School();
            data.setSchool_image("http://www.shangxinwt.com/xiaoyuan/d/file/zuipaixing/2015-09-19/754aecfd1661adfa05b464aedc231602.jpg");
            data.setSchool_info("清华大学（Tsinghua University），简称清华，诞生于1911年，依托美国退还的部分“庚子赔款”建立，因坐落于北京西北郊的清华园而得名。初称“清华学堂”，是清政府设立的留美预备学校；翌年更名为“清华学校”。为尝试人才的本地培养，1925年设立大学部；1928年更名为“国立清华大学”。1937年抗日战争爆发后，学校南迁长沙，与北京大学、南开大学联合组建“国立长沙临时大学”；1938年迁至昆明，改名为“国立西南联合大学”；1946年迁回北京清华园原址。");
            data.setSchool_name("清华大学");
            list.add(data);
        }
        // The whole batch of ten goes to the adapter at once, and notifyDataSetChanged then
        // redraws the rows.
        adapter.addDataToTop(list,false);
        adapter.notifyDataSetChanged();

    }


    /**
     * 防止多次创建mContextView重复加入父控件
     */
    public static void removeSelfFromParent(View view) {
        // Does nothing when the view is null, has no parent, or its parent is not a ViewGroup.
        // Otherwise it removes the view so it can be returned again from onCreateView.
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(view);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent it ;
        // Each header text opens its own screen. Any other view id starts nothing.
        switch (v.getId()){
            case R.id.bf_tv_profession:
                it=new Intent(getActivity(),SearchForPrefessionAty.class);
                startActivity(it);
                break;
            case R.id.bf_tv_area:
                it=new Intent(getActivity(),SearchForAreaAty.class);
                startActivity(it);
                break;
            case R.id.bf_tv_ranking:
                it=new Intent(getActivity(),UniversityTopAty.class);
                startActivity(it);
                break;
        }
    }
}
