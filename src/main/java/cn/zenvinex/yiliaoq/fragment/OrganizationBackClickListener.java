/*
 * Back button on the organisation screen: asks the host, which must be a NewMeetingActivity, to
 * pop the fragment back stack.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;

class OrganizationBackClickListener implements View.OnClickListener {
    final OrganizationFragment fragment;

    OrganizationBackClickListener(OrganizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((NewMeetingActivity) fragment.activity).popBackStack();
    }
}
