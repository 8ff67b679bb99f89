/*
 * Holds arrays set from outside, and each setter redraws. onDraw spaces the num values down the
 * left side as axis labels. It draws one bar per progress entry, scaled against max, with the
 * matching state text below it. All spacing is based on a unit of 10dp.
 */
package com.welnotra.cn.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bar chart of one roll call's counts: a bar per state (labels below), the axis numbers at the left.
 */
public class HistogramView extends View {
	private static final int[] COLORS = { 0xff3fb3f5, 0xff8bc34a, 0xffff5252, 0xffffa726, 0xffab47bc };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Kept at 1 or more by setMax, so dividing by it in onDraw never divides by zero.
	 */
	private int max = 1;
	private int[] progress = new int[0], num = new int[0];
	private String[] state = new String[0];

	public HistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMax(int max) {
		this.max = Math.max(max, 1);
		invalidate();
	}

	public void setProgress(int[] progress) {
		this.progress = progress;
		invalidate();
	}

	public void setNum(int[] num) {
		this.num = num;
		invalidate();
	}

	public void setState(String[] state) {
		this.state = state;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// At density 2, text is 20 px, the bars start 60 px from the left and the bar base is 40
		// px above the view's bottom.
		float text = getResources().getDisplayMetrics().density * 10, left = text * 3, bottom = getHeight() - text * 2;
		paint.setTextSize(text);
		paint.setColor(Color.GRAY);
		for (int i = 0; i < num.length; i++) {
			// Labels run evenly from y = text down to y = bottom: num[0] at the top and the last
			// at the base, so three numbers sit at the top, the middle and the base.
			canvas.drawText(String.valueOf(num[i]), 0, text + (bottom - text) * i / Math.max(num.length - 1, 1), paint);
		}
		float slot = (getWidth() - left) / Math.max(progress.length, 1);
		for (int i = 0; i < progress.length; i++) {
			float x = left + slot * i;
			// Colours repeat every five bars.
			paint.setColor(COLORS[i % COLORS.length]);
			// A bar fills the middle half of its slot, and its height is progress/max of the span
			// from text to bottom: progress 5 with max 10 reaches halfway.
			canvas.drawRect(x + slot / 4, bottom - (bottom - text) * progress[i] / max, x + slot * 3 / 4, bottom, paint);
			// When state is shorter than progress, the later bars get no label.
			if (i < state.length) {
				paint.setColor(Color.GRAY);
				canvas.drawText(state[i], x + slot / 4, getHeight() - text / 2, paint);
			}
		}
	}
}
