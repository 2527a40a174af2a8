/*
 * Routes taps on PublishActivity's image grid. The cell whose position equals getImageCount()
 * opens SelectPictureActivity for a result with request code 0. Any other cell opens
 * ImageZoomActivity at that position with Flag 1. For example, with 3 images, position 3 opens the
 * picker and positions 0 to 2 open the viewer.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class PublishItemClickListener implements AdapterView.OnItemClickListener {
	private final PublishActivity activity;

	PublishItemClickListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == activity.getImageCount()) {
			Intent intent = new Intent(activity, SelectPictureActivity.class);
			// The static selectedImages list is cast to Serializable, which throws
			// ClassCastException unless the list's runtime class implements it.
			intent.putExtra("image_list",
					(Serializable) PublishActivity.selectedImages);
			activity.startActivityForResult(intent, 0);
		} else {
			Intent intent = new Intent(activity, ImageZoomActivity.class);
			intent.putExtra("image_list",
					(Serializable) PublishActivity.selectedImages);
			intent.putExtra("Flag", 1);
			intent.putExtra("current_img_position", position);
			activity.startActivity(intent);
		}
	}

}
