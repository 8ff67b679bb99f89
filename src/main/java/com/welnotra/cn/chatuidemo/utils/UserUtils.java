/*
 * Looks the username up in the app helper's in-memory contact map, which loads from the database
 * on first use. It loads the avatar with BitmapUtils, or shows the default drawable for an unknown
 * user or an empty avatar.
 */
package com.welnotra.cn.chatuidemo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.BitmapUtils;
import com.welnotra.cn.R;
import com.welnotra.cn.applib.controller.HXSDKHelper;
import com.welnotra.cn.chatuidemo.DemoHXSDKHelper;
import com.welnotra.cn.chatuidemo.domain.User;
import com.welnotra.cn.ui.widget.CircleImageView;

/**
 * 联系人头像: the contact's avatar, the default one when it has none.
 */
public class UserUtils {

	public static void setUserAvatar(Context context, String username, CircleImageView imageView) {
		// The cast needs the helper instance to be a DemoHXSDKHelper.
		User user = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().get(username);
		if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
			new BitmapUtils(context).display(imageView, user.getAvatar());
		} else {
			imageView.setImageResource(R.drawable.mini_avatar_shadow1);
		}
	}
}
