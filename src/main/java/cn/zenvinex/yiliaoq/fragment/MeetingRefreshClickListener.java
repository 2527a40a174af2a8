package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

class MeetingRefreshClickListener implements View.OnClickListener {
    final MeetingHomeFragment fragment;

    MeetingRefreshClickListener(MeetingHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.morePopup.dismiss();
        fragment.followConference();
    }
}
