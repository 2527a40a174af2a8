/*
 * Moves and scales an ImageView's picture through an image matrix. matrix is the transform on
 * screen; at each gesture start savedMatrix takes a snapshot, and every move rebuilds matrix from
 * that snapshot plus the total change since the start, so steps never pile up drift. mode is 0
 * when idle, 1 while one finger drags and 2 while two fingers pinch. fit sets a starting transform
 * and can be called again to reset it.
 */
package cn.zenvinex.yiliaoq.activity;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片拖动与双指缩放（ImageView 使用 MATRIX 缩放方式）
 */
public class ZoomTouchListener implements View.OnTouchListener {

	private final ImageView imageView;
	private final Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();
	private float startX;
	private float startY;
	private float startDistance;
	private float midX;
	private float midY;
	private int mode;

	public ZoomTouchListener(ImageView imageView) {
		this.imageView = imageView;
		// setImageMatrix only takes effect with the MATRIX scale type.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
	}

	/**
	 * 把图片居中放入视图：cover 为 true 时铺满视图，否则完整显示
	 */
	public void fit(float viewWidth, float viewHeight, float imageWidth, float imageHeight, boolean cover) {
		if (viewWidth <= 0 || viewHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) {
			return;
		}
		float scaleX = viewWidth / imageWidth;
		float scaleY = viewHeight / imageHeight;
		float scale = cover ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
		matrix.reset();
		matrix.postScale(scale, scale);
		// Example: a 1080×1920 view and a 2000×1000 image without cover give scales 0.54 and 1.92;
		// the smaller, 0.54, makes the image 1080×540, which is then moved down by (1920 − 540) /
		// 2 = 690.
		matrix.postTranslate((viewWidth - imageWidth * scale) / 2, (viewHeight - imageHeight * scale) / 2);
		imageView.setImageMatrix(matrix);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			startX = event.getX();
			startY = event.getY();
			mode = 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(event);
			// Two fingers closer than 10 px do not start a pinch, which keeps the later division
			// away from tiny distances.
			if (startDistance > 10f) {
				savedMatrix.set(matrix);
				midX = (event.getX(0) + event.getX(1)) / 2;
				midY = (event.getY(0) + event.getY(1)) / 2;
				mode = 2;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == 1) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - startX, event.getY() - startY);
			} else if (mode == 2 && event.getPointerCount() > 1) {
				float newDistance = distance(event);
				if (newDistance > 10f) {
					matrix.set(savedMatrix);
					// The scale is relative to the snapshot, around the midpoint where the pinch
					// began: fingers going from 200 to 300 px apart give 1.5.
					float scale = newDistance / startDistance;
					matrix.postScale(scale, scale, midX, midY);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture; a remaining finger moves nothing until it is
			// put down again.
			mode = 0;
			break;
		default:
			break;
		}
		imageView.setImageMatrix(matrix);
		// Returning true consumes the event, which is needed to keep receiving the move and up
		// events of the gesture.
		return true;
	}

	private float distance(MotionEvent event) {
		if (event.getPointerCount() < 2) {
			return 0f;
		}
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
