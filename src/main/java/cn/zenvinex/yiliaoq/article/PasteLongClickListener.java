/*
 * Checks hasText before reading the clipboard through ArticleItemView.getClipboardText, and
 * returns true so the long-press counts as handled.
 */
package cn.zenvinex.yiliaoq.article;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/**
 * Long-press on the comment input pastes the clipboard text at the cursor.
 */
class PasteLongClickListener implements View.OnLongClickListener {
	final ArticleItemView owner;

	PasteLongClickListener(ArticleItemView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard.hasText()) {
			// getSelectionStart gives -1 when the input has no cursor; it is raised to 0, so the
			// text then goes at the start.
			int start = Math.max(owner.postInput.getSelectionStart(), 0);
			owner.postInput.getText().insert(start, ArticleItemView.getClipboardText(owner.context));
		}
		return true;
	}
}
