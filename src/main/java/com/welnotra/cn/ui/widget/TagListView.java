/*
 * Turns Tag objects into TagView chips and arranges them with flow, a static helper also used by
 * both tag clouds. onMeasure runs flow only to get the height, and onLayout runs it again to place
 * the children. Both passes agree as long as the width and the children are unchanged.
 */
package com.welnotra.cn.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welnotra.cn.utils.Tag;

import java.util.List;

/** Company labels as chips laid out in lines; a tapped chip is reported with its tag. */
public class TagListView extends ViewGroup {
	public interface OnTagClickListener {
		void onTagClick(TagView tagView, Tag tag);
	}

	private OnTagClickListener listener;

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		this.listener = listener;
	}

	public void setTags(List<Tag> tags) {
		removeAllViews();
		for (final Tag tag : tags) {
			final TagView view = new TagView(getContext(), tag);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// isEnabled is checked on each tap, so disabling the list silences every chip
					// without removing the listener.
					if (listener != null && isEnabled()) {
						listener.onTagClick(view, tag);
					}
				}
			});
			addView(view);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(flow(this, width, gap(this), false), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		flow(this, r - l, gap(this), true);
	}

	/**
	 * 6dp in pixels, with the fraction dropped.
	 */
	static int gap(View v) {
		return (int) (6 * v.getResources().getDisplayMetrics().density);
	}

	/** Places the shown children left to right, starting a new line where one doesn't fit; returns the height used. */
	static int flow(ViewGroup g, int width, int gap, boolean place) {
		int left = g.getPaddingLeft(), x = left, y = g.getPaddingTop(), line = 0;
		for (int i = 0; i < g.getChildCount(); i++) {
			View c = g.getChildAt(i);
			if (c.getVisibility() == GONE) {
				continue;
			}
			int w = c.getMeasuredWidth(), h = c.getMeasuredHeight();
			// A new row starts only when the current row already holds a child, so a child wider
			// than the row still gets a row of its own. For example, with width 300, no padding
			// and gap 10, three children 120 wide land at x 0, 130 and 260. The third ends at 380,
			// which is over 300, so it moves to a new row.
			if (x > left && x + w > width - g.getPaddingRight()) {
				x = left;
				// The next row starts below the tallest child of the finished row, plus the gap.
				y += line + gap;
				line = 0;
			}
			if (place) {
				c.layout(x, y, x + w, y + h);
			}
			x += w + gap;
			line = Math.max(line, h);
		}
		// The height is the last row's top plus its tallest child plus the bottom padding. With no
		// visible children it is just the top and bottom padding.
		return y + line + g.getPaddingBottom();
	}
}
