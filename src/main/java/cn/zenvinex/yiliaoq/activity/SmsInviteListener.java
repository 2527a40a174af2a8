/*
 * Closes the invite dialog and opens the system messaging screen with the invitation text filled
 * in.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.zenvinex.yiliaoq.cda.R;

/**
 * 短信邀请好友
 */
class SmsInviteListener implements View.OnClickListener {

	final ContactActivity activity;
	private final AlertDialog dialog;

	SmsInviteListener(ContactActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.putExtra("sms_body", activity.getResources().getString(R.string.sm_apply));
		// With ACTION_VIEW, the vnd.android-dir/mms-sms type opens a compose screen and the
		// sms_body extra fills in its text; no recipient is set, so the user picks one.
		it.setType("vnd.android-dir/mms-sms");
		activity.startActivity(it);
	}
}
