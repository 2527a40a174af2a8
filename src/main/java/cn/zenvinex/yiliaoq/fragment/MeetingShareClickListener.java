/*
 * The share item of the more popup. It closes the popup, then starts sharing from the home
 * fragment.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

class MeetingShareClickListener implements View.OnClickListener {
    final MeetingHomeFragment fragment;

    MeetingShareClickListener(MeetingHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.morePopup.dismiss();
        fragment.shareConference();
    }
}
