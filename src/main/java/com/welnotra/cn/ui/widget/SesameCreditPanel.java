/*
 * Draws a score gauge from a SesameModel. It draws a faint full arc, a thicker white arc up to the
 * user's score, each band's label at the middle of its span, and five centred text lines.
 * setDataModel stores the model and requests a redraw, and onDraw draws nothing until it has been
 * called.
 */
package com.welnotra.cn.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.welnotra.cn.R;
import com.welnotra.cn.utils.SesameItemModel;
import com.welnotra.cn.utils.SesameModel;

/**
 * The potential gauge: an arc over the model's range split into its bands, the score marked on
 * it, and the texts (top text, first text, score, assessment, fourth text) inside. The score and
 * assessment are also its content description.
 */
public class SesameCreditPanel extends View {
	/**
	 * Angles are in degrees, clockwise from the 3 o'clock direction. The arc starts at 150 and
	 * sweeps 240, ending at 30, so it is open at the bottom.
	 */
	private static final float START = 150, SWEEP = 240;
	private SesameModel model;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SesameCreditPanel(Context context) {
		super(context);
		setBackgroundColor(getResources().getColor(R.color.app));
	}

	public void setDataModel(SesameModel model) {
		this.model = model;
		// The model must be non-null here, since its score and assessment are read at once.
		setContentDescription(model.getUserTotal() + " " + model.getAssess());
		invalidate();
	}

	/**
	 * Clamps the value into [min, max] and scales it linearly onto the sweep. For example, min
	 * 350, max 950 and value 650 give 240 × 300 / 600 = 120. The divisor is at least 1, so a range
	 * with min equal to max yields 0.
	 */
	private float angle(int value) {
		int min = model.getTotalMin(), max = model.getTotalMax();
		return SWEEP * (Math.max(min, Math.min(max, value)) - min) / Math.max(1, max - min);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (model == null) {
			return;
		}
		float dp = getResources().getDisplayMetrics().density, cx = getWidth() / 2f;
		// The radius leaves a 40dp margin on the tighter side. The centre sits r + 60dp down, so
		// the arc's top is 60dp below the view's top and the top text lands at 36dp.
		float r = Math.min(getWidth() / 2f, getHeight() / 2f) - 40 * dp, cy = r + 60 * dp;
		RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3 * dp);
		paint.setColor(0x66FFFFFF);
		canvas.drawArc(oval, START, SWEEP, false, paint);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(6 * dp);
		canvas.drawArc(oval, START, angle(model.getUserTotal()), false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(11 * dp);
		for (SesameItemModel item : model.getSesameItemModels()) {
			// Each label sits at the mid-angle of its band's clamped span, 18dp inside the arc.
			// That angle is converted to radians for cos and sin.
			double a = Math.toRadians(START + (angle(item.getMin()) + angle(item.getMax())) / 2);
			canvas.drawText(item.getArea(), cx + (float) Math.cos(a) * (r - 18 * dp), cy + (float) Math.sin(a) * (r - 18 * dp), paint);
		}
		text(canvas, model.getTopText(), 14, cy - r - 24 * dp);
		text(canvas, model.getFirstText(), 12, cy - r / 2);
		text(canvas, String.valueOf(model.getUserTotal()), 44, cy);
		text(canvas, model.getAssess(), 18, cy + 30 * dp);
		text(canvas, model.getFourText(), 12, cy + 56 * dp);
	}

	/**
	 * A null text is skipped. The paint keeps the last size set, since each call resets it from
	 * dp.
	 */
	private void text(Canvas canvas, String text, int sizeDp, float y) {
		if (text != null) {
			paint.setTextSize(sizeDp * getResources().getDisplayMetrics().density);
			canvas.drawText(text, getWidth() / 2f, y, paint);
		}
	}
}
