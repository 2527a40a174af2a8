/*
 * Per-frame callback that drives the height of the item view's shareText from an integer
 * ValueAnimator.
 */
package cn.zenvinex.yiliaoq.article;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final ArticleItemView owner;
    private final LinearLayout.LayoutParams params;

    HeightAnimationListener(ArticleItemView owner, LinearLayout.LayoutParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be an Integer, as from ValueAnimator.ofInt; the same params
        // object is changed and reapplied each frame so the new height gets laid out.
        this.params.height = ((Integer) animation.getAnimatedValue()).intValue();
        this.owner.shareText.setLayoutParams(this.params);
    }
}
