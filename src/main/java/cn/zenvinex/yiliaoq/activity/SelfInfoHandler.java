/*
 * Handler for the self-information screen. A message with what 1 calls fillViews to show the
 * loaded user data; other codes are ignored.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.os.Message;

class SelfInfoHandler extends Handler {
    final SelfInformationActivity activity;

    SelfInfoHandler(SelfInformationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.fillViews();
                break;
        }
    }
}
