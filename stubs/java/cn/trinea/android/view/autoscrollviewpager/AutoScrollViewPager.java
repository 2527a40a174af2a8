// Stand-in for cn.trinea's AutoScrollViewPager: a support ViewPager that turns to the next page on a timer, after the last back to the first.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Turning does not pause while the pager is touched, unlike the library, which stops auto
 * scrolling on touch by default.
 */
public class AutoScrollViewPager extends ViewPager {
	private long interval = 1500;

	private final Runnable turnPage = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			int count = adapter == null ? 0 : adapter.getCount();
			if (count > 1) {
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Turns a page every interval (1500 ms until startAutoScroll(long) sets another). */
	public void startAutoScroll() {
		removeCallbacks(turnPage);
		postDelayed(turnPage, interval);
	}

	/** Sets the time between turns, in milliseconds, and starts turning. */
	public void startAutoScroll(long interval) {
		this.interval = interval;
		startAutoScroll();
	}

	public void stopAutoScroll() {
		removeCallbacks(turnPage);
	}
}
