/*
 * Draws each row of the list through a camera rotation about the X axis, in proportion to how far
 * the row's centre lies from the list's middle: none in the middle and 30 degrees at the top or
 * bottom edge.
 */
package com.selvario.duaas.utils;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows turn about the X axis, the more the farther they are from its middle
 */
public class ListView3d extends ListView {

	private static final float MAX_ANGLE = 30;
	private final Camera camera = new Camera();
	private final Matrix matrix = new Matrix();

	public ListView3d(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		float centerY = getHeight() / 2f;
		float childCenterX = child.getLeft() + child.getWidth() / 2f;
		float childCenterY = child.getTop() + child.getHeight() / 2f;
		camera.save();
		// Example: in an 800-pixel list, centerY is 400 and a row centred at 200 turns 30 × 200 /
		// 400 = 15 degrees; Math.max keeps the divisor at least 1 when the height is 0.
		camera.rotateX(MAX_ANGLE * (centerY - childCenterY) / Math.max(centerY, 1));
		camera.getMatrix(matrix);
		camera.restore();
		// The camera turns about the origin, so the row's centre is moved there first and back
		// after.
		matrix.preTranslate(-childCenterX, -childCenterY);
		matrix.postTranslate(childCenterX, childCenterY);
		canvas.save();
		canvas.concat(matrix);
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		return more;
	}

}
