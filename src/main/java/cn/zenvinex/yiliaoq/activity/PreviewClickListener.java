/*
 * Preview button handler that opens ImageZoomActivity with the whole static selection list, flag 2
 * and a start position of 0. As a result, the preview always begins at the first selected picture.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.view.View;

class PreviewClickListener implements View.OnClickListener {
    final SelectPictureActivity activity;

    PreviewClickListener(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ImageZoomActivity.class);
        intent.putExtra("image_list", SelectPictureActivity.selectedImages);
        intent.putExtra("Flag", 2);
        intent.putExtra("current_img_position", 0);
        activity.startActivity(intent);
    }
}
