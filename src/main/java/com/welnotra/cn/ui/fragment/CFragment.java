/*
 * Screen that loads a list of items from the server and shows them sorted by the first letter of
 * each name's pinyin. onCreate sets the layout and calls initViews, which finds the list and title
 * and creates the pinyin parser and comparator. initData's response handler depends on both.
 * initData posts the stored token to AppConfig.APP_APPLICA. On code "506" the data is parsed,
 * tagged with a letter by filledData, sorted with foundComparator and bound to a new adapter. On
 * code "-506" the server's message is shown in a toast. The lists field holds the items currently
 * shown.
 */
package com.welnotra.cn.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.foundData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.chatuidemo.widget.foundComparator;
import com.welnotra.cn.chatuidemo.widget.sortlistview.CharacterParser;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.foundAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class CFragment extends Activity {
    private View mContextView = null;
    private ListView fount_listview;
    private TextView message_title;
    private CharacterParser characterParser;
    private foundComparator pinyinComparator;
    List<foundData> lists = new ArrayList<foundData>();
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_found);
        initViews();
        initData();
    }

    /**
     * Takes a View so it can be used as a click handler, and closes this screen.
     */
    public void back(View view) {
        finish();
    }


    private void initViews() {
        fount_listview = (ListView) findViewById(R.id.fount_listview);
        message_title = (TextView) findViewById(R.id.message_title);
        message_title.setText("微应用");
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new foundComparator();

    }


    private void initData() {
        HttpUtils http = new HttpUtils();
        // 1000 * 5 gives 5000 ms, so xUtils may answer an identical request made within five
        // seconds from its cache.
        http.configCurrentHttpCacheExpiry(1000 * 5);
        Map<String, String> maps = new HashMap<String, String>();
        // The token saved in Share is the only parameter put in the map before myRequest builds
        // the request params.
        maps.put("token", Share.getString(this, GloableoKey.token));
        RequestParams params = myRequest.MyRequestParams(this, maps, "1");
        http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_APPLICA, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The raw body goes through myRequest.sideTrim with the NUL character before it
                // reaches the JSON parser.
                String strtrim = myRequest.sideTrim(responseInfo.result, "\0");
                try {
                    infoEnterData enterData = JsonUtil.getJsonUtil(strtrim, CFragment.this);
                    String code = enterData.getCode();

                    // A null or empty code, or any code other than "506" and "-506", leaves the
                    // list as it was and shows nothing.
                    if (!TextUtils.isEmpty(code)) {
                        if (code.equals("506")) {//获取到结果
                            List<foundData> listfounds = JsonUtil.getinfosDeter(enterData.getData());
                            // Clearing before addAll makes a repeated load replace the shown items
                            // instead of appending a second copy.
                            lists.clear();
                            lists.addAll(filledData(listfounds));
                            Collections.sort(lists, pinyinComparator);
                            // Each successful response builds a new adapter over the same lists
                            // object and sets it on the ListView.
                            foundAdapter adapter = new foundAdapter(CFragment.this, R.layout.intem_fragment_found, lists);
                            fount_listview.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                        } else if (code.equals("-506")) {
                            //返回失败信息
                            String message = enterData.getMessage();
                            Toast.makeText(CFragment.this, message, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed, and the list keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, so the list stays as it was.
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
        //按拼音排序
        Collections.sort(lists, pinyinComparator);

    }

    /**
     * 防止多次创建mContextView重复加入父控件
     */
    public static void removeSelfFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(view);
            }
        }
    }

    /**
     * 为ListView填充数据
     */
    private List<foundData> filledData(List<foundData> date) {
        // Sets the letter on the given objects themselves and returns them in a new list, in the
        // same order. For example, a name whose pinyin is "beijing" gets "B", and a pinyin
        // starting with a digit gets "#".
        List<foundData> mSortList = new ArrayList<foundData>();

        for (int i = 0; i < date.size(); i++) {
            foundData sortModel = date.get(i);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i).getName());
            // Takes the first letter of the name's pinyin. An empty pinyin string gives an
            // empty sortString, which is filed under "#".
            String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setStrcase(sortString.toUpperCase());
            } else {
                sortModel.setStrcase("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

}
