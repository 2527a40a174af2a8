/*
 * Maps 16 hour steps onto a horizontal track inset 20dp on each side, converting between step
 * index and x in both directions. A touch picks the nearer thumb, moves it to the step under the
 * finger while keeping at least one step between the thumbs, and reports each change. The listener
 * hears onRangeChanged once per gesture, when the finger lifts.
 */
package cn.zenvinex.yiliaoq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs over the hours 0700 to 2200 (indexes 0 to 15). Dragging a thumb reports
 * its new index and hour; lifting the finger reports that the range changed. The start stays
 * below the end.
 */
public class RangeSeekbar extends View {

	public interface OnRangeChangeListener {
		void onStartValueChanged(int index, String text);

		void onEndValueChanged(int index, String text);

		void onRangeChanged();
	}

	private static final int STEPS = 16;

	private int startIndex = 0;
	private int endIndex = STEPS - 1;
	private boolean draggingStart;
	private boolean dragging;
	private OnRangeChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RangeSeekbar(Context context) {
		super(context);
	}

	public RangeSeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RangeSeekbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The setters only redraw and do not notify the listener.
	 */
	public void setStartIndex(int index) {
		startIndex = index;
		invalidate();
	}

	public void setEndIndex(int index) {
		endIndex = index;
		invalidate();
	}

	public void setRange(int start, int end) {
		startIndex = start;
		endIndex = end;
		invalidate();
	}

	public void setOnRangeChangeListener(OnRangeChangeListener listener) {
		this.listener = listener;
	}

	private static String label(int index) {
		int hour = 7 + index;
		// Index 2 is hour 9, "0900"; index 15 is hour 22, "2200".
		return (hour < 10 ? "0" : "") + hour + "00";
	}

	private float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}

	private float left() {
		return getPaddingLeft() + dp(20);
	}

	private float right() {
		// The 20dp insets leave room for the 9dp thumbs at both ends.
		return getWidth() - getPaddingRight() - dp(20);
	}

	private float xOf(int index) {
		// At density 1 and a width of 340px, left is 20 and right is 320, so index 5 sits at 20 +
		// 300 * 5 / 15 = 120.
		return left() + (right() - left()) * index / (STEPS - 1);
	}

	private int indexOf(float x) {
		float fraction = (x - left()) / (right() - left());
		// On the same track, x of 170 gives a fraction of 0.5, and 7.5 rounds to 8; a touch past
		// either end clamps to 0 or 15.
		int index = Math.round(fraction * (STEPS - 1));
		return Math.max(0, Math.min(STEPS - 1, index));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 56dp plus padding; resolveSize gives less when the parent fixes or caps the
		// height.
		int height = resolveSize((int) dp(56) + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The track line sits 38dp below the top padding, with the labels 16dp above it.
		float y = getPaddingTop() + dp(38);
		paint.setStrokeWidth(dp(3));
		paint.setColor(Color.parseColor("#dddddd"));
		canvas.drawLine(left(), y, right(), y, paint);
		paint.setColor(Color.parseColor("#3399ff"));
		canvas.drawLine(xOf(startIndex), y, xOf(endIndex), y, paint);
		canvas.drawCircle(xOf(startIndex), y, dp(9), paint);
		canvas.drawCircle(xOf(endIndex), y, dp(9), paint);
		paint.setColor(Color.parseColor("#666666"));
		paint.setTextSize(dp(12));
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(label(startIndex), xOf(startIndex), y - dp(16), paint);
		canvas.drawText(label(endIndex), xOf(endIndex), y - dp(16), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		int index = indexOf(event.getX());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops a scrolling parent from taking over a horizontal drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			dragging = true;
			float toStart = Math.abs(event.getX() - xOf(startIndex));
			float toEnd = Math.abs(event.getX() - xOf(endIndex));
			// A tie, at the exact midpoint or when the setters put both thumbs on one spot, goes
			// to the start thumb only for a touch left of it.
			draggingStart = toStart < toEnd || (toStart == toEnd && index < startIndex);
			// The chosen thumb jumps to the touch at once, so a tap alone moves it.
			moveTo(index);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				moveTo(index);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// Cleared so only the first up or cancel after a down reports the range.
				dragging = false;
				if (listener != null) {
					listener.onRangeChanged();
				}
			}
			return true;
		default:
			return true;
		}
	}

	private void moveTo(int index) {
		if (draggingStart) {
			// The start stops one step below the end: with the end at 5, dragging the start to 9
			// leaves it at 4. Nothing is reported when the clamped index equals the current one.
			index = Math.min(index, endIndex - 1);
			if (index != startIndex) {
				startIndex = index;
				if (listener != null) {
					listener.onStartValueChanged(startIndex, label(startIndex));
				}
				invalidate();
			}
		} else {
			// Likewise, the end stays at least one step above the start.
			index = Math.max(index, startIndex + 1);
			if (index != endIndex) {
				endIndex = index;
				if (listener != null) {
					listener.onEndValueChanged(endIndex, label(endIndex));
				}
				invalidate();
			}
		}
	}
}
