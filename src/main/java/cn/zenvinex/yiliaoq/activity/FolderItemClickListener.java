/*
 * Handles taps on the icon picker's folder list. The tapped folder becomes the current one, its
 * images are reloaded, the grid adapter is refreshed and the folder name label is updated.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final SelectIconActivity activity;

    FolderItemClickListener(SelectIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.folders directly, so the list must show folders in that
        // same order.
        activity.currentFolder = activity.folders.get(position);
        activity.loadImages();
        // Must come after loadImages so the grid redraws with the new folder's images.
        activity.adapter.notifyDataSetChanged();
        activity.folderNameText.setText(activity.currentFolder.getName());
    }
}
