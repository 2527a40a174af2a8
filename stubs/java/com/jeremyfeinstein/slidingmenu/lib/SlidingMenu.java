// Stand-in for the SlidingMenu library's SlidingMenu: the content lies above a menu, and toggle() slides it aside to show the menu or back.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * No swipe opens or drags the menu here, unlike the library, whose touch modes let a drag on the
 * content slide it aside.
 */
public class SlidingMenu extends ViewGroup {
	/** The menu lies at the right edge; any other mode puts it at the left edge. */
	public static final int RIGHT = 1;
	/** The uncovered strip of the content takes its own touches; only toggle() moves the menu. */
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int mode;
	private int touchModeAbove;
	private int behindOffset;
	private Drawable shadow;
	private int shadowWidth;
	private boolean menuShowing;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		behind.setVisibility(View.INVISIBLE);
		above = new FrameLayout(context);
		addView(behind);
		addView(above);
	}

	/** Puts the view above the menu. */
	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view);
	}

	/** Puts the view in the menu. */
	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view);
	}

	/**
	 * Only RIGHT is told apart here. The library's LEFT_RIGHT, with a menu on each side, gets a
	 * single left menu.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		requestLayout();
	}

	/** In any mode but TOUCHMODE_NONE a tap on the uncovered strip of the content closes the menu. */
	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	/** The width of the content left in sight while the menu shows. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
		invalidate();
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	/**
	 * The content jumps at once here, whereas the library's toggle() slides it with an animation.
	 */
	public void toggle() {
		menuShowing = !menuShowing;
		placeAbove();
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	private int menuWidth(int width) {
		return Math.max(0, width - behindOffset);
	}

	private void placeAbove() {
		int shift = menuShowing ? menuWidth(getWidth()) : 0;
		above.setTranslationX(mode == RIGHT ? -shift : shift);
		behind.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		above.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		behind.measure(MeasureSpec.makeMeasureSpec(menuWidth(width), MeasureSpec.EXACTLY), heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		above.layout(0, 0, width, height);
		if (mode == RIGHT) {
			behind.layout(width - menuWidth(width), 0, width, height);
		} else {
			behind.layout(0, 0, menuWidth(width), height);
		}
		placeAbove();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (menuShowing && shadow != null && shadowWidth > 0) {
			int edge = (int) above.getTranslationX();
			int left = mode == RIGHT ? edge + above.getWidth() : edge - shadowWidth;
			shadow.setBounds(left, 0, left + shadowWidth, getHeight());
			shadow.draw(canvas);
		}
	}

	private boolean closesMenu(MotionEvent event) {
		if (!menuShowing || touchModeAbove == TOUCHMODE_NONE) {
			return false;
		}
		return mode == RIGHT ? event.getX() < behindOffset : event.getX() > getWidth() - behindOffset;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return closesMenu(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!closesMenu(event)) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			toggle();
		}
		return true;
	}
}
