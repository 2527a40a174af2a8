/*
 * Handles the server reply to posting a comment from the message detail screen. Every path clears
 * the fragment's posting flag set by MessageDetailCommentClickListener, so a new post can start.
 * On code "0" it toasts, asks the handler (message 3) to reload the comments and closes the input
 * popup. Codes 1203, 1003 and 9999 blank the stored uId, open LoginActivity and finish the host
 * activity, and any other code asks for a retry.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.domain.GetAddComment;
import cn.zenvinex.yiliaoq.http.HttpCallback;

class MessageDetailAddCommentCallback extends HttpCallback {
    final MessageDetailCommentClickListener owner;

    MessageDetailAddCommentCallback(MessageDetailCommentClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure() {
        // The flag is reset on network failure too; otherwise every later tap would only show the
        // still-posting dialog.
        owner.fragment.posting = false;
        Toast.makeText(owner.fragment.activity, "网络异常", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSuccess(String response) {
        GetAddComment addComment = MyApplication.gson
                .fromJson(response, GetAddComment.class);
        if ("0".equals(addComment.code)) {
            owner.fragment.posting = false;
            Toast.makeText(owner.fragment.activity, "发布成功！",
                    Toast.LENGTH_SHORT).show();
            Message message = Message.obtain();
            message.what = 3;
            // Message 3 makes MessageDetailHandler call loadDetail(1); handleMessage runs
            // synchronously here, before the popup is closed.
            owner.fragment.handler.handleMessage(message);
            if (owner.fragment.popupWindow != null) {
                owner.fragment.popupWindow.dismiss();
                owner.fragment.popupWindow = null;
            }
        } else if ("1203".equals(addComment.code)
                || "1003".equals(addComment.code)
                || "9999".equals(addComment.code)) {
            owner.fragment.posting = false;
            Toast.makeText(owner.fragment.activity, "请重新登录！",
                    Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(owner.fragment.activity,
                    LoginActivity.class);
            // The uId is blanked before LoginActivity opens, so it is empty when the login screen
            // starts.
            MyApplication.getInstance().preferencesEditor
                    .putString("uId", "").commit();
            owner.fragment.startActivity(intent);
            owner.fragment.activity.finish();
        } else {
            owner.fragment.posting = false;
            Toast.makeText(owner.fragment.activity, "发布失败请重试！",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
