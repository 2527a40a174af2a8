/*
 * A report action in the long-press dialog that closes the dialog and opens the report screen.
 */
package cn.zenvinex.yiliaoq.article;

import android.app.AlertDialog;
import android.view.View;

import cn.zenvinex.yiliaoq.activity.ReportActivity;

class ReportClickListener implements View.OnClickListener {
    final ArticleItemView owner;
    private final AlertDialog dialog;

    ReportClickListener(ArticleItemView owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The owner's shared intent is reused, so any extras an earlier card opener put on it go
        // to the report screen too.
        owner.intent.setClass(owner.context, ReportActivity.class);
        owner.context.startActivity(owner.intent);
    }
}
