/*
 * Closes the more-menu popup and opens SettingActivity. dismiss is called without a null check, so
 * morePopup must still be set when this listener fires.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.view.View;

import cn.zenvinex.yiliaoq.activity.SettingActivity;

class MeetingSettingClickListener implements View.OnClickListener {
    final MeetingHomeFragment fragment;

    MeetingSettingClickListener(MeetingHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.morePopup.dismiss();
        Intent setIntent = new Intent(fragment.activity,
                SettingActivity.class);
        fragment.activity.startActivity(setIntent);
    }
}
