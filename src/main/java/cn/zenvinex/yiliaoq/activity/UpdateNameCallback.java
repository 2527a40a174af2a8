/*
 * Handles the reply to a name update on the self-information screen. On failure or an unknown
 * code, the save button is made clickable again and an error toast is shown. On success the new
 * username is stored; if a local icon was picked, the flow continues through uploadIcon, otherwise
 * the screen closes. Identity errors open the login screen.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetUpdateUser;
import cn.zenvinex.yiliaoq.net.HttpCallback;

class UpdateNameCallback extends HttpCallback {
    final SelfInformationActivity activity;
    private final String username;

    UpdateNameCallback(SelfInformationActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void onFailure() {
        activity.saveButton.setClickable(true);
        Toast.makeText(activity, "服务器连接失败！", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String content) {
        GetUpdateUser response = MyApplication.gson.fromJson(content, GetUpdateUser.class);
        if (activity.getResources().getString(R.string.service_successde).equals(response.code)) {
            // With a picked icon the button is left unclickable here, and uploadIcon carries on
            // from this point.
            if (activity.localIconPath != null) {
                activity.uploadIcon();
            } else {
                activity.saveButton.setClickable(true);
                activity.finish();
            }
            // Runs on both success branches, after finish or uploadIcon has been called, so the
            // new name is saved even while the screen closes.
            MyApplication.getInstance().preferencesEditor.putString("Username", username).commit();
            Toast.makeText(activity, "修改成功！", Toast.LENGTH_LONG).show();
        } else if (activity.getResources().getString(R.string.error_Identify_is_null).equals(response.code)
                || activity.getResources().getString(R.string.error_Indentify_wrong).equals(response.code)
                || activity.getResources().getString(R.string.err_token_outdata).equals(response.code)) {/*身份Identify为空或者不正常，需要重新登录*/
            Toast.makeText(activity, "请重新登录！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.saveButton.setClickable(true);
            Toast.makeText(activity, "数据解析失败！", Toast.LENGTH_LONG).show();
        }
    }
}
