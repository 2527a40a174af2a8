/*
 * Subclasses the support ViewPager with only its constructors and a listener alias.
 */
package cn.zenvinex.yiliaoq.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The support ViewPager under its own name; pages are made when the pager first needs them
 * (the current one and its neighbours).
 */
public class LazyViewPager extends ViewPager {

	/**
	 * Adds nothing to ViewPager.OnPageChangeListener, so its implementations can be passed to the
	 * pager's usual listener methods.
	 */
	public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
	}

	public LazyViewPager(Context context) {
		super(context);
	}

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
