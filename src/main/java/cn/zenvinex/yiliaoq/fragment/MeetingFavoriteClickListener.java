/*
 * The follow item of the more popup. It closes the popup first, then asks the home fragment to
 * follow the conference.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.view.View;

class MeetingFavoriteClickListener implements View.OnClickListener {
    final MeetingHomeFragment fragment;

    MeetingFavoriteClickListener(MeetingHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.morePopup.dismiss();
        fragment.followConference();
    }
}
