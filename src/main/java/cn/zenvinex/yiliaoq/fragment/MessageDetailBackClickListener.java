/*
 * Back button on the message detail screen: asks the host, which must be a NewMeetingActivity, to
 * pop the fragment back stack.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;

class MessageDetailBackClickListener implements View.OnClickListener {
    final MessageDetailFragment fragment;

    MessageDetailBackClickListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((NewMeetingActivity) fragment.activity).popBackStack();
    }
}
