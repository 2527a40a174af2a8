/*
 * Shows a spinner dialog while a MeetingActivity web page loads and removes it when loading
 * completes. The dialog lives in the activity's shared progressDialog field, which also serves as
 * the record of whether one already exists.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.ProgressDialog;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MeetingProgressClient extends WebChromeClient {

    final MeetingActivity activity;

    MeetingProgressClient(MeetingActivity activity) {
        this.activity = activity;
    }

    /*取消显示 Progress ProgressDialog*/
    private void dismissProgress() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            // Clearing the field after dismissal lets the next page load build a fresh dialog.
            activity.progressDialog = null;
        }
    }

    /*显示 ProgressDialog*/
    private void showProgress(final int progress) {
        // Only the first progress report of a load creates and shows the dialog; later ones only
        // update it. For example, reports of 10, 40 and 70 build the dialog once at 10 and update
        // it at 40 and 70.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            final Window window = activity.progressDialog.getWindow();
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = 0.7f;//setting transparency (0%~100%)
            layoutParams.dimAmount = 0.8f;//setting how black the background behind the dialog is (0%~100%)
            window.setAttributes(layoutParams);
            activity.progressDialog.setTitle("正在加载");

            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);        //设置对话框的进度风格
            activity.progressDialog.setProgress(progress);//设置初始值
            activity.progressDialog.show();
        } else {
            activity.progressDialog.setProgress(progress);
        }
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        // WebView reports progress from 0 to 100, and only exactly 100 closes the dialog.
        if (newProgress == 100) {
            dismissProgress();
        } else {
            showProgress(newProgress);
        }
    }
}
