/*
 * Handles the server reply to removing one favorite in MySaveActivity. The reply is parsed into
 * GetCommon, and a success code passes the captured list position to the activity's handler as
 * what 2, which removes that entry and shows a toast. Identity or token error codes clear uId and
 * open LoginActivity. Other codes and network failures show error toasts.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.os.Message;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetCommon;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class CancelSaveCallback extends HttpCallback {
    final MySaveActivity activity;
    private final int position;

    CancelSaveCallback(MySaveActivity activity, int position) {
        super();
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure() {
        ToastUtil.show(activity.getResources().getString(R.string.net_error));
    }

    @Override
    public void onSuccess(String response) {
        GetCommon data = MyApplication.gson.fromJson(response, GetCommon.class);
        if (activity.getResources().getString(R.string.service_successde).equals(data.code)) {
            Message message = Message.obtain();
            message.what = 2;
            message.obj = Integer.valueOf(position);
            // Invoked directly, not through sendMessage, so the favorite leaves the list
            // synchronously here, before this method returns.
            activity.handler.handleMessage(message);
        } else
        if (activity.getResources().getString(R.string.error_Identify_is_null).equals(data.code) || activity.getResources().getString(R.string.error_Indentify_wrong).equals(data.code) || activity.getResources().getString(R.string.err_token_outdata).equals(data.code)) {
            ToastUtil.show("\u8BF7\u91CD\u65B0\u767B\u5F55\uFF01");
            Intent intent = new Intent(activity, LoginActivity.class);
            MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
            activity.startActivity(intent);
            activity.finish();
        } else {
            ToastUtil.show(activity.getResources().getString(R.string.data_error));
        }
    }
}
