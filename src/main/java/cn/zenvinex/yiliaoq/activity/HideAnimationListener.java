/*
 * Animation listener for the icon picker that hides the folder picker only when its hide animation
 * ends. Until then the view stays visible while the animation plays; start and repeat events are
 * ignored.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final SelectIconActivity activity;

    HideAnimationListener(SelectIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.folderPickerView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
