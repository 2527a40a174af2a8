package cn.zenvinex.yiliaoq.article;

import android.view.View;

import cn.zenvinex.yiliaoq.domain.NewsList;

import java.util.List;

/**
 * Opens the card of the user at index 3 of praises: fills cardIntent with that uId as a string
 * under "uid" and uName under "name", then starts it from the row's context.
 */
class PraiseUser3Opener implements View.OnClickListener {
    final ArticleItemView owner;
    private final List praises;

    PraiseUser3Opener(ArticleItemView owner, List praises) {
        this.owner = owner;
        this.praises = praises;
    }

    @Override
    public void onClick(View view) {
        // cardIntent is shared with the other openers, so both extras are overwritten on each
        // click; praises needs at least four entries.
        this.owner.cardIntent.putExtra("uid", "" + ((NewsList.Praises) this.praises.get(3)).uId);
        this.owner.cardIntent.putExtra("name", ((NewsList.Praises) this.praises.get(3)).uName);
        this.owner.context.startActivity(this.owner.cardIntent);
    }
}
