/*
 * Click handler for the sex-choice dialog. It writes the male label into the activity's sex view
 * and then dismisses the dialog.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.view.View;

class MaleClickListener implements View.OnClickListener {
    final SelfInformationActivity activity;
    private final AlertDialog dialog;

    MaleClickListener(SelfInformationActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.sexView.setText("男");
        dialog.dismiss();
    }
}
