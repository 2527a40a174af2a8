/*
 * Handles the server reply to approving one friend request. The reply is parsed into GetCommon,
 * and a success code hands the captured row position to the activity's handler as what 2, which
 * marks that row approved. Identity or token error codes clear the stored uId and open
 * LoginActivity. Other codes and network failures show error toasts.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.os.Message;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetCommon;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class ApproveCallback extends HttpCallback {
    final NewFriendActivity.FriendApplyAdapter adapter;
    private final int position;

    ApproveCallback(NewFriendActivity.FriendApplyAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onFailure() {
        ToastUtil.show(adapter.activity.getResources().getString(R.string.net_error));
    }

    @Override
    public void onSuccess(String response) {
        GetCommon data = MyApplication.gson.fromJson(response, GetCommon.class);
        if (adapter.activity.getResources().getString(R.string.service_successde).equals(data.code)) {
            Message message = Message.obtain();
            message.what = 2;
            // Boxed because Message.obj holds an Object; FriendApplyHandler unboxes it back to the
            // row index.
            message.obj = Integer.valueOf(position);
            adapter.activity.handler.handleMessage(message);
        } else
        if (adapter.activity.getResources().getString(R.string.error_Identify_is_null).equals(data.code) || adapter.activity.getResources().getString(R.string.error_Indentify_wrong).equals(data.code) || adapter.activity.getResources().getString(R.string.err_token_outdata).equals(data.code)) {
            ToastUtil.show("\u8BF7\u91CD\u65B0\u767B\u5F55\uFF01");
            Intent intent = new Intent(adapter.activity, LoginActivity.class);
            // Blanking uId before leaving means no stored user remains for the login screen;
            // commit writes the preference synchronously.
            MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
            adapter.activity.startActivity(intent);
            adapter.activity.finish();
        } else {
            ToastUtil.show(adapter.activity.getResources().getString(R.string.data_error));
        }
    }
}
