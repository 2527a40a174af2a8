/*
 * Re-enables the item view's shareText once its animation finishes; the other callbacks do
 * nothing.
 */
package cn.zenvinex.yiliaoq.article;

import android.animation.Animator;

class ToggleAnimatorListener implements Animator.AnimatorListener {

    final ArticleItemView owner;

    ToggleAnimatorListener(ArticleItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Animator calls onAnimationEnd after a cancel too, so the text is enabled again either
        // way.
        this.owner.shareText.setEnabled(true);

    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
