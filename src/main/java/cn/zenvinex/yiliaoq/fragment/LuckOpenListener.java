/*
 * Click handler that opens LuckFragment in the hosting NewMeetingActivity, passing the bound
 * show's ID in a Bundle.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.os.Bundle;
import android.view.View;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.domain.ConShow;

class LuckOpenListener implements View.OnClickListener {
    final ExhibisionDetailFragment fragment;
    private final ConShow show;

    LuckOpenListener(ExhibisionDetailFragment fragment, ConShow show) {
        this.fragment = fragment;
        this.show = show;
    }

    @Override
    public void onClick(View v) {
        LuckFragment luckFragment = new LuckFragment();
        Bundle bundle = new Bundle();
        // The key is "showid", unlike the "show_id" key that CalendarOpenListener puts in its
        // Bundle.
        bundle.putInt("showid", show.showId);
        ((NewMeetingActivity) fragment.activity).replaceFragment(luckFragment, bundle);
    }
}
