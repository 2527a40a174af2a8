/*
 * Shows a borderless dialog with a single cancel-favorite action for a long-pressed favorite row.
 * The action gets this listener, the dialog and the row index, so it can close the dialog and
 * delete that entry.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.cda.R;

class SaveItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MySaveActivity activity;

    SaveItemLongClickListener(MySaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity, R.style.dialog);
        View dialogView = View.inflate(activity, R.layout.alertdialog_cancel_save, null);
        AlertDialog dialog = builder.create();
        TextView cancelText = (TextView)dialogView.findViewById(R.id.cancel_save);

        dialog.setCancelable(true);
        cancelText.setOnClickListener(new CancelSaveClickListener(this, dialog, i));
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.show();
        // True consumes the long press, so SaveItemClickListener does not also open the image
        // viewer.
        return true;
    }
}
