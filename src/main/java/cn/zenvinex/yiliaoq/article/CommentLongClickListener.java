/*
 * Handles a long press on a comment in an article row. It looks up the comment's author by
 * position in the owner's article and compares that id with the signed-in user's id. Others'
 * comments get a dialog offering only copy, and the user's own comments get copy and delete. Each
 * action receives this listener, the dialog and the position.
 */
package cn.zenvinex.yiliaoq.article;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.cda.R;

class CommentLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final ArticleItemView owner;

    CommentLongClickListener(ArticleItemView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent,
                                   View view, int position, long id) {
        // The comment author id is turned into a string so it can be compared with currentUserId,
        // which is read from preferences on each bind.
        String comtUid = owner.article.comments
                .get(position).comtUid
                + "";
        if (!owner.currentUserId.equals(comtUid)) {
            // 如果不是自己发布的评论
            AlertDialog.Builder builderLong = new AlertDialog.Builder(
                    owner.context);
            View dialogLong = View
                    .inflate(
                            owner.context,
                            R.layout.alertdialog_comment_other,
                            null);
            final AlertDialog dialog2 = builderLong
                    .create();
            TextView copyLong = (TextView) dialogLong
                    .findViewById(R.id.copy);
            dialog2.setCancelable(true);

            // Only the copy action is offered for another user's comment.
            copyLong.setOnClickListener(new CopyCommentListener(this, dialog2, position));

            dialog2.setView(dialogLong, 0, 0, 0, 0);
            dialog2.show();
        } else {
            // 如果是自己发布的评论
            AlertDialog.Builder builderLong = new AlertDialog.Builder(
                    owner.context);
            View dialogLong = View
                    .inflate(
                            owner.context,
                            R.layout.alertdialog_comment_self,
                            null);
            final AlertDialog dialog2 = builderLong
                    .create();
            TextView copyLong = (TextView) dialogLong
                    .findViewById(R.id.copy);
            TextView deleteLong = (TextView) dialogLong
                    .findViewById(R.id.delete);

            dialog2.setCancelable(true);
            copyLong.setOnClickListener(new CopyCommentListener(this, dialog2, position));

            // Deleting is offered only on the user's own comments; the listener gets the position
            // to pass on.
            deleteLong.setOnClickListener(new DeleteCommentListener(this, dialog2, position));
            dialog2.setView(dialogLong, 0, 0, 0, 0);
            dialog2.show();
        }
        // Returning true consumes the long press.
        return true;
    }
}
