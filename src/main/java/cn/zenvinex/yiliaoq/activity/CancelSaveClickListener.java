/*
 * Confirm action in the favorites long-press dialog: closes the dialog, then asks MySaveActivity
 * to delete the favorite at the captured position, using that entry's favId.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.view.View;

class CancelSaveClickListener implements View.OnClickListener {
    final SaveItemLongClickListener listener;
    private final AlertDialog dialog;
    private final int position;

    CancelSaveClickListener(SaveItemLongClickListener listener, AlertDialog dialog, int position) {
        this.listener = listener;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        listener.activity.deleteFavor(position, listener.activity.favorites.get(position).favId);
    }
}
