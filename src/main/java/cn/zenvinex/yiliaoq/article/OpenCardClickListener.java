/*
 * Opens the article author's card screen, passing the author's id and name.
 */
package cn.zenvinex.yiliaoq.article;

import android.view.View;

import cn.zenvinex.yiliaoq.activity.MyCardActivity;

class OpenCardClickListener implements View.OnClickListener {
    final ArticleItemView owner;

    OpenCardClickListener(ArticleItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // owner.intent is shared with the report action, so the uid and name extras set here stay
        // on it afterwards.
        owner.intent.setClass(owner.context, MyCardActivity.class);
        owner.intent.putExtra("uid", owner.authorId);
        owner.intent.putExtra("name", owner.authorName);
        owner.context.startActivity(owner.intent);
    }
}
