/*
 * Handles the server reply to the logout request sent by LogoutClickListener. The JSON body is
 * parsed into GetCommon, and its code picks one of three paths. A success code clears local login
 * state and opens the login screen with the intent the listener passed in. An empty or wrong
 * identity code also sends the user to login. Any other code shows a data-error toast.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetCommon;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.FriendCache;
import cn.zenvinex.yiliaoq.util.LoginManager;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class LogoutCallback extends HttpCallback {
    final LogoutClickListener owner;
    private final Intent intent;

    LogoutCallback(LogoutClickListener owner, Intent intent) {
        super();
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void onFailure() {
        ToastUtil.show(owner.activity.getResources().getString(R.string.net_error));
    }

    @Override
    public void onSuccess(String content) {
        GetCommon response = MyApplication.gson.fromJson(content, GetCommon.class);
        // Codes are compared with string resources, so the expected values are defined in
        // resources, not in this class.
        if (owner.activity.getResources().getString(R.string.service_successde).equals(response.code)) {
            // Friend cache, uId and the isLogin flag are cleared before the login screen starts.
            FriendCache.clear(true);
            MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
            MyApplication.getInstance().preferencesEditor.putBoolean("isLogin", false).commit();
            LoginManager.logout();
            intent.setClass(owner.activity, LoginActivity.class);
            owner.activity.startActivity(intent);
            owner.activity.finish();
        } else if (owner.activity.getResources().getString(R.string.error_Identify_is_null).equals(response.code)
                || owner.activity.getResources().getString(R.string.error_Indentify_wrong).equals(response.code)) {/*身份Identify为空或者不正常，需要重新登录*/
            ToastUtil.show("请重新登录！");
            // This path builds a fresh Intent instead of using the listener's one, and it clears
            // only uId, leaving isLogin as it was.
            Intent intent = new Intent(owner.activity, LoginActivity.class);
            MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
            owner.activity.startActivity(intent);
            owner.activity.finish();
        } else {
            ToastUtil.show(owner.activity.getResources().getString(R.string.data_error));
        }
    }
}
