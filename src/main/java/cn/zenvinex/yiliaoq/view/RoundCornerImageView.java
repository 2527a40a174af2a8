/*
 * Clips the normal ImageView drawing to a rounded rectangle covering the whole view.
 */
package cn.zenvinex.yiliaoq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn with rounded corners (a radius of 6dp).
 */
public class RoundCornerImageView extends ImageView {

	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public RoundCornerImageView(Context context) {
		super(context);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Converts 6dp to pixels on each draw: 9px at density 1.5.
		float radius = 6 * getResources().getDisplayMetrics().density;
		// Covers the full view bounds and ignores padding, so the rounding follows the view's
		// edges rather than the image's.
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		// Restoring removes the clip, so drawing after onDraw on the same canvas is not cut to the
		// rounded shape.
		canvas.restore();
	}
}
