/*
 * Delete button of the comment long-press dialog: it closes the dialog first, then asks the
 * article item view to delete the comment at the stored position.
 */
package cn.zenvinex.yiliaoq.article;

import android.app.AlertDialog;
import android.view.View;

class DeleteCommentListener implements View.OnClickListener {
    final CommentLongClickListener owner;
    private final AlertDialog dialog;
    private final int position;

    DeleteCommentListener(CommentLongClickListener owner, AlertDialog dialog, int position) {
        this.position = position;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // The id is read from the article's own comments list and turned into text.
        String commentId = (this.owner.owner.article.comments.get(this.position)).comtId + "";
        this.owner.owner.deleteComment(commentId, this.position);
    }
}
