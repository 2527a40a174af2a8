/*
 * Keeps the activity given at construction and ends that same instance on every click. It holds no
 * other state.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;

/**
 * Closes NewFriendActivity when the close view is tapped.
 */
class NewFriendCloseListener implements View.OnClickListener {
    final NewFriendActivity activity;

    NewFriendCloseListener(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
