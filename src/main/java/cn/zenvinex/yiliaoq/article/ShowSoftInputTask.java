/*
 * A Runnable, so it runs only when whoever posts it schedules it; toggleSoftInput flips the
 * keyboard, so a keyboard that is already showing gets hidden.
 */
package cn.zenvinex.yiliaoq.article;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for the comment input.
 */
class ShowSoftInputTask implements Runnable {
	final ArticleItemView owner;

	ShowSoftInputTask(ArticleItemView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		((InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
