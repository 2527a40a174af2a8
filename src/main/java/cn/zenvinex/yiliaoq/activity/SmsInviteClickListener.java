/*
 * Invite button handler. It closes its dialog, then opens the SMS composer through an ACTION_VIEW
 * intent with the SMS MIME type and the sm_apply resource text as the pre-filled body. No
 * recipient is set.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.zenvinex.yiliaoq.cda.R;

class SmsInviteClickListener implements View.OnClickListener {
    final SettingActivity activity;
    private final AlertDialog dialog;

    SmsInviteClickListener(SettingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String smsSubject = activity.getResources().getString(R.string.sm_apply);
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.putExtra("sms_body", smsSubject);
        it.setType("vnd.android-dir/mms-sms");
        activity.startActivity(it);
    }
}
