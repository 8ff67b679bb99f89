/*
 * Builds one TextView per tag string, plus an optional end label, styled from XML attributes read
 * in the constructor. The views are arranged in wrapping rows by TagListView.flow, with tcvBorder
 * used as both the gap between tags and the gap between rows. setTags replaces every child, and
 * taps reach the listener set by setOnTagClickListener.
 */
package com.welnotra.cn.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnotra.cn.R;

import java.util.List;

/**
 * A cloud of tappable tags (styleable TagCloudView: tcvBackground, tcvTextColor, tcvTextSize,
 * tcvBorder, tcvItemBorderVertical/Horizontal, tcvCanTagClick, tcvShowEndText, tcvEndText). The
 * callers' tags are "id/name": the name after the first "/" is shown, and a tap reports the tag's
 * position; the end text, when shown, reports -1.
 */
public class TagCloudView extends ViewGroup {
	public interface OnTagClickListener {
		void onTagClick(int position);
	}

	private OnTagClickListener listener;
	private int background, textColor, border, padV, padH;
	private float textSize;
	private boolean canTagClick, showEndText;
	private String endText;

	public TagCloudView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float dp = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagCloudView);
		background = a.getResourceId(R.styleable.TagCloudView_tcvBackground, R.color.app);
		textColor = a.getColor(R.styleable.TagCloudView_tcvTextColor, 0xFFFFFFFF);
		// getDimension returns pixels, so the default is 14dp already converted and is applied
		// later as a pixel size.
		textSize = a.getDimension(R.styleable.TagCloudView_tcvTextSize, 14 * dp);
		border = a.getDimensionPixelSize(R.styleable.TagCloudView_tcvBorder, (int) (6 * dp));
		padV = a.getDimensionPixelSize(R.styleable.TagCloudView_tcvItemBorderVertical, (int) (4 * dp));
		padH = a.getDimensionPixelSize(R.styleable.TagCloudView_tcvItemBorderHorizontal, (int) (10 * dp));
		canTagClick = a.getBoolean(R.styleable.TagCloudView_tcvCanTagClick, true);
		showEndText = a.getBoolean(R.styleable.TagCloudView_tcvShowEndText, false);
		endText = a.getString(R.styleable.TagCloudView_tcvEndText);
		a.recycle();
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		this.listener = listener;
	}

	public void setTags(List<String> tags) {
		removeAllViews();
		for (int i = 0; i < tags.size(); i++) {
			String tag = tags.get(i);
			// Only the text after the first '/' is shown. "12/Finance" gives "Finance", and a tag
			// with no '/' is shown whole because indexOf returns -1. The reported position is the
			// tag's index in the list.
			addTag(tag.substring(tag.indexOf('/') + 1), i);
		}
		// The end label is added only when the flag is on and text was given.
		if (showEndText && endText != null) {
			addTag(endText, -1);
		}
	}

	private void addTag(String text, final int position) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextColor(textColor);
		// The size is given in pixels, which keeps the already converted value from being scaled a
		// second time.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		view.setBackgroundResource(background);
		view.setPadding(padH, padV, padH, padV);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at tap time, so one set after setTags still receives taps.
				if (listener != null && canTagClick) {
					listener.onTagClick(position);
				}
			}
		});
		addView(view);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Children are measured with at most the full width and unbounded height, so each tag
		// reports its natural size. flow then computes the needed height without placing anything,
		// and resolveSize fits that height to the parent's spec.
		measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(width, resolveSize(TagListView.flow(this, width, border, false), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Layout runs the same flow with placing on, so the positions match the height measured.
		TagListView.flow(this, r - l, border, true);
	}
}
