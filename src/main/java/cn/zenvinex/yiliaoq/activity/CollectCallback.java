/*
 * Handles the server reply to saving an article as a favorite from MyNewsActivity. The reply is
 * parsed into GetAddSave. Nothing is sent to a handler, and every outcome shows a Toast with the
 * activity as its context. Success shows only a confirmation. Identity or token error codes open
 * LoginActivity and finish the activity, and any other code shows the data-error toast.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetAddSave;
import cn.zenvinex.yiliaoq.net.HttpCallback;

class CollectCallback extends HttpCallback {
    final MyNewsActivity activity;

    CollectCallback(MyNewsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String response) {
        GetAddSave data = MyApplication.gson.fromJson(response, GetAddSave.class);
        // No list or view changes on success, so the article screen stays exactly as it was.
        if (activity.getResources().getString(R.string.service_successde).equals(data.code)) {
            Toast.makeText(activity, "\u5DF2\u6536\u85CF\uFF01", Toast.LENGTH_SHORT).show();
        } else
        if (activity.getResources().getString(R.string.error_Identify_is_null).equals(data.code) || activity.getResources().getString(R.string.error_Indentify_wrong).equals(data.code) || activity.getResources().getString(R.string.err_token_outdata).equals(data.code)) {
            Toast.makeText(activity, "\u8BF7\u91CD\u65B0\u767B\u5F55\uFF01", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.data_error), Toast.LENGTH_SHORT).show();
        }
    }
}
