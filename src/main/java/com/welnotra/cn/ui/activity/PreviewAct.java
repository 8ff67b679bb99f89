/*
 * Full-screen image preview. It loads the address from the "imgpath" extra into an ImageView
 * through BitmapUtils and closes when the image is tapped.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

public class PreviewAct extends BaseActivity {

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.layout_preview);
		// The starting Intent must carry extras, because getExtras returns null otherwise and the
		// next line fails.
		Bundle bundle = getIntent().getExtras();
		String path = bundle.getString("imgpath");
		ImageView iv = (ImageView) findViewById(R.id.previewImg);
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		bitmapUtils.display(iv, path);

		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}
}
