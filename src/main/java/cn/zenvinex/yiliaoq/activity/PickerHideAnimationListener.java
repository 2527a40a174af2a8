/*
 * Animation listener for the multi-picture picker that sets the folder picker to GONE only once
 * the hide animation ends, so the panel stays visible while it plays. Start and repeat events are
 * ignored.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;
import android.view.animation.Animation;

class PickerHideAnimationListener implements Animation.AnimationListener {
    final SelectPictureActivity activity;

    PickerHideAnimationListener(SelectPictureActivity activity) {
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
