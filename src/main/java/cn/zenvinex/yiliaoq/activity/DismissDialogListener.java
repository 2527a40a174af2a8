/*
 * Dialog button listener held with a VersionCheckHandler. Any button simply dismisses the dialog,
 * whatever the which index is.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * 对话框点击事件监听
 */
class DismissDialogListener implements OnClickListener {

	final VersionCheckHandler host;

	DismissDialogListener(VersionCheckHandler host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
