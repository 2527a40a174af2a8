/*
 * Click handler that opens the profile card for the reply-side user of a comment, reading
 * comtReplyUid and comtReplyUName instead of the comment author's fields.
 */
package cn.zenvinex.yiliaoq.article;

import android.view.View;

import cn.zenvinex.yiliaoq.activity.MyCardActivity;

class CommentReplyAuthorOpener implements View.OnClickListener {
    final ArticleItemView.CommentAdapter owner;
    private final int position;

    CommentReplyAuthorOpener(ArticleItemView.CommentAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.owner.articleView.intent.setClass(this.owner.articleView.context, MyCardActivity.class);
        // The position fixed at construction is looked up again at click time, so the list must
        // still hold that index; the id is sent as a String.
        this.owner.articleView.intent.putExtra("uid", "" + this.owner.commentList.get(this.position).comtReplyUid);
        this.owner.articleView.intent.putExtra("name", this.owner.commentList.get(this.position).comtReplyUName);
        this.owner.articleView.context.startActivity(this.owner.articleView.intent);
    }
}
