/*
 * Shows the members of one class in a plain list. onCreate reads the class id from the launching
 * intent, binds the ListView, then posts token, uid, type and, when present, the id to the
 * buddy-class endpoint. On code "162" the success callback turns each element of the data array
 * into a SchoolFriendEntity and builds a BitmapUtils and an adapter over the collected list. On
 * "-162" it shows the server message. A progress dialog is shown before the request and dismissed
 * by both callbacks.
 */
package com.welnotra.cn.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.SchoolFriendEntity;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.ToClassSAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToClassActivity extends Activity {
    /**
     * The adapter is given this same list object. Rows are only ever appended to it, never
     * cleared.
     */
    private List<SchoolFriendEntity> studentDatas =new ArrayList<SchoolFriendEntity>();
    private ListView list_s;
    private ToClassSAdapter toClassSAdapter;
    private BitmapUtils bitmapUtils;
    /**
     * Class id to query. It stays null when the intent carries no "cls_id" extra.
     */
    private String cls_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_toclass);

        // ToClassListActivity puts this extra when a class name is tapped. getStringExtra returns
        // null if the extra is absent.
        cls_id = getIntent().getStringExtra("cls_id");
        // init must run before RequestDay so that list_s is bound by the time the success callback
        // sets the adapter on it.
        init();
        RequestDay();
    }

    private void RequestDay() {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token", Share.getString(this, GloableoKey.token));
        maps.put("uid", Share.getString(this, GloableoKey.UserID));
        maps.put("type", Share.getString(this, GloableoKey.UserType));
        // TextUtils.isEmpty treats both null and "" as empty, so in either case the request goes
        // out without an "id" field.
        if (!TextUtils.isEmpty(cls_id)){
            maps.put("id", cls_id);
        }
        RequestParams params = myRequest.MyRequestParams(this, maps, "1");
        DialogView.getInstance().dialogshow(this);

        HttpUtils utils = new HttpUtils();
        utils.configCurrentHttpCacheExpiry(5000);
        utils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_BuddyClass, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.d("POST key=value ", msg);
                // Failures are only logged. The user sees the dialog close and no message.
                DialogView.getInstance().dismiss();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("POST key=value ", responseInfo.result);
                String result = responseInfo.result;
                // The raw body is passed through myRequest.sideTrim with a NUL string before it is
                // handed to the JSON parser.
                String strtrim = myRequest.sideTrim(result, "\0");
                try {
                    infoEnterData enterData = JsonUtil.getJsonUtil(strtrim, getApplicationContext());
                    String strCode = enterData.getCode();
                    String strdata = enterData.getData();
                    // An empty code skips all handling. Codes other than "-162" and "162" are
                    // silently ignored, and the dialog is still dismissed below.
                    if (!"".equals(strCode)) {
                        if ("-162".equals(strCode)) {
                            ToastUtil.showShortToast(getApplicationContext(), enterData.getMessage());
                        } else if ("162".equals(strCode)) {
                            // When data is empty the loop is skipped but the adapter is still
                            // built, so the list shows no rows.
                            if (!TextUtils.isEmpty(strdata)) {
                                JSONArray jsonArray = new JSONArray(strdata);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject oj = jsonArray.getJSONObject(i);
                                    SchoolFriendEntity schoolFriEty = new SchoolFriendEntity();
                                    // optString returns "" for a missing key, so absent fields
                                    // become empty strings instead of throwing.
                                    schoolFriEty.setSchool(oj.optString("college"));
                                    schoolFriEty.setThumb(oj.optString("thumb"));
                                    schoolFriEty.setUserAvatar(oj.optString("avatar"));
                                    schoolFriEty.setThumb(oj.optString("thumb"));
                                    schoolFriEty.setUserName(oj.optString("name"));
                                    schoolFriEty.setUserNick(oj.optString("nick"));
                                    schoolFriEty.setUserType(oj.optString("type"));
                                    schoolFriEty.setUserBirthday(oj.optString("birthday"));
                                    schoolFriEty.setUserSex(oj.optString("sex"));
                                    schoolFriEty.setUserNo(oj.optString("im"));
                                    schoolFriEty.setOpen(oj.optString("open"));
                                    schoolFriEty.setStructure(oj.optString("structure"));
                                    schoolFriEty.setUserType(oj.optString("type"));
                                    studentDatas.add(schoolFriEty);
                                }
                            }
                            // A new BitmapUtils is made per successful response. solo_logo is
                            // shown while an image loads and when it fails. RGB_565 stores 2 bytes
                            // per pixel instead of 4 for ARGB_8888, so a 100x100 image takes
                            // 20,000 bytes rather than 40,000.
                            bitmapUtils = new BitmapUtils(ToClassActivity.this);
                            bitmapUtils.configDefaultLoadingImage(R.drawable.solo_logo);
                            bitmapUtils.configDefaultLoadFailedImage(R.drawable.solo_logo);
                            bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
                            toClassSAdapter = new ToClassSAdapter(ToClassActivity.this, studentDatas,bitmapUtils);
                            list_s.setAdapter(toClassSAdapter);
                            toClassSAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                }
                // This sits after the try/catch, and the catch swallows every Exception, so the
                // dialog closes even when parsing throws.
                DialogView.getInstance().dismiss();
            }
        });
    }

    private void init() {
        list_s = (ListView) findViewById(R.id.list_s);
    }

    /**
     * The single View parameter matches the signature Android requires for a method named in a
     * layout's android:onClick attribute.
     */
    public void back(View view) {
        finish();
    }
}
