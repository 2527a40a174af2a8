/*
 * Copy action in the article long-press dialog: it puts the aContent text of the article at the
 * captured position onto the system clipboard, shows a confirmation toast, then closes the dialog.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import cn.zenvinex.yiliaoq.util.ToastUtil;

class CopyNewsClickListener implements View.OnClickListener {
    final NewsItemLongClickListener listener;
    private final AlertDialog dialog;
    private final int position;

    CopyNewsClickListener(NewsItemLongClickListener listener, int position, AlertDialog dialog) {
        this.listener = listener;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ((ClipboardManager)listener.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(listener.activity.articles.get(position).aContent);
        ToastUtil.show("\u590D\u5236\u6210\u529F\uFF01");
        // The dialog is dismissed last, so it stays on screen while the copy and toast run.
        dialog.dismiss();
    }
}
