/*
 * Turns the server reply for the calendar list into a GetFirstCalendar and routes it by its code.
 * A success code hands the object to CalendarDetailFragment's handler as what 1. Any of three
 * login-related codes clears the stored uId, opens LoginActivity and finishes the hosting
 * NewMeetingActivity. Any other code shows the data error toast. Unlike the follow callbacks, this
 * class leaves the fragment's loaded flag untouched.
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

/**
 * Handles the calendar list response for CalendarDetailFragment. On success the parsed
 * GetFirstCalendar goes to the fragment's handler as what 1.
 */
class CalendarListCallback extends HttpCallback {
   /** 日历列表返回*/
    final CalendarDetailFragment fragment;
    
    CalendarListCallback(CalendarDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        // Failure shows the data_error text, the same message used for an unrecognised code.
        Toast.makeText(fragment.activity,
                fragment.activity.getResources().getString(R.string.data_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String resultMsg) {

        /** 把返回的结果解析成一个 GetFirstCalendar 对象*/

        GetFirstCalendar getCalendar = MyApplication.gson.fromJson(resultMsg,
                GetFirstCalendar.class);
        if (fragment.getResources().getString(R.string.service_successde).equals(getCalendar.code)) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = getCalendar;// 返回数据发送handle
            // The call is direct, so the fragment's what 1 handling runs synchronously before
            // onSuccess returns.
            fragment.handler.handleMessage(msg);
        } else if (fragment.getResources().getString(R.string.error_Identify_is_null)
                .equals(getCalendar.code) ||
                (fragment.getResources().getString(R.string.error_Indentify_wrong)
                        .equals(getCalendar.code)) ||
                (fragment.getResources().getString(R.string.err_token_outdata)
                        .equals(getCalendar.code))) {// 身份标识为空请重新登录\身份标识错误
            Toast.makeText(fragment.activity, "请重新登录！", Toast.LENGTH_SHORT).show();
            Intent loginIntent = new Intent(fragment.activity,
                    LoginActivity.class);
            MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
            // The login screen is started before the host is finished. The cast on the next line
            // assumes NewMeetingActivity is the host and throws ClassCastException otherwise.
            fragment.startActivity(loginIntent);
            ((NewMeetingActivity) fragment.activity).finish();
        } else {
            // Reached for every code other than the success code and the three login codes,
            // including a null code.
            Toast.makeText(fragment.activity,
                    fragment.activity.getResources().getString(R.string.data_error),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
