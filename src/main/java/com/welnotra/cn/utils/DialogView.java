/*
 * Shows one modal loading dialog that plays a frame animation, through a shared instance from
 * getInstance. Each dialogshow call first dismisses any dialog still open, then builds a new one
 * and starts its animation. dismiss stops the animation and closes the dialog.
 */
package com.welnotra.cn.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.welnotra.cn.R;

/**
 * 
 * 加载动画
 * 
 * **/
public class DialogView {
	private Dialog mDialog;
	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	private static DialogView dialogView;
	private AnimationDrawable ad;

	private DialogView() {
	}

	public static DialogView getInstance() {
		if (dialogView == null) {
			dialogView = new DialogView();
		}
		return dialogView;
	}

	private void showRoundProcessDialog(Context mContext) {
		DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true consumes the home and search keys, so they do nothing while
				// loading is shown; other keys, such as back, get the dialog's default handling.
				if (keyCode == KeyEvent.KEYCODE_HOME
						|| keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		};

		// Closes a dialog left from an earlier call, so mDialog and ad refer to a single dialog.
		dismiss();
		mDialog = new AlertDialog.Builder(mContext).create();
		mDialog.setOnKeyListener(keyListener);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialog_loading_view = inflater.inflate(
				R.layout.layout_loading, null);
		ImageView dv_iv_animation = (ImageView) dialog_loading_view
				.findViewById(R.id.dv_iv_animation);
		dv_iv_animation.setImageResource(R.anim.load);

		// The cast relies on R.anim.load being an animation-list drawable.
		ad = (AnimationDrawable) dv_iv_animation.getDrawable();

		mDialog.setContentView(dialog_loading_view);
		ad.start();
	}

	public void dialogshow(Context mContext) {
		// Goes through the shared static field rather than this; both refer to the same object
		// once getInstance has run.
		dialogView.showRoundProcessDialog(mContext);
	}

	public void dismiss() {
		if (mDialog != null) {
			// Stops the frame animation before closing the dialog.
			if (ad.isRunning()) {
				ad.stop();
			}
			mDialog.dismiss();
		}
	}
}
