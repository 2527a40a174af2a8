/*
 * Click listener that closes the given ImageZoomActivity whenever its view is clicked.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * ImageZoomActivity的关闭按钮监听事件
 */
class ImageZoomCloseListener implements OnClickListener {

	final ImageZoomActivity activity;

	ImageZoomCloseListener(ImageZoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
