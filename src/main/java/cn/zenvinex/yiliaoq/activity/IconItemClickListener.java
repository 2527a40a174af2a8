/*
 * Handles taps on the icon grid. Position 0 is a camera cell that opens the camera. Every other
 * position opens ClipPictureActivity with the matching image passed as the "select_icon" extra.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zenvinex.yiliaoq.clippicture.ClipPictureActivity;
import cn.zenvinex.yiliaoq.domain.ImageItem;

class IconItemClickListener implements AdapterView.OnItemClickListener {
    final SelectIconActivity activity;

    IconItemClickListener(SelectIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            activity.openCamera();
        } else {
            // The camera cell shifts the grid by one, so position 3 maps to images index 2.
            ImageItem imageItem = activity.currentFolder.images.get(position - 1);
            Intent intent = new Intent(activity, ClipPictureActivity.class);
            intent.putExtra("select_icon", imageItem);
            activity.startActivity(intent);
        }
    }
}
