/*
 * Keeps both the invite dialog and its SettingActivity, because a click has to close the first and
 * then call showShareDialog on the second.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * The invite dialog's WeChat button: closes the dialog, then shows the share dialog.
 */
class WechatInviteClickListener implements View.OnClickListener {
    final SettingActivity activity;
    private final AlertDialog dialog;

    WechatInviteClickListener(SettingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.showShareDialog();
    }
}
