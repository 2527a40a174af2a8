/*
 * Click handler whose sole effect is to close the dialog it was built with; the article and its
 * comments are left as they are.
 */
package cn.zenvinex.yiliaoq.article;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final ArticleItemView owner;
    private final AlertDialog dialog;

    DismissDialogListener(ArticleItemView owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
