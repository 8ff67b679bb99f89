/*
 * Collects a project funding application and posts it to the venture endpoint. The listener handed
 * to setRightMSCtitle runs network(). network() trims every input into the str_* fields, stops at
 * the first empty required field (name, intro, description), and then calls VentureCapitalFund()
 * to build and send the request. The logo is optional: camera and gallery results in
 * onActivityResult are forwarded to a crop step. The cropped image, read back from
 * PhotoUtils.uritempFile, stays in photo until submission encodes it as Base64 JPEG. A response
 * code of "421" closes the screen; any other code only shows the server message.
 */
package com.welnotra.cn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.camera.CameraPop;
import com.welnotra.cn.camera.PhotoUtils;
import com.welnotra.cn.camera.SDCardUtils;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.dialog.ActionSheetDialog;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ApplyFundActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes matched in onActivityResult. Camera and gallery results are both sent on to
     * cropping, and the crop result returns under PHOTO_REQUEST_CUT.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    public static final int NICHENG = 0;
    /**
     * Request code whose result carries the new text in the "nick" extra.
     */
    public static final int CONTENT = 5;
    private Context mContext;
    private EditText af_ed_projectname, af_ed_onepresent, af_ed_describe;//项目名称，项目介绍、项目描述
    private TextView af_ed_stage;//项目当前处于的阶段
    private EditText af_ed_web, af_ed_domain;//项目网站，项目所属行业
    private EditText af_ed_city;//项目所在城市
    private RelativeLayout af_rl_stage, af_rl_url, af_rl_domain, af_rl_city;
    private ImageView af_iv_logo;
    private TextView tv_contact;
    private String from;
    /**
     * Set only in the camera branch, to a fixed file name at the external storage root.
     */
    private File tempFile;
    /**
     * Cropped logo. It stays null until a crop decodes, and if opening the crop output throws, the
     * earlier bitmap is kept.
     */
    private Bitmap photo;
    /**
     * Snapshot of the form taken by network() and read by VentureCapitalFund(), so network() must
     * run first.
     */
    private String str_name, str_content, str_stage, str_web, str_domain, str_city, str_describe;
    private String str_title;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        super.setContentView(savedInstanceState);
        setContentView(R.layout.activity_applyfund);
        mContext = this;

    }

    @Override
    protected void initViews() {
        super.initViews();
        af_ed_projectname = (EditText) findViewById(R.id.af_ed_projectname);
        af_ed_onepresent = (EditText) findViewById(R.id.af_tv_content);
        af_ed_describe = (EditText) findViewById(R.id.af_ed_describe);
        af_ed_stage = (TextView) findViewById(R.id.af_ed_stage);
        af_ed_web = (EditText) findViewById(R.id.af_ed_web);
        af_ed_domain = (EditText) findViewById(R.id.af_ed_domain);
        af_ed_city = (EditText) findViewById(R.id.af_ed_city);
        af_rl_stage = (RelativeLayout) findViewById(R.id.af_rl_stage);
        af_rl_url = (RelativeLayout) findViewById(R.id.af_rl_url);
        af_rl_domain = (RelativeLayout) findViewById(R.id.af_rl_domain);
        af_rl_city = (RelativeLayout) findViewById(R.id.af_rl_city);
        af_iv_logo = (ImageView) findViewById(R.id.af_iv_logo);
        // Submits the form; validation happens inside network() before any request is made.
        View.OnClickListener rl_listen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                network();
            }
        };
        setRightMSCtitle(R.string.Sure, rl_listen);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        af_rl_stage.setOnClickListener(this);
        af_rl_url.setOnClickListener(this);
        af_rl_domain.setOnClickListener(this);
        af_rl_city.setOnClickListener(this);
        findViewById(R.id.AF_relaName).setOnClickListener(this);
        findViewById(R.id.AF_relaContent).setOnClickListener(this);
        findViewById(R.id.af_rela_logo).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        setMSCtitle(R.string.applyfund);
    }

    /**
     * The logo row opens CameraPop anchored at the tapped view. The stage row offers four fixed
     * stages, and each one writes its own label into af_ed_stage, so the label text itself is what
     * gets sent as "stage".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.af_rela_logo:
                new CameraPop(mContext, v);
                break;
            case R.id.af_rl_stage:
                new ActionSheetDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetItem("idea阶段", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {

                                af_ed_stage.setText("idea阶段");
                            }
                        }).addSheetItem("产品研发中", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {

                                af_ed_stage.setText("产品研发中");
                            }
                        }).addSheetItem("已运行", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {

                                af_ed_stage.setText("已运行");
                            }
                        }).addSheetItem("已关闭", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {

                                af_ed_stage.setText("已关闭");
                            }
                        }).show();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case PHOTO_REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    if (hasSdcard()) {
                        // The capture is read back from this fixed file and handed to cropping, so
                        // each new capture reuses the same path.
                        tempFile = new File(Environment.getExternalStorageDirectory(), "WelnoTra.jpg");

                        PhotoUtils.startPicCut(Uri.fromFile(tempFile), this, PHOTO_REQUEST_CUT);

                    } else {
                        Toast.makeText(mContext, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }

                }

                break;
            case PHOTO_REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    // The SD check only shows a toast; the picked image's Uri still goes on to
                    // cropping.
                    if (!SDCardUtils.isSDCardEnable()) {
                        ToastUtil.showShortToast(mContext, "SD卡不可用，请检查SD卡状态");
                    }
                    PhotoUtils.startPicCut(data.getData(), this, PHOTO_REQUEST_CUT);
                }

                break;

            case PHOTO_REQUEST_CUT:
                // Only a null intent is checked here, not resultCode. The bitmap is loaded from
                // PhotoUtils.uritempFile, not from the intent.
                if (data != null) {
                    try {
                        photo = BitmapFactory
                                .decodeStream(getContentResolver().openInputStream(PhotoUtils.uritempFile));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // If decoding gave no bitmap, the logo view keeps its previous image.
                    if (photo != null) {
                        af_iv_logo.setImageBitmap(photo);
                    }
                }
                break;
            case CONTENT:
                if (resultCode == RESULT_OK) {
                    // The returned text is stored under GloableoKey.UserNick as well as shown in
                    // the intro field.
                    String content = data.getStringExtra("nick");
                    Share.putString(mContext, GloableoKey.UserNick, content);
                    af_ed_onepresent.setText(content);
                }
                break;
        }
    }

    /**
     * True only when the state equals MEDIA_MOUNTED. A read-only mount counts as no card.
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stage, website, industry and city may be sent as empty strings. Checks run in order name,
     * intro, description, and only the first failure is reported; for example, if the name is
     * filled and the intro is blank, only the intro toast appears and nothing is sent.
     */
    private void network() {
        str_name = af_ed_projectname.getText().toString().trim();
        str_content = af_ed_onepresent.getText().toString().trim();
        str_stage = af_ed_stage.getText().toString().trim();
        str_web = af_ed_web.getText().toString().trim();
        str_domain = af_ed_domain.getText().toString().trim();
        str_city = af_ed_city.getText().toString().trim();
        str_describe = af_ed_describe.getText().toString().trim();

        if (TextUtils.isEmpty(str_name)) {
            toast("项目名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(str_content)) {
            toast("项目介绍不能为空");
            return;
        }
        if (TextUtils.isEmpty(str_describe)) {
            toast("项目描述不能为空");
            return;
        }
        VentureCapitalFund();
    }

    // 提交数据并请求风投基金
    private void VentureCapitalFund() {
        // Keys are the server's field names. The token comes from the value stored in Share under
        // GloableoKey.token.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token", Share.getString(this, GloableoKey.token));
        maps.put("name", str_name);
        maps.put("sketch", str_content);
        maps.put("stage", str_stage);
        maps.put("url", str_web);
        maps.put("fields", str_domain);
        maps.put("city", str_city);
        maps.put("text", str_describe);
        // Without a cropped logo, "img" is sent as an empty string rather than omitted.
        if (photo == null) {
            maps.put("img", "");
        } else {
            maps.put("img", bitmapToString(photo));
        }

        RequestParams params = myRequest.MyRequestParams(this, maps, "1");
        // The loading dialog is shown before sending and dismissed in both callbacks.
        DialogView.getInstance().dialogshow(this);
        HttpUtils HUtil = new HttpUtils();
        // 5 * 1000 = 5000 ms cache expiry on this HttpUtils instance.
        HUtil.configCurrentHttpCacheExpiry(5 * 1000);
        HUtil.send(HttpRequest.HttpMethod.POST, AppConfig.APP_VentureAddVenture, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                DialogView.getInstance().dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                DialogView.getInstance().dismiss();
                // The raw body passes through myRequest.sideTrim with "\0" before JSON parsing.
                String arg = myRequest.sideTrim(arg0.result, "\0");
                try {
                    infoEnterData info = JsonUtil.getJsonUtil(arg, mContext);
                    String code = info.getCode();
                    String data = info.getData();
                    String msg = info.getMessage();
                    // Only code "421" finishes the activity after the toast. Any other code leaves
                    // the form filled in so it can be resubmitted.
                    if ("421".equals(code)) {
                        toast(msg);
                        finish();
                    } else {
                        toast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 将位图转换成base64
    public static String bitmapToString(Bitmap bm) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bt = baos.toByteArray();
        String b = Base64.encodeToString(bt, Base64.DEFAULT);
        return b;
    }
}
