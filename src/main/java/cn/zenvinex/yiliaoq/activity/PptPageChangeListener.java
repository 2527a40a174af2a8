/*
 * Keeps the activity's current page index in step with the pager and pops up a position hint such
 * as "3/10" each time a page is selected; scroll-state and scroll-offset events are ignored.
 */
package cn.zenvinex.yiliaoq.activity;

import cn.zenvinex.yiliaoq.view.LazyViewPager;
import cn.zenvinex.yiliaoq.view.MessageDialog;

/**
 * 页面滑动监听
 */
class PptPageChangeListener implements LazyViewPager.OnPageChangeListener {
	final ViewPPTActivity activity;

	PptPageChangeListener(ViewPPTActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

		activity.currentPosition = position;
		// The index is zero-based, so one is added for display: position 0 with 5 images shows
		// "1/5".
		MessageDialog.show(activity, (activity.currentPosition + 1)+"/"+ activity.imageList.size());
	}
}
