/*
 * Creates or edits a funding application for the user's project. setContentView starts
 * requestData, which fetches the stored project; on code "1012" it fills the form and keeps the
 * "project" id, and that id later makes VentureCapitalFund post to the edit URL instead of the add
 * URL. Tapping the logo or picture rows sets the shared type field and opens CameraPop.
 * onActivityResult turns the camera or gallery result into a crop and saves the cropped bitmap to
 * a file whose path is uploaded on submit. The financing stage is kept as a code "1" to "6" chosen
 * from an action sheet.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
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
import com.welnotra.cn.camera.MyFileUtils;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyApplyFundActivity extends BaseActivity implements View.OnClickListener {
    private EditText AFC_editCompanyNmae;
    private EditText AFC_editCompanyDescribe;
    private RelativeLayout AFC_rl_financing_stage;
    private EditText AFC_et_financing_amount;
    private EditText AFC_et_Product_link;
    private ImageView AFC_imgBack;
    private ImageView AFC_iv_picture;
    private ImageView AFC_imgLogo;
    private Context mContext;
    private BitmapUtils bitmapUtils;
    /**
     * onActivityResult switches on these three codes. PHOTO_REQUEST_CUT is the only one this class
     * passes out, to the PhotoUtils crop calls.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Set only in the camera branch of onActivityResult, pointing at the fixed capture file.
     */
    private File tempFile;
    /**
     * Last bitmap decoded from a crop, shown in the logo or picture view and written to a file.
     */
    private Bitmap photo;
    private RelativeLayout AFC_rl_picture;
    private RelativeLayout AFC_rl_Logo;
    /**
     * Path of the saved cropped picture. While it is empty or null, the "image" part is sent as an
     * empty string.
     */
    private String from;
    /**
     * Which image the pending pick is for: "1" for the logo, "2" for the picture. It is set just
     * before CameraPop opens and read again at each onActivityResult step, so it must not change
     * between the pick and the crop result. It also picks the crop shape: startPicCut for "1",
     * startPicCutRectangle otherwise.
     */
    private String type;
    private EditText AFC_et_advantage;
    private EditText AFC_et_user;
    private EditText AFC_et_future;
    private EditText AFC_et_similar;
    private EditText AFC_et_other;
    private TextView AFC_tv_financing_stage;
    private TextView AFC_btnSub;
    private String CompanyNmae;
    private String CompanyDescribe;
    private String financing_amount;
    /**
     * Stage code "1" to "6", set by the action sheet or by requestData. getTextToString refuses to
     * submit while it is empty.
     */
    private String financing_stage;
    /**
     * Path of the saved cropped logo. Like from, it is uploaded as a file part only when
     * non-empty.
     */
    private String logofrom;
    private String Product_link;
    private String advantage;
    private String user;
    private String future;
    private String similar;
    private String other;
    /**
     * Project id returned by requestData. It stays null until that load succeeds with data, so a
     * submit before then goes to the add URL.
     */
    private String project;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        super.setContentView(savedInstanceState);
        setContentView(R.layout.activity_applyfundcompany);
        mContext = this;
        bitmapUtils = new BitmapUtils(mContext);
        // The existing project is requested as soon as the layout is set. Its callback writes into
        // the form views that initViews binds.
        requestData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        AFC_imgBack = (ImageView) findViewById(R.id.AFC_imgBack);

        AFC_btnSub = (TextView) findViewById(R.id.AFC_btnSub);
        AFC_tv_financing_stage = (TextView) findViewById(R.id.AFC_tv_financing_stage);
        AFC_imgLogo = (ImageView) findViewById(R.id.AFC_imgLogo);
        AFC_iv_picture = (ImageView) findViewById(R.id.AFC_iv_picture);

        AFC_editCompanyNmae = (EditText) findViewById(R.id.AFC_editCompanyNmae);
        AFC_editCompanyDescribe = (EditText) findViewById(R.id.AFC_editCompanyDescribe);
        AFC_et_financing_amount = (EditText) findViewById(R.id.AFC_et_financing_amount);
        AFC_et_Product_link = (EditText) findViewById(R.id.AFC_et_Product_link);

        AFC_et_advantage = (EditText) findViewById(R.id.AFC_et_advantage);
        AFC_et_user = (EditText) findViewById(R.id.AFC_et_user);
        AFC_et_future = (EditText) findViewById(R.id.AFC_et_future);
        AFC_et_similar = (EditText) findViewById(R.id.AFC_et_similar);
        AFC_et_other = (EditText) findViewById(R.id.AFC_et_other);

        AFC_rl_picture = (RelativeLayout) findViewById(R.id.AFC_rl_picture);
        AFC_rl_financing_stage = (RelativeLayout) findViewById(R.id.AFC_rl_financing_stage);
        AFC_rl_Logo = (RelativeLayout) findViewById(R.id.AFC_rl_Logo);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        AFC_rl_financing_stage.setOnClickListener(this);
        AFC_rl_picture.setOnClickListener(this);
        AFC_iv_picture.setOnClickListener(this);
        AFC_btnSub.setOnClickListener(this);
        AFC_imgBack.setOnClickListener(this);
        AFC_rl_Logo.setOnClickListener(this);
        findViewById(R.id.AFC_imgLogo).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.AFC_imgBack:
                finish();
                break;
            case R.id.AFC_btnSub:
                // Reads and validates the form, and the request is sent only if validation passes.
                getTextToString();

                break;
            case R.id.AFC_rl_Logo:
                // type "1" makes the next crop result become the logo.
                type = "1";
                new CameraPop(mContext, v);
                break;
            case R.id.AFC_rl_financing_stage:
                // Each sheet item writes both the visible label and the numeric code posted as
                // "stage"; for example, picking "A轮" stores "3". requestData applies the reverse
                // mapping.
                new ActionSheetDialog(mContext).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("天使", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                AFC_tv_financing_stage.setText("天使");
                                financing_stage = "1";
                            }
                        })
                        .addSheetItem("Pre-A", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        AFC_tv_financing_stage.setText("Pre-A");
                                        financing_stage = "2";
                                    }
                                })
                        .addSheetItem("A轮", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                AFC_tv_financing_stage.setText("A轮");
                                financing_stage = "3";
                            }
                        })
                        .addSheetItem("B轮", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        AFC_tv_financing_stage.setText("B轮");
                                        financing_stage = "4";
                                    }
                                })
                        .addSheetItem("C轮", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                AFC_tv_financing_stage.setText("C轮");
                                financing_stage = "5";
                            }
                        })
                        .addSheetItem("D轮", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                AFC_tv_financing_stage.setText("D轮");
                                financing_stage = "6";
                            }
                        })
                        .show();

                break;
            case R.id.AFC_rl_picture:
                // type "2" routes the next crop result to the picture. The AFC_iv_picture case
                // does the same, so a picture already chosen can be replaced.
                type = "2";
                new CameraPop(mContext, v);
                break;
            case R.id.AFC_iv_picture:
                type = "2";
                new CameraPop(mContext, v);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case PHOTO_REQUEST_CAMERA:// 当选择拍照时调用
                // A capture that does not return RESULT_OK does nothing and leaves type as it was
                // set.
                if (resultCode == RESULT_OK) {
                    if (hasSdcard()) {
                        // The camera result is read from a fixed file, WelnoTra.jpg, in external
                        // storage. This path has to match the one the capture wrote to.
                        tempFile = new File(Environment.getExternalStorageDirectory(), "WelnoTra.jpg");
                        // The logo ("1") gets startPicCut and anything else gets the rectangular
                        // crop. Both report back with PHOTO_REQUEST_CUT.
                        if ("1".equals(type)) {
                            // 拍照后裁剪
                            PhotoUtils.startPicCut(Uri.fromFile(tempFile), this, PHOTO_REQUEST_CUT);
                        } else {
                            PhotoUtils.startPicCutRectangle(Uri.fromFile(tempFile), this, PHOTO_REQUEST_CUT);
                        }
                    } else {
                        toast("未找到存储卡，无法存储照片！");
                    }
                }
                break;
            case PHOTO_REQUEST_GALLERY:// 当选择从本地获取图片时
                if (resultCode == RESULT_OK) {
                    // The storage message is only a toast; the crop below still starts with the
                    // gallery Uri from intent.getData().
                    if (!SDCardUtils.isSDCardEnable()) {
                        ToastUtil.showShortToast(mContext, "SD卡不可用，请检查SD卡状态");
                    }
                    if ("1".equals(type)) {
                        // 从相册选后裁剪
                        PhotoUtils.startPicCut(intent.getData(), this, PHOTO_REQUEST_CUT);
                    } else {
                        PhotoUtils.startPicCutRectangle(intent.getData(), this, PHOTO_REQUEST_CUT);
                    }
                }
                break;
            case PHOTO_REQUEST_CUT:// 返回的结果
                // The returned intent is only checked for null, because the cropped image itself
                // is read from PhotoUtils.uritempFile.
                if (intent != null) {
                    try {
                        photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(PhotoUtils.uritempFile));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // setPicToView writes the bitmap and returns a path, kept in logofrom or from.
                    // For the picture, the placeholder row is swapped for the image view.
                    if (photo != null) {
                        if ("1".equals(type)) {
                            logofrom = MyFileUtils.setPicToView(photo);
                            AFC_imgLogo.setImageBitmap(photo);

                        } else {
                            from = MyFileUtils.setPicToView(photo);
                            AFC_iv_picture.setVisibility(View.VISIBLE);
                            AFC_rl_picture.setVisibility(View.GONE);
                            AFC_iv_picture.setImageBitmap(photo);
                        }
                    }
                }
                break;
        }
    }


    /**
     * Returns true only for MEDIA_MOUNTED. A read-only mount or no storage gives false, and the
     * camera branch then shows a toast instead of cropping.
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
     * Copies every input, trimmed, into the fields that VentureCapitalFund reads. Only the project
     * name, amount and stage are required, and they are checked in that order so only the first
     * missing one is reported. For example, with a name but no amount the user sees the amount
     * prompt even if the stage is also missing. Optional inputs are sent as empty strings.
     */
    private void getTextToString() {
        CompanyNmae = AFC_editCompanyNmae.getText().toString().trim();
        CompanyDescribe = AFC_editCompanyDescribe.getText().toString().trim();
        financing_amount = AFC_et_financing_amount.getText().toString().trim();
        Product_link = AFC_et_Product_link.getText().toString().trim();

        advantage = AFC_et_advantage.getText().toString().trim();
        user = AFC_et_user.getText().toString().trim();
        future = AFC_et_future.getText().toString().trim();
        similar = AFC_et_similar.getText().toString().trim();
        other = AFC_et_other.getText().toString().trim();

        if (TextUtils.isEmpty(CompanyNmae)) {
            toast("请填写项目名称");
        } else if (TextUtils.isEmpty(financing_amount)) {
            toast("请输入融资金额");
        } else if (TextUtils.isEmpty(financing_stage)) {
            toast("请选择融资阶段");
        } else {
            VentureCapitalFund();
        }
    }

    private void VentureCapitalFund() {
        String APPURL;
        Map<String, String> maps = new HashMap<String, String>();
        // With no loaded project id a new project is added. Otherwise the edit URL is used and the
        // id is sent as "project".
        if(TextUtils.isEmpty(project)){
            APPURL = AppConfig.APP_soloprojectAdd;
        }else{
            APPURL = AppConfig.APP_soloprojectEdit;
            maps.put("project", project);
        }
        maps.put("token", Share.getString(this, GloableoKey.token));
        // The request identifies the user by the stored token and Solo values, the same pair
        // requestData sends.
        maps.put("solo", Share.getString(this, GloableoKey.Solo));
        maps.put("name", CompanyNmae);
        maps.put("prodesc", CompanyDescribe);
        maps.put("money", financing_amount);
        maps.put("stage", financing_stage);
        maps.put("link", Product_link);
        maps.put("advantage", advantage);
        maps.put("client", user);
        maps.put("future", future);
        maps.put("likepro", similar);
        maps.put("other", other);

        RequestParams param = myRequest.MyRequestParams(this, maps, "1");

        // Without a newly cropped logo, "logo" is sent as an empty text value; with one, the saved
        // file is attached as image/png. The "image" part below follows the same rule using from.
        if (TextUtils.isEmpty(logofrom)) {
            param.addBodyParameter("logo", "");
        } else {
            param.addBodyParameter("logo", new File(logofrom), "image/png");
        }
        if (TextUtils.isEmpty(from)) {
            param.addBodyParameter("image", "");
        } else {
            param.addBodyParameter("image", new File(from), "image/png");
        }

        DialogView.getInstance().dialogshow(this);
        HttpUtils utils = new HttpUtils();
        // Cache expiry is 5000 ms (1000 * 5), as in requestData.
        utils.configCurrentHttpCacheExpiry(1000 * 5);
        utils.send(HttpRequest.HttpMethod.POST, APPURL, param,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DialogView.getInstance().dismiss();

                        String text = myRequest.sideTrim(responseInfo.result, "\0");

                        try {
                            infoEnterData deatils = JsonUtil.getJsonUtil(text,
                                    mContext);
                            String code = deatils.getCode();
                            String message = deatils.getMessage();
                            // A positive code toasts the message and closes the screen. Zero or a
                            // negative code only toasts, leaving the form as entered.
                            int Parseint = Integer.parseInt(code);
                            if (Parseint > 0) {
                                toast(message);
                                CompanyApplyFundActivity.this.finish();
                            } else {
                                toast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A network failure only closes the dialog, with no message, and the form
                        // is kept.
                        DialogView.getInstance().dismiss();
                    }
                });
    }


    private void requestData() {

        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token", Share.getString(this, GloableoKey.token));
        maps.put("solo", Share.getString(this, GloableoKey.Solo));
        RequestParams param = myRequest.MyRequestParams(this, maps, "1");
        DialogView.getInstance().dialogshow(this);
        HttpUtils utils = new HttpUtils();
        utils.configCurrentHttpCacheExpiry(1000 * 5);
        utils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_soloprojectinfo, param,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DialogView.getInstance().dismiss();

                        String text = myRequest.sideTrim(responseInfo.result,"\0");

                        try {
                            infoEnterData deatils = JsonUtil.getJsonUtil(text,
                                    mContext);
                            String code = deatils.getCode();
                            deatils.getMessage();
                            // Only code "1012" with a non-empty data string fills the form. Any
                            // other code leaves the form empty and project null, so a submit adds
                            // a new project.
                            if ("1012".equals(code)) {
                                String data = deatils.getData();
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject jsonObject = new JSONObject(data);
                                    // optString gives "" when "project" is missing. That still
                                    // counts as empty in VentureCapitalFund and selects the add
                                    // URL.
                                    project = jsonObject.optString("project");
                                    AFC_editCompanyNmae.setText(jsonObject.optString("name"));
                                    AFC_editCompanyDescribe.setText(jsonObject.optString("prodesc"));
                                    AFC_et_financing_amount.setText(jsonObject.optString("money"));


                                    // The stage code is stored as-is, but the label is set only
                                    // for "1" to "6"; for example, "4" shows "B轮". Other values
                                    // keep the code and leave the label unchanged.
                                    financing_stage = jsonObject.optString("stage");
                                    if ("1".equals( jsonObject.optString("stage"))) {
                                        AFC_tv_financing_stage.setText("天使");
                                    } else if ("2".equals( jsonObject.optString("stage"))) {
                                        AFC_tv_financing_stage.setText("Pre-A");
                                    } else if ("3".equals( jsonObject.optString("stage"))) {
                                        AFC_tv_financing_stage.setText("A轮");
                                    } else if ("4".equals( jsonObject.optString("stage"))) {
                                        AFC_tv_financing_stage.setText("B轮");
                                    } else if ("5".equals( jsonObject.optString("stage"))) {
                                        AFC_tv_financing_stage.setText("C轮");
                                    } else if ("6".equals( jsonObject.optString("stage"))) {
                                        AFC_tv_financing_stage.setText("D轮");
                                    }


                                    AFC_et_Product_link.setText(jsonObject.optString("link"));

                                    AFC_et_advantage.setText(jsonObject.optString("advantage"));
                                    AFC_et_user.setText(jsonObject.optString("client"));
                                    AFC_et_future.setText(jsonObject.optString("future"));
                                    AFC_et_similar.setText(jsonObject.optString("likepro"));
                                    AFC_et_other.setText(jsonObject.optString("other"));


                                    // Server images are loaded from their URL strings with
                                    // BitmapUtils. This does not set logofrom or from, so they are
                                    // not re-uploaded unless a new picture is cropped.
                                    if (!TextUtils.isEmpty(jsonObject.optString("logo"))) {
                                        bitmapUtils.display(AFC_imgLogo, jsonObject.optString("logo"));
                                    }
                                    // An empty image shows the add-picture row. Otherwise the
                                    // loaded image is shown and the row hidden, the same swap
                                    // onActivityResult makes after a crop.
                                    if (TextUtils.isEmpty(jsonObject.optString("image"))) {
                                        AFC_iv_picture.setVisibility(View.GONE);
                                        AFC_rl_picture.setVisibility(View.VISIBLE);
                                    } else {
                                        bitmapUtils.display(AFC_iv_picture, jsonObject.optString("image"));
                                        AFC_iv_picture.setVisibility(View.VISIBLE);
                                        AFC_rl_picture.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed data is only logged, and fields set before the error keep
                            // their values.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        DialogView.getInstance().dismiss();
                    }
                });
    }

}
