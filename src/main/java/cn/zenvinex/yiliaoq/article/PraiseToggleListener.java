/*
 * Toggles the current user's praise on an article, then closes the comment popup.
 */
package cn.zenvinex.yiliaoq.article;

import android.view.View;

import cn.zenvinex.yiliaoq.domain.PostPraise;
import cn.zenvinex.yiliaoq.net.ApiRequest;

class PraiseToggleListener implements View.OnClickListener {
    final ArticleItemView owner;
    private final String userId;

    PraiseToggleListener(ArticleItemView owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        // A praise id of "0" means none exists, so a new praise of type "1" is posted; any other
        // value is the id of the praise to remove.
        if ("0".equals(owner.article.aCurPraiseId)) {
            PostPraise post = new PostPraise();
            post.uid = this.userId;
            post.relid = owner.article.aId + "";
            post.type = "1";
            ApiRequest request = new ApiRequest("http://www.app-host.example/med/api/circle/praise/add", post, new AddPraiseCallback(this));
            request.execute();
        } else {
            String url = "http://www.app-host.example/med/api/circle/praise/delete/"+owner.article.aCurPraiseId ;
            ApiRequest request = new ApiRequest(url, new RemovePraiseCallback(this));
            request.execute();
        }
        // The popup reference is cleared after dismissing, so each click expects a non-null popup.
        this.owner.commentPopup.dismiss();
        this.owner.commentPopup = null;
    }
}
