/*
 * Returns from the company introduction page by popping the host's back stack. The fragment is
 * held only so its activity can be reached when the button is tapped.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;

/**
 * Back button for the company introduction page. The host must be a NewMeetingActivity.
 */
class CompanyIntroduceBackClickListener implements View.OnClickListener {
    final CompanyIntroduceFragment fragment;

    CompanyIntroduceBackClickListener(CompanyIntroduceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((NewMeetingActivity) fragment.activity).popBackStack();
    }
}
