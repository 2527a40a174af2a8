/*
 * Leaves the exhibition detail page by popping the host's back stack. The fragment reference is
 * kept only so its activity can be read at tap time.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;

/**
 * Back button for the exhibition detail page. The host must be a NewMeetingActivity.
 */
class ExhibisionDetailBackClickListener implements View.OnClickListener {
    final ExhibisionDetailFragment fragment;

    ExhibisionDetailBackClickListener(ExhibisionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((NewMeetingActivity) fragment.activity).popBackStack();
    }
}
