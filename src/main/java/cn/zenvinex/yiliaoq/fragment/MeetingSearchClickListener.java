/*
 * Opens FindActivity from the meeting home screen, but only when the shared preferences record the
 * user as logged in; otherwise a toast asks the user to log in first.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.FindActivity;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;

class MeetingSearchClickListener implements View.OnClickListener {
    final MeetingHomeFragment fragment;

    MeetingSearchClickListener(MeetingHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A missing isLogin key defaults to false, so the user counts as logged out until the flag
        // is written.
        boolean isLogin = MyApplication.getInstance().getPreferences()
                .getBoolean("isLogin", false);
        if (isLogin) {
            Intent findIntent = new Intent(
                    fragment.activity, FindActivity.class);
            ((NewMeetingActivity) fragment.activity).startActivity(findIntent);
        } else {
            Toast.makeText(fragment.activity, "请您先登录！", Toast.LENGTH_SHORT).show();
        }
    }
}
