/*
 * Adds one TextView per adapter page to a LinearLayout inside this horizontal scroll view.
 * setViewPager installs the pager's page change listener. Scroll events store the position and
 * offset, scroll the strip and redraw. Selection events recolour the tabs. onDraw uses the stored
 * position and offset to slide the indicator from the current tab toward the next. Style setters
 * either reapply the tab styling through updateTabs or only invalidate for the drawn parts.
 */
package com.welnotra.cn.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager (its page titles): a tap shows the page; the
 * selected tab's text is coloured and an indicator line follows the scrolling.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private LinearLayout tabsContainer;
	private ViewPager pager;
	/**
	 * currentPosition and currentOffset follow the live scroll, while selectedPosition is the
	 * settled page; they differ in the middle of a swipe.
	 */
	private int currentPosition, selectedPosition;
	private float currentOffset;
	private final Paint paint = new Paint();
	private boolean shouldExpand;
	private int indicatorColor = 0xFF666666, underlineColor = 0x1A000000, dividerColor = 0x1A000000;
	/**
	 * Heights and padding are raw pixels. textSize starts in sp and is converted to pixels in the
	 * constructor.
	 */
	private int indicatorHeight = 8, underlineHeight = 2, tabPadding = 24, textSize = 16;
	private int textColor = 0xFF666666, selectedTextColor = 0xFF666666, tabBackground;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		// Without this, the scroll view skips onDraw and the indicator is never drawn.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		// Converts the default 16 sp to pixels once; updateTabs applies the size as pixels, so
		// setTextSize also expects pixels.
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());
	}

	/** Makes one tab per page; call it after the pager has its adapter. */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Replaces any page change listener the caller had set on the pager.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int position, float offset, int pixels) {
				currentPosition = position;
				currentOffset = offset;
				View tab = tabsContainer.getChildAt(position);
				if (tab != null) {
					// Keeps the current tab about a third of the strip's width from its left edge,
					// moving with the offset: a tab at left 600 and width 200, in a strip 900 wide
					// at offset 0.5, scrolls to 600 − 300 + 100 = 400.
					smoothScrollTo(tab.getLeft() - getWidth() / 3 + (int) (offset * tab.getWidth()), 0);
				}
				invalidate();
			}

			public void onPageSelected(int position) {
				selectedPosition = position;
				updateTabs();
			}

			public void onPageScrollStateChanged(int state) {
			}
		});
		// Old tabs are removed, so calling this again rebuilds the strip for the pager's current
		// adapter.
		tabsContainer.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// A final copy of the loop index lets the anonymous click listener capture it.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab);
		}
		// Colours the tab of the page already showing before any page change happens.
		selectedPosition = pager.getCurrentItem();
		updateTabs();
	}

	private void updateTabs() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// With shouldExpand, each tab gets zero width and weight 1, so all tabs share the
			// width equally; otherwise each tab wraps its text.
			tab.setLayoutParams(shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setBackgroundResource(tabBackground);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			// Only the tab at selectedPosition uses selectedTextColor.
			tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null) {
			return;
		}
		int height = getHeight();
		float left = tab.getLeft(), right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		if (next != null && currentOffset > 0f) {
			// Linear blend toward the next tab: at offset 0.25, with the current tab at 0–100 and
			// the next at 100–250, the indicator spans 25 to 137.5.
			left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
			right = currentOffset * next.getRight() + (1f - currentOffset) * right;
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
		paint.setColor(underlineColor);
		// The underline spans the whole tab row, not just the visible part.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
		paint.setColor(dividerColor);
		// A divider follows each tab except the last, inset 12 px at the top and bottom.
		for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
			View t = tabsContainer.getChildAt(i);
			canvas.drawLine(t.getRight(), 12, t.getRight(), height - 12, paint);
		}
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		updateTabs();
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeight) {
		this.underlineHeight = underlineHeight;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorHeight) {
		this.indicatorHeight = indicatorHeight;
		invalidate();
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	/**
	 * Takes pixels, not sp.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		updateTabs();
	}

	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
		updateTabs();
	}

	public void setTabBackground(int tabBackground) {
		this.tabBackground = tabBackground;
		updateTabs();
	}
}
