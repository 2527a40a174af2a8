/*
 * Click handler that opens CalenderSecondFragment inside the hosting NewMeetingActivity. It passes
 * flag 2, the activity's calendar ID and the bound show's ID in a Bundle.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.os.Bundle;
import android.view.View;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.domain.ConShow;

class CalendarOpenListener implements View.OnClickListener {
    final ExhibisionDetailFragment fragment;
    private final ConShow show;

    CalendarOpenListener(ExhibisionDetailFragment fragment, ConShow show) {
        this.fragment = fragment;
        this.show = show;
    }

    @Override
    public void onClick(View v) {
        CalenderSecondFragment secondFragment = new CalenderSecondFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 2);
        bundle.putInt("calId", Integer.valueOf(((NewMeetingActivity) fragment.activity).getCid()));// 日历对象实例ID
        // show_id comes from the ConShow captured when the listener was built, not from the
        // clicked view.
        bundle.putInt("show_id", show.showId);
        ((NewMeetingActivity) fragment.activity).replaceFragment(secondFragment, bundle);

    }
}
