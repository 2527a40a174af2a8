/*
 * A favourite action in the long-press dialog that closes the dialog, then favourites the row
 * using only its trimmed article text.
 */
package cn.zenvinex.yiliaoq.article;

import android.app.AlertDialog;
import android.view.View;

class FavorClickListener implements View.OnClickListener {
    final ArticleItemView owner;
    private final AlertDialog dialog;

    FavorClickListener(ArticleItemView owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The text is read from the row's text view at tap time, not from the article object.
        String content = owner.shareText.getText().toString().trim();
        owner.favorArticle(content, null, null, null, null);
    }
}
