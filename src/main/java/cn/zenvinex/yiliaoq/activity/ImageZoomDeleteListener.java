/*
 * Deletes the image currently shown in ImageZoomActivity's pager.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * ImageZoomActivity的删除按钮监听事件
 */
class ImageZoomDeleteListener implements OnClickListener {

	final ImageZoomActivity activity;

	ImageZoomDeleteListener(ImageZoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When only one image is left, deleting it clears all images and closes the viewer instead
		// of leaving an empty pager.
		if (activity.images.size() == 1) {
			activity.clearImages();
			activity.finish();
		} else {
			// The image at currentPosition is removed from both the activity and the adapter. The
			// pager's views are dropped so the adapter rebuilds them.
			activity.removeImage(activity.currentPosition);
			activity.viewPager.removeAllViews();
			activity.photoAdapter.removeImage(activity.currentPosition);
			activity.photoAdapter.notifyDataSetChanged();
		}
	}
}
