/*
 * Handles the user-detail reply for the self-information screen. The parsed reply is always stored
 * on the activity. On a success code, its user and focus-area parts are copied into activity
 * fields and fillViews is reached through the handler. An empty, wrong or expired identity sends
 * the user to login. Other codes show a data-error toast.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetUserDetailInformation;
import cn.zenvinex.yiliaoq.net.HttpCallback;

class SelfInfoUserCallback extends HttpCallback {
    final SelfInformationActivity activity;

    SelfInfoUserCallback(SelfInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String content) {
        activity.userDetail = MyApplication.gson.fromJson(content, GetUserDetailInformation.class);
        if (activity.getResources().getString(R.string.service_successde).equals(activity.userDetail.code)) {
            activity.userInfo = activity.userDetail.user;
            activity.focusAreas = activity.userDetail.userfocus;
            Message msg = Message.obtain();
            msg.what = 1;
            // handleMessage is called directly rather than queued, so fillViews runs at once
            // within this callback, after the fields set just above are in place.
            activity.handler.handleMessage(msg);
        } else if (activity.getResources().getString(R.string.error_Identify_is_null).equals(activity.userDetail.code)
                || activity.getResources().getString(R.string.error_Indentify_wrong).equals(activity.userDetail.code)
                || activity.getResources().getString(R.string.err_token_outdata).equals(activity.userDetail.code)) {/*身份Identify为空或者不正常，需要重新登录*/
            Toast.makeText(activity, "请重新登录！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, LoginActivity.class);
            // The stored uId is blanked before the login screen opens and this screen finishes.
            MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
            activity.startActivity(intent);
            activity.finish();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.data_error), Toast.LENGTH_SHORT).show();
        }

    }
}
