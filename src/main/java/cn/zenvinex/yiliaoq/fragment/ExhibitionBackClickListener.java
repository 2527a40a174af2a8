/*
 * Back listener for the exhibition page. The fragment is held only to reach its activity, and its
 * list and search state are left untouched.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;

/**
 * Back button for the exhibition page. The host must be a NewMeetingActivity.
 */
class ExhibitionBackClickListener implements View.OnClickListener {

    final ExhibitionFragment fragment;

    ExhibitionBackClickListener(ExhibitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((NewMeetingActivity) fragment.activity).popBackStack();

    }
}
