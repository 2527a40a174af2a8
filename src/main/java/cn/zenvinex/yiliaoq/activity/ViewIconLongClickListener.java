/*
 * Opens a save dialog on a long press of the icon: a custom layout is inflated, its save option
 * gets a SaveDialogClickListener holding the dialog, and the dialog is shown cancelable with no
 * padding around the view.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.cda.R;

class ViewIconLongClickListener implements View.OnLongClickListener {
	final ViewIconActivity activity;

	ViewIconLongClickListener(ViewIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		View alertdialogLay = View.inflate(activity, R.layout.alertdialog_icon, null);
		// The dialog style is applied through the Builder, before the view is set.
		final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog).create();
		TextView tv_save = (TextView) alertdialogLay.findViewById(R.id.tv_save_to_phone);
		dialog.setCancelable(true);
		// The dialog is passed in so the click listener can close it before saving.
		tv_save.setOnClickListener(new SaveDialogClickListener(this,dialog));
		dialog.setView(alertdialogLay, 0, 0, 0, 0);
		dialog.show();
		// Returning true consumes the long click, so releasing it does not also click (and close).
		return true;
	}
}
