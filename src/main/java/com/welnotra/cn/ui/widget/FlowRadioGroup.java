/*
 * Both onMeasure and onLayout hand TagListView.flow the group's width. In onMeasure the last
 * argument is false and the returned value is used as the height. In onLayout the argument is
 * true, which places the children.
 */
package com.welnotra.cn.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/** A RadioGroup whose buttons wrap onto further lines when one line is too narrow. */
public class FlowRadioGroup extends RadioGroup {
	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Children are measured with unbounded height and at most the group's width, so one button
		// can never be wider than a line.
		measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(width, resolveSize(TagListView.flow(this, width, 0, false), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		TagListView.flow(this, r - l, 0, true);
	}
}
