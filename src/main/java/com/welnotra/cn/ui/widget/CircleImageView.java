/*
 * Clips the normal ImageView drawing to the largest circle centred in the view. While the view is
 * pressed, it then draws a translucent dark disc over the image, and last the border ring.
 * drawableStateChanged invalidates, so the overlay appears and disappears as the pressed state
 * changes.
 */
package com.welnotra.cn.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welnotra.cn.R;

/**
 * Round avatar: the image is cut to a circle, with a border (CircularImage attributes
 * border_width, border_color). By default a pressed view turns grey; setUseDefaultStyle(false)
 * removes that.
 */
public class CircleImageView extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private int borderWidth, borderColor;
	private boolean useDefaultStyle = true;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without the attributes, the border width is 0, so no ring is drawn, and the colour is
		// white.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularImage);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircularImage_border_width, 0);
		borderColor = a.getColor(R.styleable.CircularImage_border_color, Color.WHITE);
		a.recycle();
	}

	public void setUseDefaultStyle(boolean useDefaultStyle) {
		this.useDefaultStyle = useDefaultStyle;
		invalidate();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// r is half the shorter side: a 100×80 view gives r = 40, centred at (50, 40).
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
		path.reset();
		path.addCircle(cx, cy, r, Path.Direction.CW);
		// save/restore limits the clip to the image drawing, so the later draws are not clipped.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
		if (useDefaultStyle && isPressed()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0x55000000);
			canvas.drawCircle(cx, cy, r, paint);
		}
		if (borderWidth > 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(borderWidth);
			paint.setColor(borderColor);
			// The stroke is centred on its circle, so shrinking the radius by half the width keeps
			// the ring inside: r = 40 with width 4 strokes at 38 and covers 36 to 40.
			canvas.drawCircle(cx, cy, r - borderWidth / 2f, paint);
		}
	}
}
