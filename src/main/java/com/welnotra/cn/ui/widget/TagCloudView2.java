/*
 * Shows each string whole as a grey rounded label in wrapping rows. Measuring and placing both use
 * TagListView's flow with its 6dp gap, and setTags replaces any earlier labels.
 */
package com.welnotra.cn.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welnotra.cn.R;

import java.util.List;

/** A cloud of plain tags (detail facts such as "成立时间：2010"), shown whole, not tappable. */
public class TagCloudView2 extends android.view.ViewGroup {
	public TagCloudView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTags(List<String> tags) {
		removeAllViews();
		// The padding is 6dp horizontally and half that vertically.
		int pad = (int) (6 * getResources().getDisplayMetrics().density);
		for (String tag : tags) {
			TextView view = new TextView(getContext());
			view.setText(tag);
			view.setTextColor(getResources().getColor(R.color.textblack));
			view.setBackgroundResource(R.drawable.rounded_huise);
			view.setPadding(pad, pad / 2, pad, pad / 2);
			addView(view);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// The same flow call as in layout, here with placing off, supplies the content height.
		setMeasuredDimension(width, resolveSize(TagListView.flow(this, width, TagListView.gap(this), false), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		TagListView.flow(this, r - l, TagListView.gap(this), true);
	}
}
