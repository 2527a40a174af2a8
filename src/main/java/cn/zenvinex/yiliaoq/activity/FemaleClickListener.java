/*
 * Click handler for the sex-choice dialog. It writes the female label into the activity's sex view
 * and then dismisses the dialog, in the same way MaleClickListener does.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.view.View;

class FemaleClickListener implements View.OnClickListener {
    final SelfInformationActivity activity;
    private final AlertDialog dialog;

    FemaleClickListener(SelfInformationActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.sexView.setText("女");
        dialog.dismiss();
    }
}
