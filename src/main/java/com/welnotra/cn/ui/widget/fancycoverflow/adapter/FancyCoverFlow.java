/*
 * A Gallery that transforms each child on every draw according to its horizontal distance from the
 * centre. It also reorders drawing so the selected child paints over its neighbours. The setters
 * only store values, and nothing here calls invalidate after them.
 */
package com.welnotra.cn.ui.widget.fancycoverflow.adapter;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Cover-flow gallery: the items beside the selected one are scaled down, greyed (saturation),
 * faded and rotated, the more the further they are from the centre, up to actionDistance pixels.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {
	/**
	 * Saturation starts at 0, so far items are fully grey by default. An actionDistance of
	 * Integer.MAX_VALUE leaves the half width as the effective distance.
	 */
	private float unselectedAlpha = 0.3f, unselectedSaturation, unselectedScale = 0.75f, scaleDownGravity = 0.5f;
	private int maxRotation = 75, actionDistance = Integer.MAX_VALUE;
	private final Camera camera = new Camera();

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// These two flags make the Gallery call getChildStaticTransformation and
		// getChildDrawingOrder.
		setStaticTransformationsEnabled(true);
		setChildrenDrawingOrderEnabled(true);
	}

	@Override
	public void setUnselectedAlpha(float unselectedAlpha) {
		// The value goes to Gallery as well, and the copy kept here drives the distance-based
		// alpha below.
		super.setUnselectedAlpha(unselectedAlpha);
		this.unselectedAlpha = unselectedAlpha;
	}

	public void setUnselectedSaturation(float unselectedSaturation) {
		this.unselectedSaturation = unselectedSaturation;
	}

	public void setUnselectedScale(float unselectedScale) {
		this.unselectedScale = unselectedScale;
	}

	public void setMaxRotation(int maxRotation) {
		this.maxRotation = maxRotation;
	}

	public void setScaleDownGravity(float scaleDownGravity) {
		this.scaleDownGravity = scaleDownGravity;
	}

	public void setActionDistance(int actionDistance) {
		this.actionDistance = actionDistance;
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// This is the selected item's index among the visible children. For example, with 5
		// children and selected 1, draw steps 0–4 give children 0, 2, 3, 4, 1.
		int selected = getSelectedItemPosition() - getFirstVisiblePosition();
		if (selected < 0 || selected >= childCount) {
			return i;
		}
		// the selected item is drawn last, on top of its neighbours
		return i == childCount - 1 ? selected : i >= selected ? i + 1 : i;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int centre = getWidth() / 2, childCentre = child.getLeft() + child.getWidth() / 2;
		// The effect distance is half the width, capped by actionDistance and at least 1 so the
		// division below can't be by zero.
		int distance = Math.min(actionDistance, Math.max(1, getWidth() / 2));
		// The effect is clamped to [-1, 1] and is positive left of centre. For example, with width
		// 800 and child centre 200, it is 0.5: alpha is 1 - 0.5 × 0.7 = 0.65, scale is 1 - 0.5 ×
		// 0.25 = 0.875, and the rotation is 37.5 degrees.
		float effect = Math.max(-1f, Math.min(1f, (float) (centre - childCentre) / distance));
		float amount = Math.abs(effect);
		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		t.setAlpha(1f - amount * (1f - unselectedAlpha));
		Matrix matrix = t.getMatrix();
		// The camera is shared by all children, so save and restore keep one child's rotation from
		// adding to the next.
		camera.save();
		camera.rotateY(effect * maxRotation);
		camera.getMatrix(matrix);
		camera.restore();
		float scale = 1f - amount * (1f - unselectedScale);
		// The pivot is the horizontal centre, at scaleDownGravity of the height. A value of 0.5
		// scales about the middle, and 1 keeps the bottom edge fixed.
		float px = child.getWidth() / 2f, py = child.getHeight() * scaleDownGravity;
		// Moving the pivot to the origin first and back afterwards makes both the rotation and the
		// scale happen about the pivot.
		matrix.preTranslate(-px, -py);
		matrix.postScale(scale, scale);
		matrix.postTranslate(px, py);
		// Only ImageViews get the saturation filter, and a new filter is set on every draw.
		if (child instanceof ImageView) {
			ColorMatrix colour = new ColorMatrix();
			colour.setSaturation(1f - amount * (1f - unselectedSaturation));
			((ImageView) child).setColorFilter(new ColorMatrixColorFilter(colour));
		}
		// Returning true tells the Gallery to apply this transformation.
		return true;
	}
}
