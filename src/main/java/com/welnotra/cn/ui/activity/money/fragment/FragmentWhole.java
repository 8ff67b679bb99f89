/*
 * Shows a paged, pull-to-refresh list of tasks fetched by POST from AppConfig.APP_Solotask.
 * initViews and initData run once the host activity exists. initData wires up the list, sends the
 * first request, and installs the pull handlers and a retry tap on the message panel. Pulls and
 * the retry tap set the shared fields page and type, then call requestData. Its asynchronous
 * callback appends parsed tasks to the shared listtask, hands that list to the adapter, and then
 * shows the list, shows the message panel or raises a toast.
 */
package com.welnotra.cn.ui.activity.money.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.ConnectedTaskData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.ConnectedTaskAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部任务
 *
 */
public class FragmentWhole extends Fragment {

    /**
     * Inflated layout, kept so initViews can look up child views after onActivityCreated.
     */
    private View root;
    private PullToRefreshListView pullToListview;
    /**
     * Panel shown instead of the list when the first load returns a non-positive code; tapping it
     * requests page 1 again.
     */
    private LinearLayout Pub_Lin_message;
    private ConnectedTaskAdapter connectedTaskAdapter;
    /**
     * Tasks gathered across pages. Each successful response appends to it and the whole list is
     * passed to the adapter again; only a pull-down clears it.
     */
    private ArrayList<ConnectedTaskData> listtask;

    /**
     * Sent as a decimal string, e.g. page 3 goes out as "3". A pull-up raises it before
     * requesting; a pull-down or tap resets it to 1.
     */
    private int page = 1;// 请求的页码
    /**
     * Null until the first pull or tap, so the first response takes the branch in onSuccess that
     * is neither "1" nor "2".
     */
    private String type;// 1加载更多，2下拉刷新

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.activity_public_pulltorefresh_notitle,
                container, false);
        return root;
    }

    /**
     * Views are looked up first because initData uses both the list and the message panel.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
        initData();
    }

    private void initViews() {

        pullToListview = (PullToRefreshListView) root
                .findViewById(R.id.public_PullToRefreshListView);
        Pub_Lin_message = (LinearLayout) root.findViewById(R.id.Pub_Lin_message);
    }

    private void initData() {

        connectedTaskAdapter = new ConnectedTaskAdapter(getActivity());
        // BOTH enables pull-down and pull-up, which reach the two callbacks of the
        // OnRefreshListener2 below.
        pullToListview.setMode(PullToRefreshBase.Mode.BOTH);
        listtask = new ArrayList<ConnectedTaskData>();
        pullToListview.setAdapter(connectedTaskAdapter);
        // requestData returns before the response arrives, so the next two lines pass listtask as
        // it is now, empty on first creation; the filled list is passed again from onSuccess.
        requestData();
        connectedTaskAdapter.addDataBottom(listtask, true);// 将结果显示在界面上是
        connectedTaskAdapter.notifyDataSetChanged();

        pullToListview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        String label = DateUtils.formatDateTime(
                                getActivity(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);

                        // The header shows the current date and time, abbreviated, as the
                        // last-updated label.
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);// 下拉刷新
                        page = 1;
                        type = "2";
                        // Clearing before the request means the success callback rebuilds the list
                        // from page 1 instead of appending to earlier pages.
                        listtask.clear();
                        requestData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                        // The page is advanced before the request. A failed request rolls it back; an
                        // empty response does not, so the next pull-up asks for the page after it.
                        page++;
                        type = "1";
                        requestData();
                    }
                });

        Pub_Lin_message.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Marks the request as a refresh, so a non-positive code leaves the views as they
                // are instead of toasting; listtask is not cleared here.
                type = "2";
                page = 1;
                requestData();
                connectedTaskAdapter.addDataBottom(listtask, true);// 将结果显示在界面上是
                connectedTaskAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Builds a POST from the stored solo and token values, the current page and a fixed type of 1,
     * shows the shared progress dialog, and sends it. Both callbacks dismiss the dialog and end
     * the pull animation. The type field is not sent; it only steers how onSuccess and onFailure
     * react.
     */
    private void requestData() {

        HttpUtils http = new HttpUtils();
        // Cached responses for this HttpUtils instance expire after 5000 milliseconds.
        http.configCurrentHttpCacheExpiry(5000);
        DialogView.getInstance().dialogshow(getActivity());

        Map<String, String> maps = new HashMap<String, String>();
        maps.put("solo", Share.getString(getActivity(), GloableoKey.Solo));
        maps.put("token", Share.getString(getActivity(), GloableoKey.token));
        maps.put("page", new StringBuilder(String.valueOf(page)).toString());
        // Always "1" in the request, whatever the type field holds.
        maps.put("type", "1");
        RequestParams params = myRequest.MyRequestParams(getActivity(), maps,
                "1");

        http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_Solotask, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        DialogView.getInstance().dismiss();
                        // The body goes through sideTrim with a NUL character before JSON parsing.
                        String strtrim = myRequest.sideTrim(responseInfo.result, "\0");
                        try {
                            infoEnterData infoenter = JsonUtil.getJsonUtil(strtrim,
                                    getActivity());
                            String returncode = infoenter.getCode();
                            // An empty or missing code skips both branches, and only
                            // onRefreshComplete runs.
                            if (!TextUtils.isEmpty(returncode)) {

                                // A positive code counts as success, e.g. "1" parses the data
                                // array while "0" or "-1" falls to the else branch.
                                if (Integer.parseInt(returncode) > 0) {

                                    String resultdata = infoenter.getData();
                                    // data holds a JSON array string. The id, title, logo, name,
                                    // state, money and time of each element become one
                                    // ConnectedTaskData, and optString yields an empty string for
                                    // a missing key.
                                    JSONArray jsonarray = new JSONArray(resultdata);
                                    for (int i = 0; i < jsonarray.length(); i++) {

                                        JSONObject jsonobject = jsonarray
                                                .optJSONObject(i);
                                        ConnectedTaskData connectedTaskData = new ConnectedTaskData();
                                        connectedTaskData.setTaskid(jsonobject
                                                .optString("id"));
                                        connectedTaskData.setName(jsonobject
                                                .optString("title"));
                                        connectedTaskData.setLogo(jsonobject
                                                .optString("logo"));
                                        connectedTaskData
                                                .setCompany(jsonobject
                                                        .optString("name"));
                                        connectedTaskData.setState(jsonobject
                                                .optString("state"));
                                        connectedTaskData.setMoney(jsonobject
                                                .optString("money"));
                                        connectedTaskData.setDate(jsonobject
                                                .optString("time"));
                                        listtask.add(connectedTaskData);
                                    }

                                    connectedTaskAdapter.addDataBottom(listtask,
                                            true);// 将结果显示在界面上是
                                    connectedTaskAdapter.notifyDataSetChanged();
                                    // A success always shows the list and hides the message panel,
                                    // undoing the empty state left by a failed first load.
                                    pullToListview.setVisibility(View.VISIBLE);
                                    Pub_Lin_message.setVisibility(View.GONE);
                                } else {

                                    // On a non-positive code, a refresh (type "2") shows nothing
                                    // and a load-more (type "1") toasts the server message. The
                                    // initial load (type still null) swaps the list for the
                                    // message panel.
                                    if (!"2".equals(type)) {
                                        if ("1".equals(type)) {
                                            ToastUtil.showShortToast(
                                                    getActivity(),
                                                    infoenter.getMessage());
                                        } else {

                                            pullToListview
                                                    .setVisibility(View.GONE);
                                            Pub_Lin_message
                                                    .setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }

                            // Runs on every parsed response, so the pull header or footer stops
                            // spinning.
                            pullToListview.onRefreshComplete();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pullToListview.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                        DialogView.getInstance().dismiss();
                        // Only a load-more rolls the page back, e.g. a pull-up from 2 to 3 that
                        // fails returns page to 2, so the next pull-up asks for 3 again. Refreshes
                        // have already set page to 1.
                        if ("1".equals(type)) {
                        	page--;
                        }
                        pullToListview.onRefreshComplete();
                    }
                });
    }
}
