/*
 * Accumulates messages from the image upload threads into saveFailCount. Once that total equals
 * the number of selected images, it hides the loading overlay, re-enables the controls, clears the
 * selection and moves to HomeActivity.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class PublishResultHandler extends Handler {
	private final PublishActivity activity;

	PublishResultHandler(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what is added rather than a fixed 1. With 3 images, three messages with what 1 reach
		// 3 and end the flow. A total that jumps past the size never matches, because the test is
		// equality.
		activity.saveFailCount += msg.what;
		if (activity.saveFailCount == PublishActivity.selectedImages.size()) {
			activity.loadingLayout.setVisibility(View.GONE);
			activity.backView.setClickable(true);
			activity.postView.setClickable(true);
			activity.gridView.setClickable(true);
			Toast.makeText(activity, "发布成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(activity, HomeActivity.class);
			PublishActivity.selectedImages.clear();
			activity.startActivity(intent);
			activity.finish();
		}
	}

}
