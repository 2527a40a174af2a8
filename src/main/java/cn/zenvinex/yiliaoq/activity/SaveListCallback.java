/*
 * Handles the server reply for MySaveActivity's favorites list. The reply is parsed with the
 * shared Gson into GetSaveList, and a success code goes to the activity's handler as what 1, which
 * replaces the shown list. Any of three identity or token error codes opens LoginActivity and
 * finishes this screen. Every other code, and any network failure, shows an error toast.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.os.Message;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetSaveList;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class SaveListCallback extends HttpCallback {
    final MySaveActivity activity;

    SaveListCallback(MySaveActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        ToastUtil.show(activity.getResources().getString(R.string.net_error));
    }

    @Override
    public void onSuccess(String response) {
        GetSaveList data = MyApplication.gson.fromJson(response, GetSaveList.class);
        if (activity.getResources().getString(R.string.service_successde).equals(data.code)) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = data;
            // Called directly rather than sent, so the list is replaced before this method
            // returns.
            activity.handler.handleMessage(message);
        } else
        if (activity.getResources().getString(R.string.error_Identify_is_null).equals(data.code) || activity.getResources().getString(R.string.error_Indentify_wrong).equals(data.code) || activity.getResources().getString(R.string.err_token_outdata).equals(data.code)) {
            ToastUtil.show("\u8BF7\u91CD\u65B0\u767B\u5F55\uFF01");
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            ToastUtil.show(activity.getResources().getString(R.string.data_error));
        }
    }
}
