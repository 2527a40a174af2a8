/*
 * Handles taps on the picture grid. Only position 0, the camera cell, reacts here, by opening the
 * camera; taps on other cells do nothing in this listener.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;
import android.widget.AdapterView;

class PictureItemClickListener implements AdapterView.OnItemClickListener {
    final SelectPictureActivity activity;

    PictureItemClickListener(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            activity.openCamera();
        }
    }
}
