/*
 * Shows the picture at index ID of Bimp.tempSelectBitmap under a title such as 3/5 for index 2 of
 * five, and offers a delete button. Delete posts the member, type "3" and the picture's id to
 * APP_solomemberEdit. When the response code is non-empty and has no minus sign, it removes the
 * item from the shared list, sets result 301 and finishes. A code with a minus sign, a parse error
 * or a failed request leaves the list as it was.
 */
package com.welnotra.cn.camera.select.camera;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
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
import com.welnotra.cn.utils.Share;

import java.util.HashMap;
import java.util.Map;

/**
 * One picture of the photo wall (extra "ID" = its place in Bimp.tempSelectBitmap). Deleting it
 * removes it from the member's photos on the server and answers 301, so the wall reloads.
 */
public class GalleryActivity extends BaseActivity {
	private ImageItem item;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_gallery);
	}

	@Override
	protected void initData() {
		super.initData();
		// Defaults to 0 when the extra is missing; an index past the end of the list makes get
		// throw.
		int id = getIntent().getIntExtra("ID", 0);
		item = Bimp.tempSelectBitmap.get(id);
		// One-based position over the list size, for example index 0 of 4 shows 1/4.
		setMSCtitle((id + 1) + "/" + Bimp.tempSelectBitmap.size());
		new BitmapUtils(this).display((ImageView) findViewById(R.id.gallery_image), item.getImagePath());
		setRightMSCtitle("删除", new View.OnClickListener() {
			public void onClick(View v) {
				delete();
			}
		});
	}

	private void delete() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("member", Share.getString(this, GloableoKey.member));
		maps.put("type", "3");
		maps.put("photo", item.getImageId());
		new HttpUtils().send(HttpRequest.HttpMethod.POST, AppConfig.APP_solomemberEdit,
				myRequest.MyRequestParams(this, maps, "1"), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(myRequest.sideTrim(responseInfo.result, "\0"), GalleryActivity.this);
							// The server's message is shown whether or not the delete succeeded.
							toast(enterData.getMessage());
							// A code with a minus sign counts as failure: the picture stays and
							// the screen stays open.
							if (!TextUtils.isEmpty(enterData.getCode()) && !enterData.getCode().contains("-")) {
								Bimp.tempSelectBitmap.remove(item);
								setResult(301);
								finish();
							}
						} catch (Exception e) {
							// Parse errors are only logged, so the screen stays open and the list
							// is unchanged.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}
}
