/*
 * Handles the reply to a detail request for MessageDetailFragment. It forwards the parsed
 * GetInformationDetail to the fragment's handler through sendMessage, so it is processed on the
 * handler's looper. The type given at construction picks the handler case: 0 for the full detail,
 * 1 for a comment-only refresh. Codes 1203, 1003 and 9999 blank the stored uId and open
 * LoginActivity; other codes and network failures only show a toast.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.domain.GetInformationDetail;
import cn.zenvinex.yiliaoq.http.HttpCallback;

class MessageDetailLoadCallback extends HttpCallback {
    /**
     * Type values other than 0 or 1 leave what at the obtained message's default of 0, which
     * MessageDetailHandler ignores.
     */
    private final int type;

    MessageDetailLoadCallback(MessageDetailFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    final MessageDetailFragment fragment;

    @Override
    public void onFailure() {
        Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSuccess(String response) {
        GetInformationDetail getInformationDetail = MyApplication.gson
                .fromJson(response, GetInformationDetail.class);
        if ("0".equals(getInformationDetail.code)) {
            Message message = fragment.handler.obtainMessage();
            // type 0 is the full detail load, type 1 only reloads the comments
            if (type == 0) {
                message.what = 1;
            } else if (type == 1) {
                message.what = 4;
            }
            message.obj = getInformationDetail;
            fragment.handler.sendMessage(message);
        } else if ("1203".equals(getInformationDetail.code)
                || "1003".equals(getInformationDetail.code)
                || "9999".equals(getInformationDetail.code)) {
            Toast.makeText(fragment.activity, "请重新登录！", Toast.LENGTH_SHORT)
                    .show();
            MyApplication.getInstance().preferencesEditor
                    .putString("uId", "").commit();
            Intent intent = new Intent(
                    fragment.activity,
                    LoginActivity.class);
            fragment.startActivity(intent);
        } else {
            Toast.makeText(fragment.activity, "数据异常", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
