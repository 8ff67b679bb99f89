/*
 * Registers itself as its own scroll listener. After every scroll and layout, it asks the adapter,
 * through HeaderAdapter, how to show the header for the first visible row. The header view is
 * never added as a child: it is measured with the list, laid out by hand and drawn in dispatchDraw
 * over the rows. The header stays hidden unless setHeaderView has been called and the adapter
 * implements HeaderAdapter. While the header shows, touches over it are taken by onTouchEvent.
 */
package com.welnotra.cn.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that pins the header of the group being scrolled at its top; the next group
 * pushes it up. A tap on the pinned header collapses its group. The adapter says what to show
 * through HeaderAdapter.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
	/**
	 * getHeaderState returns one of the three constants: GONE hides the header, VISIBLE pins it at
	 * the top, and PUSHED_UP slides it up with the first row.
	 */
	public interface HeaderAdapter {
		int PINNED_HEADER_GONE = 0;
		int PINNED_HEADER_VISIBLE = 1;
		int PINNED_HEADER_PUSHED_UP = 2;

		int getHeaderState(int groupPosition, int childPosition);

		void configureHeader(View header, int groupPosition, int childPosition);
	}

	private View header;
	private boolean headerVisible;
	/**
	 * The group of the last pinned header, which the touch handler collapses.
	 */
	private int headerGroup = -1;

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A caller who sets another scroll listener replaces this one, and the header then stops
		// following the scroll.
		setOnScrollListener(this);
	}

	public void setHeaderView(View view) {
		header = view;
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (header != null) {
			// The framework does not measure the header because it is not a child, so it is
			// measured here with the list's own specs.
			measureChild(header, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		configureHeader();
	}

	private void configureHeader() {
		// The child is -1 when the first visible row is a group row itself; the group is negative
		// when no group maps to that row.
		long position = getExpandableListPosition(getFirstVisiblePosition());
		int group = getPackedPositionGroup(position), child = getPackedPositionChild(position);
		if (header == null || !(getExpandableListAdapter() instanceof HeaderAdapter) || group < 0) {
			headerVisible = false;
			return;
		}
		HeaderAdapter adapter = (HeaderAdapter) getExpandableListAdapter();
		int state = adapter.getHeaderState(group, child), height = header.getMeasuredHeight(), y = 0;
		headerVisible = state != HeaderAdapter.PINNED_HEADER_GONE;
		if (state == HeaderAdapter.PINNED_HEADER_PUSHED_UP && getChildCount() > 0) {
			// The header's bottom follows the first row's bottom once that is less than the header
			// height: with height 60 and the first bottom at 40, y = −20, so the header spans −20
			// to 40. While the bottom is 60 or more, y stays 0.
			y = Math.min(0, getChildAt(0).getBottom() - height);
		}
		if (headerVisible) {
			adapter.configureHeader(header, group, child);
			header.layout(0, y, header.getMeasuredWidth(), y + height);
			headerGroup = group;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The header is drawn after the rows so it covers them.
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, header, getDrawingTime());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While the header shows, every touch at or above its bottom is consumed, so the rows
		// beneath never get it; only ACTION_UP collapses the pinned group and selects it.
		if (headerVisible && ev.getY() <= header.getBottom()) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				collapseGroup(headerGroup);
				setSelectedGroup(headerGroup);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Re-runs on every scroll so the header follows the first visible row.
		configureHeader();
	}
}
