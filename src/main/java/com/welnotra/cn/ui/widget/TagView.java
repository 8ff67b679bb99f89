package com.welnotra.cn.ui.widget;

import android.content.Context;
import android.widget.TextView;

import com.welnotra.cn.utils.Tag;

/** One label chip of a TagListView: shows the tag's name on the tag's colour drawable. */
public class TagView extends TextView {
	public TagView(Context context, Tag tag) {
		super(context);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad / 2, pad, pad / 2);
		setTextColor(0xFFFFFFFF);
		setText(tag.getName());
		// getColor is a resource id. 0 means none, leaving the chip with no background.
		if (tag.getColor() != 0) {
			setBackgroundResource(tag.getColor());
		}
	}
}
