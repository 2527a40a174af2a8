/*
 * Receives the detail reply for CommentListFragment and parses it into a GetInformationDetail.
 * When the code is "0", the object is queued on the fragment's handler as what 1. Codes "1203",
 * "1003" and "9999" clear the stored uId and open LoginActivity without finishing the host. Any
 * other code shows a data error toast.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.http.HttpCallback;
import cn.zenvinex.yiliaoq.domain.GetInformationDetail;

class CommentDetailCallback extends HttpCallback {
    final CommentListFragment fragment;

    CommentDetailCallback(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String resultMsg) {
        GetInformationDetail getInformationDetail = MyApplication.gson.fromJson(resultMsg,
                GetInformationDetail.class);
        // Codes are compared as literal strings here, not against string resources as in the
        // calendar callbacks.
        if ("0".equals(getInformationDetail.code)) {
            // The message is taken from the handler and queued with sendMessage, so the handler
            // processes it later on its own looper.
            Message msg = fragment.handler.obtainMessage();
            msg.what = 1;
            msg.obj = getInformationDetail;
            fragment.handler.sendMessage(msg);
        } else if ("1203".equals(getInformationDetail.code)
                || "1003".equals(getInformationDetail.code)
                || "9999".equals(getInformationDetail.code)) {
            Toast.makeText(fragment.activity, "请重新登录！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(fragment.activity, LoginActivity.class);
            MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
            fragment.startActivity(intent);
        } else {
            Toast.makeText(fragment.activity, "数据异常", Toast.LENGTH_SHORT).show();
        }

    }
}
