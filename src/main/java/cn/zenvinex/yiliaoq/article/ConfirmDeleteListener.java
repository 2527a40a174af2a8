/*
 * Confirm-button handler for the article delete dialog: it asks the owning item view to delete its
 * article by aId, then closes the dialog.
 */
package cn.zenvinex.yiliaoq.article;

import android.app.AlertDialog;
import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {

    final ArticleItemView owner;
    private final AlertDialog dialog;

    ConfirmDeleteListener(ArticleItemView owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.deleteArticle(this.owner.article.aId);
        this.dialog.dismiss();
    }
}
