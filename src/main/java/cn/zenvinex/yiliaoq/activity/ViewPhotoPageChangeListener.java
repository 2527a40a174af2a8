/*
 * Tracks the current photo page and shows a position hint such as "2/6" when a page is selected;
 * scroll-state and scroll-offset events are ignored.
 */
package cn.zenvinex.yiliaoq.activity;

import cn.zenvinex.yiliaoq.view.LazyViewPager;
import cn.zenvinex.yiliaoq.view.MessageDialog;

class ViewPhotoPageChangeListener implements LazyViewPager.OnPageChangeListener {
	final ViewPhotoActivity activity;

	ViewPhotoPageChangeListener(ViewPhotoActivity activity) {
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
		// Zero-based position, so page 0 of 4 shows "1/4".
		MessageDialog.show(activity, (activity.currentPosition + 1)+"/"+ activity.imageList.size());
	}
}
