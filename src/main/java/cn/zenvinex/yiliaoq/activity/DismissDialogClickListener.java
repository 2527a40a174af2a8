/*
 * Handler for the dialog's "no" button. A click only dismisses the dialog; the outer listener is
 * stored but not read in this class.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final ResourceItemClickListener outer;
    private final AlertDialog dialog;

    DismissDialogClickListener(ResourceItemClickListener outer, AlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
