package com.welnotra.cn.ui.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The campaign page's scroll view; CountryDreamActivity scrolls it with fullScroll.
 */
public class MyScrollView extends ScrollView {
	/**
	 * A plain ScrollView. Only its type name sets it apart in layouts.
	 */
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
