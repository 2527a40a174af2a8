/*
 * Save action in the article long-press dialog: it closes the dialog, records the article as the
 * activity's currentItem, then calls addFavor with that article's text and null for the other four
 * arguments.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.AlertDialog;
import android.view.View;

class SaveNewsClickListener implements View.OnClickListener {
    final NewsItemLongClickListener listener;
    private final AlertDialog dialog;
    private final int position;

    SaveNewsClickListener(NewsItemLongClickListener listener, AlertDialog alertdialog, int i) {
        this.listener = listener;
        dialog = alertdialog;
        position = i;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        listener.activity.currentItem = listener.activity.articles.get(position);
        listener.activity.addFavor(listener.activity.articles.get(position).aContent, null, null, null, null);
    }
}
