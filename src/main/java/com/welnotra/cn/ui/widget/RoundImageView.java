/*
 * Clips the image's normal drawing to a rounded rectangle that is rebuilt on every draw from the
 * view's current size. The corner radius and the shape type are read once from XML in the
 * constructor.
 */
package com.welnotra.cn.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welnotra.cn.R;

/**
 * Image with rounded corners (RoundImageView attribute borderRadius, 10dp by default), or a
 * circle when the attribute type is 0.
 */
public class RoundImageView extends ImageView {
	private final Path path = new Path();
	private final RectF rect = new RectF();
	private int radius, type;

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
		// The default radius is 10dp converted with the screen density, for example 10 × 3.0 = 30
		// pixels.
		radius = a.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius,
				(int) (10 * getResources().getDisplayMetrics().density));
		// The type defaults to 1, so the fixed radius is used unless XML sets 0.
		type = a.getInt(R.styleable.RoundImageView_type, 1);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		// For type 0 the radius is half the shorter side. For example, 200×120 gives 60, which
		// makes a square view a circle and a wider one a pill.
		float r = type == 0 ? Math.min(getWidth(), getHeight()) / 2f : radius;
		path.reset();
		path.addRoundRect(rect, r, r, Path.Direction.CW);
		// The save and restore pair limits the clip to this view's own drawing on the shared
		// canvas.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
