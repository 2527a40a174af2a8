/*
 * Keeps ImageZoomActivity's currentPosition in step with the page its ViewPager shows. Only page
 * selection matters; the scroll and state callbacks are empty.
 */
package cn.zenvinex.yiliaoq.activity;

import android.support.v4.view.ViewPager;

/**
 * 记录当前显示的图片位置，删除按钮按此位置删除
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final ImageZoomActivity activity;

	PageChangeListener(ImageZoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Until a page is selected, currentPosition keeps whatever value the activity gave it.
		activity.currentPosition = position;
	}
}
