/*
 * Copy action of a comment's long-press dialog: dismisses the dialog, copies comtInfo of the
 * comment at the stored position and confirms with a toast; the ArticleItemView is reached through
 * owner.owner.
 */
package cn.zenvinex.yiliaoq.article;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

class CopyCommentListener implements View.OnClickListener {
    final CommentLongClickListener owner;
    private final AlertDialog dialog;
    private final int position;

    CopyCommentListener(CommentLongClickListener owner, AlertDialog dialog, int position) {
        this.position = position;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // position indexes article.comments, which must still hold that entry when the item is
        // clicked.
        ArticleItemView.copyToClipboard(this.owner.owner.article.comments.get(this.position).comtInfo, this.owner.owner.context);
        Toast.makeText(this.owner.owner.context, "已复制！", Toast.LENGTH_SHORT).show();
    }
}
