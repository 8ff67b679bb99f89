/*
 * The popup is full screen and fades in, with the option panel sliding in, and it is shown at the
 * bottom of the given parent as soon as it is built. Every tap dismisses it; only the camera and
 * album items start another screen. The results come back to the host activity's onActivityResult
 * with request code 1 or 2, and the host reads the camera's picture from the file it named.
 */
package com.welnotra.cn.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.welnotra.cn.R;

import java.io.File;

/**
 * Bottom popup "take a photo / choose from the album", shown at once. The camera writes to
 * WelnoTra.jpg on the external storage and answers request 1; the album answers request 2.
 */
public class CameraPop extends PopupWindow implements View.OnClickListener {
	private final Activity activity;

	public CameraPop(Context context, View parent) {
		// The context must be an Activity; anything else throws ClassCastException here, and
		// startActivityForResult needs the Activity.
		activity = (Activity) context;
		View view = View.inflate(context, R.layout.camara_pop, null);
		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
		view.findViewById(R.id.ll_popup).startAnimation(AnimationUtils.loadAnimation(context, R.anim.in_to_top));
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// A background drawable is set so that touches outside and the back key can dismiss the
		// popup.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		// Shown from the constructor, so creating a CameraPop is enough to display it.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();
		view.findViewById(R.id.parent).setOnClickListener(this);
		view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(this);
		view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(this);
		view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismissed first on every tap, so the parent and cancel items need no branch of their
		// own.
		dismiss();
		if (v.getId() == R.id.item_popupwindows_camera) {
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "WelnoTra.jpg")));
			activity.startActivityForResult(camera, 1);
		} else if (v.getId() == R.id.item_popupwindows_Photo) {
			Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			album.setType("image/*");
			activity.startActivityForResult(album, 2);
		}
	}
}
