/*
 * Generic reply handler for detail-screen requests that need no result data; it parses only the
 * status code, using GetCommon. Codes 1203, 1003 and 9999 blank the stored uId and open
 * LoginActivity. Any other code except "0" shows a data-error toast, and a network failure shows a
 * network-error toast.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.domain.GetCommon;
import cn.zenvinex.yiliaoq.http.HttpCallback;

class MessageDetailCommonCallback extends HttpCallback {
    final MessageDetailFragment fragment;

    MessageDetailCommonCallback(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSuccess(String response) {
        GetCommon getCommon = MyApplication.gson.fromJson(response,
                GetCommon.class);
        if ("0".equals(getCommon.code)) {

        } else if ("1203".equals(getCommon.code)
                || "1003".equals(getCommon.code)
                || "9999".equals(getCommon.code)) {
            // Session no longer valid: clear the user id and go to login
            Toast.makeText(fragment.activity, "请重新登录！", Toast.LENGTH_SHORT)
                    .show();
            MyApplication.getInstance().preferencesEditor
                    .putString("uId", "").commit();
            Intent intent = new Intent(
                    fragment.activity,
                    LoginActivity.class);
            // Unlike the comment and praise callbacks, this one does not finish the host activity,
            // so it stays on the back stack beneath LoginActivity.
            fragment.startActivity(intent);
        } else {
            Toast.makeText(fragment.activity, "数据异常", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
