/*
 * Opens the profile card of the article's author, using authorId and authorName held on the item
 * view and its shared Intent. Unlike the comment openers, the uid is passed without string
 * conversion.
 */
package cn.zenvinex.yiliaoq.article;

import android.view.View;

import cn.zenvinex.yiliaoq.activity.MyCardActivity;

class OpenOwnCardListener implements View.OnClickListener {
    final ArticleItemView owner;

    OpenOwnCardListener(ArticleItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.intent.setClass(this.owner.context, MyCardActivity.class);
        this.owner.intent.putExtra("uid", this.owner.authorId);
        this.owner.intent.putExtra("name", this.owner.authorName);
        this.owner.context.startActivity(this.owner.intent);
    }
}
