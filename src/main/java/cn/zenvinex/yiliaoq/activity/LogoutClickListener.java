/*
 * Logout button handler for the settings screen. It reads the stored uId, which is an empty string
 * if none is saved, wraps it in a PostExit body and sends it to the logout endpoint. The reply
 * goes to LogoutCallback, which also receives this listener's intent for the login redirect.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.view.View;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.domain.PostExit;
import cn.zenvinex.yiliaoq.net.ApiRequest;

class LogoutClickListener implements View.OnClickListener {
    final SettingActivity activity;
    private final Intent intent;

    LogoutClickListener(SettingActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View arg0) {
        String uid = MyApplication.getInstance().getPreferences().getString("uId", "");
        PostExit postExit = new PostExit();
        postExit.uid = uid;
        ApiRequest apiRequest = new ApiRequest("http://www.service.example/api/register/logout", postExit, new LogoutCallback(this, intent));
        apiRequest.execute();
    }
}
