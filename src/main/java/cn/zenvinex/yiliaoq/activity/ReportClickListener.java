/*
 * Report action in the article long-press dialog: it opens ReportActivity with no extras and does
 * not dismiss the dialog.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.view.View;

class ReportClickListener implements View.OnClickListener {
    final NewsItemLongClickListener listener;

    ReportClickListener(NewsItemLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(listener.activity, ReportActivity.class);
        listener.activity.startActivity(intent);
    }
}
