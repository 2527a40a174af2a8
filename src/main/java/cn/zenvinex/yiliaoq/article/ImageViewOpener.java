/*
 * Click handler on a thumbnail that opens the photo viewer at the tapped index, passing the
 * article's whole image list and its author id.
 */
package cn.zenvinex.yiliaoq.article;

import android.view.View;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.ViewPhotoActivity;

import java.io.Serializable;

class ImageViewOpener implements View.OnClickListener {
    final ArticleItemView.ImageAdapter owner;
    private final int position;

    ImageViewOpener(ArticleItemView.ImageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The expanded flag is set while the launch is issued and cleared as soon as startActivity
        // returns; if it is already set, only a wait toast is shown.
        if (!this.owner.articleView.expanded) {
            this.owner.articleView.expanded = true;
            this.owner.articleView.intent.setClass(MyApplication.getInstance().context, ViewPhotoActivity.class);
            // The image list is cast to Serializable so it can travel as an Intent extra;
            // CurrentPosition is the tapped thumbnail's index.
            this.owner.articleView.intent.putExtra("ImageList", ((Serializable) this.owner.articleView.images));
            this.owner.articleView.intent.putExtra("CurrentPosition", this.position);
            this.owner.articleView.intent.putExtra("author_id", this.owner.articleView.article.user.uId);
            this.owner.articleView.context.startActivity(this.owner.articleView.intent);
            this.owner.articleView.expanded = false;
        } else {
            Toast.makeText(this.owner.articleView.context, "正在跳转请稍后！", Toast.LENGTH_SHORT).show();
        }

    }
}
