/*
 * Handles the reply to a message-list request for MessageFragment. The what given at construction
 * (0 for refresh, 1 for load more, as MessageFragmentHandler reads it) is copied onto the handler
 * message, and the coninfo list, which may be null, is sent as its obj through sendMessage. Codes
 * 1203, 1003 and 9999 blank the stored uId and open LoginActivity without finishing the host;
 * other codes and network failures only show a toast.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.domain.Coninfo;
import cn.zenvinex.yiliaoq.domain.GetMeetingMsgList;
import cn.zenvinex.yiliaoq.http.HttpCallback;

import java.util.List;

class MessageListCallback extends HttpCallback {
    final MessageFragment fragment;
    /**
     * Must be 0 or 1 for the handler's switch to use the list; other values skip both cases but
     * still reach setResultCount and notifyDataSetChanged.
     */
    private final int what;

    MessageListCallback(MessageFragment fragment, int what) {
        this.fragment = fragment;
        this.what = what;
    }

    @Override
    public void onFailure() {
        Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSuccess(String response) {
        GetMeetingMsgList meetingMsgList = MyApplication.gson.fromJson(
                response, GetMeetingMsgList.class);
        if ("0".equals(meetingMsgList.code)) {
            List<Coninfo> coninfos = meetingMsgList.coninfo;
            Message message = fragment.handler.obtainMessage();
            message.what = what;
            message.obj = coninfos;
            fragment.handler.sendMessage(message);
        } else if ("1203".equals(meetingMsgList.code)
                || "1003".equals(meetingMsgList.code)
                || "9999".equals(meetingMsgList.code)) {
            Toast.makeText(fragment.activity, "请重新登录！",
                    Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(fragment.activity,
                    LoginActivity.class);
            MyApplication.getInstance().preferencesEditor
                    .putString("uId", "").commit();
            fragment.startActivity(intent);
        } else {
            Toast.makeText(fragment.activity, "数据异常",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
