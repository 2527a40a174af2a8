/*
 * Handles the reply to a conference-list request for MeetingHomeFragment. It parses the JSON with
 * the shared Gson into GetMyConferenceList. When the code is "0" it hands the result to the
 * fragment's handler as message 1; any other code, or a network failure, only shows a short toast.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.domain.GetMyConferenceList;
import cn.zenvinex.yiliaoq.http.HttpCallback;

class MeetingListCallback extends HttpCallback {
    final MeetingHomeFragment fragment;

    MeetingListCallback(MeetingHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String response) {
        GetMyConferenceList myConferenceList = MyApplication.gson.fromJson(response, GetMyConferenceList.class);
        if ("0".equals(myConferenceList.code)) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = myConferenceList;
            // handleMessage is called directly, so the list is applied at once on the thread that
            // delivers this callback instead of being queued on the handler.
            fragment.handler.handleMessage(message);
        } else {
            Toast.makeText(fragment.activity, "数据异常", Toast.LENGTH_SHORT).show();
        }
    }
}
