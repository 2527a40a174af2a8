/*
 * Handles the reply to a calendar refresh for CalendarDetailFragment, with the same parsing and
 * routing as the list callback. The shared Gson instance parses the reply into a GetFirstCalendar.
 * A success code goes to the fragment handler as what 1. The three login-related codes lead to
 * LoginActivity, with uId cleared and the host finished. Any other code is shown as a data error,
 * while a network failure shows net_error. Neither path changes the fragment's loaded flag.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.http.HttpCallback;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetFirstCalendar;

class CalendarRefreshCallback extends HttpCallback {
    final CalendarDetailFragment fragment;

    CalendarRefreshCallback(CalendarDetailFragment fragment) {
        this.fragment = fragment;
    }
/** 刷新返回 */
    @Override
    public void onFailure() {

        Toast.makeText(
                fragment.activity,
                fragment.activity.getResources().getString(R.string.net_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(final String resultMsg) {

        GetFirstCalendar getCalendar = MyApplication.gson.fromJson(resultMsg,
                GetFirstCalendar.class);
        if (fragment.getResources().getString(R.string.service_successde).equals(getCalendar.code)) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = getCalendar;// 返回数据发送handle
            // The call is direct, so the what 1 handling runs synchronously here instead of being
            // queued on the handler's looper.
            fragment.handler.handleMessage(msg);
        } else if (fragment.getResources().getString(R.string.error_Identify_is_null)
                .equals(getCalendar.code) ||
                (fragment.getResources().getString(R.string.error_Indentify_wrong)
                        .equals(getCalendar.code)) ||
                (fragment.getResources().getString(R.string.err_token_outdata)
                        .equals(getCalendar.code))) {// 身份标识为空请重新登录\身份标识错误
            Toast.makeText(fragment.activity, "请重新登录！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(fragment.activity, LoginActivity.class);
            // Committed synchronously, so the empty uId is stored before LoginActivity starts.
            MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
            fragment.startActivity(intent);
            ((NewMeetingActivity) fragment.activity).finish();
        } else {
            Toast.makeText(
                    fragment.activity,
                    fragment.activity.getResources().getString(R.string.data_error),
                    Toast.LENGTH_SHORT).show();
        }

    }
}
