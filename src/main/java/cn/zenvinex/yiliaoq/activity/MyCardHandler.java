/*
 * Applies results to MyCardActivity: what 1 binds a new user detail, 3 marks the user followed,
 * and 2 marks them unfollowed, keeping followStatus and the button label in step.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Handler;
import android.os.Message;

import cn.zenvinex.yiliaoq.domain.GetUserDetailInformation;

class MyCardHandler extends Handler
{
    final MyCardActivity activity;

    MyCardHandler(MyCardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        case 1:
            activity.userDetail = (GetUserDetailInformation)message.obj;
            activity.bindUserData();
            return;
        case 3:
            activity.followStatus = "1";
            activity.cancelFocusButton.setText("\u53D6\u6D88\u5173\u6CE8");
            return;
        case 2:
            activity.followStatus = "0";
            // Case 2 breaks out instead of returning, so it reaches the shared setText below. The
            // default case returns without touching the button.
            break;
        }
        activity.cancelFocusButton.setText("\u5173\u6CE8");
    }
}
