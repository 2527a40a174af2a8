package cn.zenvinex.yiliaoq.activity;

import android.view.View;

/**
 * Closes NewFriendActivity when the close view is tapped.
 */
class CloseClickListener2 implements View.OnClickListener {
    final NewFriendActivity activity;

    CloseClickListener2(NewFriendActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
