/*
 * Works on ArticleItemView's popup fields: commentPopup is nulled after dismissal, and after
 * toggleCommentPopup the contentPopup is shown at the bottom of rootView only if one exists and is
 * not already showing.
 */
package cn.zenvinex.yiliaoq.article;

import android.view.Gravity;
import android.view.View;

/**
 * The "评论" item of the praise popup: closes that popup and opens the comment input.
 */
class CommentLayoutClickListener implements View.OnClickListener {
	final ArticleItemView owner;

	CommentLayoutClickListener(ArticleItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.commentPopup != null) {
			owner.commentPopup.dismiss();
			owner.commentPopup = null;
		}
		owner.toggleCommentPopup();
		// The isShowing check keeps a second click from showing the same popup twice.
		if (owner.contentPopup != null && !owner.contentPopup.isShowing()) {
			owner.contentPopup.showAtLocation(owner.rootView, Gravity.BOTTOM, 0, 0);
		}
	}
}
