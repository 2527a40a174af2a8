/*
 * Handles a tap on the save option of the long-press dialog by closing the dialog and then
 * starting a SaveIconThread, which is handed this listener.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.view.View;

class SaveDialogClickListener implements View.OnClickListener {
	final ViewIconLongClickListener outer;
	private final AlertDialog dialog;

	SaveDialogClickListener(ViewIconLongClickListener outer,AlertDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the save thread starts.
		dialog.dismiss();
		new SaveIconThread(this).start();
	}
}
