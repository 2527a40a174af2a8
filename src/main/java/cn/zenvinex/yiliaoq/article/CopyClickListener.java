/*
 * Closes the dialog first, then copies the current text of shareText through
 * ArticleItemView.copyToClipboard and confirms with a toast.
 */
package cn.zenvinex.yiliaoq.article;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

/**
 * "复制" in the long-press dialog of the article text.
 */
class CopyClickListener implements View.OnClickListener {
	final ArticleItemView owner;
	private final AlertDialog dialog;

	CopyClickListener(ArticleItemView owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The text is read at the moment of the click, so it matches what the row shows then.
		ArticleItemView.copyToClipboard(owner.shareText.getText().toString(), owner.context);
		Toast.makeText(owner.context, "已复制！", Toast.LENGTH_SHORT).show();
	}
}
