/*
 * Handles the reply to a praise request on the message detail screen. On code "0" it toasts and
 * passes the GetPostPraise to the handler as message 2, which raises the shown count and stores
 * the praise id. Codes 1203, 1003 and 9999 blank the stored uId, open LoginActivity and finish the
 * host activity; other codes and network failures only show a toast.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.domain.GetPostPraise;
import cn.zenvinex.yiliaoq.http.HttpCallback;

class MessageDetailPraiseCallback extends HttpCallback {
    final MessageDetailFragment fragment;

    MessageDetailPraiseCallback(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSuccess(String response) {
        GetPostPraise poatPraise = MyApplication.gson.fromJson(response,
                GetPostPraise.class);
        if ("0".equals(poatPraise.code)) {
            Toast.makeText(fragment.activity, "点赞成功！", Toast.LENGTH_SHORT)
                    .show();
            Message message = Message.obtain();
            message.what = 2;
            message.obj = poatPraise;
            // handleMessage is called directly, so the praise display is updated synchronously on
            // the thread that delivers this callback.
            fragment.handler.handleMessage(message);
        } else if ("1203".equals(poatPraise.code)
                || "1003".equals(poatPraise.code)
                || "9999".equals(poatPraise.code)) {
            Toast.makeText(fragment.activity, "请重新登录！", Toast.LENGTH_SHORT)
                    .show();
            Intent intent = new Intent(fragment.activity,
                    LoginActivity.class);
            MyApplication.getInstance().preferencesEditor
                    .putString("uId", "").commit();
            fragment.startActivity(intent);
            fragment.activity.finish();
        } else {
            Toast.makeText(fragment.activity, "点赞失败！", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
