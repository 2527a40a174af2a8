package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the confirmation dialog, then shows the share dialog.
 */
class ConfirmClearClickListener implements View.OnClickListener {
    final SettingActivity activity;
    private final AlertDialog dialog;

    ConfirmClearClickListener(SettingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.showShareDialog();
    }
}
