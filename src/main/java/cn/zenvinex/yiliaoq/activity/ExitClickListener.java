/*
 * Click handler on the settings screen that asks the application singleton to exit the app. The
 * activity reference is held, but the click does not use it.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;

import cn.zenvinex.yiliaoq.MyApplication;

class ExitClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ExitClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MyApplication.getInstance().exitApp();
    }
}
