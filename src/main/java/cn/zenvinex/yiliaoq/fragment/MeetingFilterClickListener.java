package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

class MeetingFilterClickListener implements View.OnClickListener {
    final MeetingHomeFragment fragment;

    MeetingFilterClickListener(MeetingHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.morePopup.dismiss();
        fragment.shareConference();
    }
}
