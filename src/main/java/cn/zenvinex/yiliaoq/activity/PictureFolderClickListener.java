/*
 * Handles taps on the picture picker's folder list. The tapped folder (indexed by position in
 * activity.folders) becomes current, its images are reloaded before the adapter is notified, and
 * the folder name label is updated.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;
import android.widget.AdapterView;

class PictureFolderClickListener implements AdapterView.OnItemClickListener {
    final SelectPictureActivity activity;

    PictureFolderClickListener(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.currentFolder = activity.folders.get(position);
        activity.loadImages();
        activity.adapter.notifyDataSetChanged();
        activity.folderNameText.setText(activity.currentFolder.getName());
    }
}
