/*
 * Shows audit progress and lets the user record and upload a video. At setup, network posts the
 * uid to the apply endpoint. On code "406" it stores the returned id under DreamId and colours the
 * step images by status. Tapping the camera text starts the system video recorder.
 * onActivityResult resolves the returned Uri to a file path and passes it to networkbehavior,
 * which uploads it with uid and the stored DreamId as dr_id. The upload therefore depends on
 * network having stored an id first.
 */
package com.welnotra.cn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class:提交审核
 */
public class ToExamineAct extends BaseActivity implements View.OnClickListener {
    private ImageView imgType1;
    private ImageView imgType2;
    private ImageView imgType3;
    private TextView pending_tv_caema;
    /**
     * Assigned in setContentView before network runs, because that request's callback writes
     * DreamId through it.
     */
    private Context mContext;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        super.setContentView(savedInstanceState);
        setContentView(R.layout.activity_pending_audit);
        mContext = ToExamineAct.this;
        network();
    }

    @Override
    protected void initViews() {
        super.initViews();
        imgType1 = (ImageView)findViewById(R.id.ToE_imgType1);
        imgType2 = (ImageView)findViewById(R.id.ToE_imgType2);
        imgType3 = (ImageView)findViewById(R.id.ToE_imgType3);
        pending_tv_caema = (TextView)findViewById(R.id.pending_tv_caema);
    }

    @Override
    protected void initData() {
        super.initData();
        setMSCtitle(R.string.Pending_audit);
    }


    /**
     * Sends the file at filPath as a multipart "video" part with MIME type video/mp4. dr_id is
     * read from Share, so it is whatever the last "406" response stored.
     */
    private void networkbehavior(String filPath) {
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(7000);
        Map<String,String> maps = new HashMap<String, String>();
        maps.put("uid", Share.getString(this,GloableoKey.UserID));
        maps.put("dr_id",Share.getString(getApplicationContext(),GloableoKey.DreamId));
        RequestParams params = myRequest.MyRequestParams(getApplicationContext(),maps,"1");
        // Adding a File body parameter makes xUtils send the request as multipart. The file's
        // existence is not checked here.
        params.addBodyParameter("video",new File(filPath),"video/mp4");
        http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_ADDVIDEO, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                toast("1111");
                DialogView.getInstance().dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                DialogView.getInstance().dismiss();
                String strtrim = myRequest.sideTrim(result, "\0");
                try{
                    infoEnterData enterData = JsonUtil.getJsonUtil(strtrim,getApplicationContext());
                    String strcode = enterData.getCode();
                    // "407" and "-407" both show the server message. An empty code or any other
                    // code shows nothing.
                    if (!TextUtils.isEmpty(strcode)){
                        if (strcode.equals("407")){
                            toast(enterData.getMessage());
                        }else if (strcode.equals("-407")){
                            toast(enterData.getMessage());
                        }
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        pending_tv_caema.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only pending_tv_caema is registered for clicks (in initListeners), so the switch has
        // just that case.
        switch (v.getId()){
            case R.id.pending_tv_caema:
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // EXTRA_VIDEO_QUALITY 1 asks the camera for high quality, where 0 means low.
                // Request code 1 is not checked in onActivityResult.
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(intent,1);
                break;
        }
    }

    private void network() {
        Map<String,String> maps = new HashMap<String, String>();
        maps.put("uid", Share.getString(this,GloableoKey.UserID));
        RequestParams params = myRequest.MyRequestParams(this,maps,"1");
        DialogView.getInstance().dialogshow(this);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(5000);
        httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_LoangetApply, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DialogView.getInstance().dismiss();
                String result = responseInfo.result;
                String strtrim = myRequest.sideTrim(result,"\0");
                try {
                    infoEnterData enterData = JsonUtil.getJsonUtil(strtrim,ToExamineAct.this);
                    String strdata = enterData.getData();
                    // On "406", status "3" or "4" turns the first two step images blue, and "5" or
                    // "6" turns all three blue. For example, status "5" fills imgType1, imgType2
                    // and imgType3. Any other status leaves the images as laid out.
                    if (enterData.getCode().equals("406")){
                        JSONObject jsonObject = new JSONObject(strdata);
                        // Saved before the status is checked so a later upload can send it as
                        // dr_id. A missing "id" stores "" over any earlier value.
                        Share.putString(mContext, GloableoKey.DreamId,jsonObject.optString("id"));
                        String status = jsonObject.optString("status");
                        if ("3".equals(status)||"4".equals(status)){
                            imgType1.setImageResource(R.drawable.big_bulecir);
                            imgType2.setImageResource(R.drawable.big_bulecir);
                        }else if ("5".equals(status)||"6".equals(status)){
                            imgType1.setImageResource(R.drawable.big_bulecir);
                            imgType2.setImageResource(R.drawable.big_bulecir);
                            imgType3.setImageResource(R.drawable.big_bulecir);
                        }
                    }else{
                        // Any code other than "406" shows the server message instead of updating
                        // the steps.
                        toast(enterData.getMessage());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                DialogView.getInstance().dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("test", "onActivityResult() requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + data);
        // resultCode is not examined. A cancelled capture is skipped only because data or its Uri
        // comes back null.
        if (null != data) {
            Uri uri = data.getData();
            if (null == uri) {
                return;
            }
            // Queries the MediaStore DATA column, which holds the file path, for the returned Uri.
            // A null or empty cursor means nothing is uploaded.
            Cursor c = getContentResolver().query(uri, new String[] { MediaStore.Video.Media.DATA }, null, null, null);
            if (null != c && c.moveToFirst()) {
                String filPath = c.getString(0);
                Log.d("test", filPath);
                // The dialog opened here is closed by networkbehavior's callbacks.
                DialogView.getInstance().dialogshow(this);
                networkbehavior(filPath);
            }
        }

    }
}
