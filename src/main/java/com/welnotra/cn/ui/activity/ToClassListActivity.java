/*
 * Lists the classes returned for the current user and opens one on tap. Setup runs in
 * BaseActivity's setContentView(Bundle) hook: it inflates the layout, builds the adapter, then
 * posts token, uid and type to the teacher-class endpoint. On code "270" each array element
 * becomes a MyData holding a name and id, and the collected list is handed to the adapter. Tapping
 * a row's name starts ToClassActivity with that id as "cls_id", which ToClassActivity reads in
 * onCreate.
 */
package com.welnotra.cn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.base.MyBaseAdapter;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToClassListActivity extends BaseActivity {
    private ListView list_s;
    private classlistAdapter adapter;
    /**
     * Accumulates every parsed class. The whole list is passed to the adapter after a "270"
     * response.
     */
    private List<MyData> myDataList = new ArrayList<MyData>();

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        super.setContentView(savedInstanceState);
        // Overload resolution picks the Activity setContentView(int) here, not this
        // setContentView(Bundle) override, so there is no recursion.
        setContentView(R.layout.activity_toclasslist);
        // init must come first because the success callback calls adapter.addDataToTop, and
        // adapter is null until init runs.
        init();
        RequestDay();
    }

    private void RequestDay() {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token", Share.getString(this, GloableoKey.token));
        maps.put("uid", Share.getString(this, GloableoKey.UserID));
        maps.put("type", Share.getString(this, GloableoKey.UserType));
        RequestParams params = myRequest.MyRequestParams(this, maps, "1");
        DialogView.getInstance().dialogshow(this);

        HttpUtils utils = new HttpUtils();
        utils.configCurrentHttpCacheExpiry(5000);
        utils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_TEACHERCLASS, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                DialogView.getInstance().dismiss();
                Log.d("POST key=value ", msg);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("POST key=value ", responseInfo.result);
                // The dialog is dismissed before parsing, so it closes even when the parsing below
                // throws.
                DialogView.getInstance().dismiss();
                String result = responseInfo.result;
                String strtrim = myRequest.sideTrim(result, "\0");
                try {
                    infoEnterData enterData = JsonUtil.getJsonUtil(strtrim, getApplicationContext());
                    String strCode = enterData.getCode();
                    String strdata = enterData.getData();
                    if (!"".equals(strCode)) {
                        // Only "-270" (show the server message) and "270" (fill the list) are
                        // handled. Any other code does nothing.
                        if ("-270".equals(strCode)) {
                            toast(enterData.getMessage());
                        } else if ("270".equals(strCode)) {
                            // There is no empty check here. An empty data string makes the
                            // JSONArray constructor throw, the catch swallows it, and no rows are
                            // added.
                            JSONArray jsonArray = new JSONArray(strdata);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                MyData datas = new MyData();
                                datas.setClassname(jsonObject.optString("name"));
                                datas.setClassid(jsonObject.optString("id"));
                                myDataList.add(datas);
                            }
                            adapter.addDataToTop(myDataList, false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void init() {
        list_s = (ListView) findViewById(R.id.tcl_list);
        adapter = new classlistAdapter(this);
        list_s.setAdapter(adapter);
    }

    /**
     * Row model: classid is what gets sent as the "cls_id" extra, and classname is the text shown.
     */
    class MyData{
        private String classid;
        private String classname;

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }
    }

    /**
     * Builds on MyBaseAdapter, whose inflater and list fields are used in myGetView. The context
     * is kept so that clicks can start an activity.
     */
    class classlistAdapter extends MyBaseAdapter<MyData>{
        private Context myContext;
        public classlistAdapter(Context context) {
            super(context);
            this.myContext = context;
        }

        @Override
        public View myGetView(int position, View view, ViewGroup parent) {
            viewHoder hoder;
            // A row view is inflated only when none is recycled. Its holder is stored in the tag
            // so findViewById runs once per view.
            if (view == null){
                view = inflater.inflate(R.layout.item_classlist,null);
                hoder = new viewHoder(view);
                view.setTag(hoder);
            }else{
                hoder = (viewHoder) view.getTag();
            }

           // entity is final so the anonymous click listener below can capture it.
           final MyData entity = list.get(position);
            hoder.tcl_tv_classname.setText(entity.getClassname());
            // The listener is replaced on every bind, so a recycled view opens the class now at
            // this position rather than the one it was first built for.
            hoder.tcl_tv_classname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(myContext,ToClassActivity.class);
                    intent.putExtra("cls_id",entity.getClassid());
                    myContext.startActivity(intent);
                }
            });

            return view;
        }

        class viewHoder{
            TextView tcl_tv_classname;
            public viewHoder(View v){
                tcl_tv_classname = (TextView) v.findViewById(R.id.tcl_tv_classname);
            }
        }
    }
}
