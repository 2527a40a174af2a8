/*
 * A back-button listener that holds the comment list fragment only to reach its activity. It
 * leaves the fragment's own state untouched.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;

/**
 * Back button: pops the host's back stack. The host must be a NewMeetingActivity.
 */
class CommentListBackClickListener implements View.OnClickListener {
    final CommentListFragment fragment;

    CommentListBackClickListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((NewMeetingActivity) fragment.activity).popBackStack();
    }
}
