/*
 * Parses six scores from the bean once, at construction, and clamps each into 0–100. onDraw then
 * marks each score as a fraction of the radius along six spokes 60 degrees apart, starting
 * straight up, and fills the resulting polygon inside a hexagonal outline. The centre text comes
 * from setmDefaultText. The height is always four fifths of the width.
 */
package com.welnotra.cn.ui.potential;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.welnotra.cn.R;
import com.welnotra.cn.bean.potentialBean;

/**
 * The breakdown of the potential score as a radar of its six parts (each 0 to 100) with the score
 * in the middle; the score and the parts are also its content description.
 */
public class SesameCreditView extends View {
	private static final String[] NAMES = { "教育记录", "学习成绩", "校园行为", "能力特长", "朋友家人", "贷款信用" };
	/**
	 * Stored in the same order as NAMES, and each value lies between 0 and 100.
	 */
	private final float[] values = new float[6];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String mDefaultText = "";

	public SesameCreditView(Context context, potentialBean bean) {
		super(context);
		String[] parts = { bean.getEducation(), bean.getAchievement(), bean.getBehavior(), bean.getAbility(),
				bean.getContacts(), bean.getCredit() };
		for (int i = 0; i < 6; i++) {
			try {
				// The score "150" becomes 100 and "-5" becomes 0; null or non-numeric text throws
				// and is caught below as 0.
				values[i] = Math.max(0, Math.min(100, Float.parseFloat(parts[i])));
			} catch (Exception e) {
				values[i] = 0;
			}
		}
	}

	public void setmDefaultText(String text) {
		mDefaultText = text == null ? "" : text;
		StringBuilder sb = new StringBuilder(mDefaultText);
		for (int i = 0; i < 6; i++) {
			// There is no space between a name and its value, which is truncated: text "80" with
			// an education score of 75.6 begins "80 教育记录75".
			sb.append(' ').append(NAMES[i]).append((int) values[i]);
		}
		setContentDescription(sb);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The height spec is ignored, so a 500 px wide view is measured as 400 px tall.
		setMeasuredDimension(width, width * 4 / 5);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float dp = getResources().getDisplayMetrics().density, cx = getWidth() / 2f, cy = getHeight() / 2f;
		// The radius leaves a 30dp margin so the labels drawn outside the hexagon still fit.
		float r = Math.min(cx, cy) - 30 * dp;
		Path web = new Path(), area = new Path();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * dp);
		for (int i = 0; i < 6; i++) {
			// -90 degrees points up because canvas y grows downward; i = 1 gives -30 degrees,
			// which points up and to the right.
			double a = Math.toRadians(-90 + 60 * i);
			// v is the score as a fraction, so a score of 50 with r = 100 puts that vertex 50 px
			// from the centre.
			float x = (float) Math.cos(a), y = (float) Math.sin(a), v = values[i] / 100;
			if (i == 0) {
				web.moveTo(cx + x * r, cy + y * r);
				area.moveTo(cx + x * r * v, cy + y * r * v);
			} else {
				web.lineTo(cx + x * r, cy + y * r);
				area.lineTo(cx + x * r * v, cy + y * r * v);
			}
			paint.setColor(getResources().getColor(R.color.textblack));
			// Labels are centred 16dp beyond each hexagon corner.
			canvas.drawText(NAMES[i], cx + x * (r + 16 * dp), cy + y * (r + 16 * dp), paint);
		}
		web.close();
		area.close();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(getResources().getColor(R.color.text_huise));
		canvas.drawPath(web, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x881E88E5);
		canvas.drawPath(area, paint);
		paint.setColor(getResources().getColor(R.color.app));
		paint.setTextSize(28 * dp);
		// The baseline is set 10dp below the centre so the large text sits about in the middle.
		canvas.drawText(mDefaultText, cx, cy + 10 * dp, paint);
	}
}
