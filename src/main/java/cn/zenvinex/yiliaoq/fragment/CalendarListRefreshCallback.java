package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetFirstCalendar;
import cn.zenvinex.yiliaoq.net.HttpCallback;

class CalendarListRefreshCallback extends HttpCallback {

    final CalenderSecondFragment fragment;

    CalendarListRefreshCallback(CalenderSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String result) {
        GetFirstCalendar resultRecord = MyApplication.gson.fromJson(result,
                GetFirstCalendar.class);
        // The success code comes from a string resource, so it must match what the server returns.
        if (fragment.getResources().getString(R.string.service_successde).equals(resultRecord.code)) {
            Message msg = Message.obtain();
            msg.what = 1;
            // Only the concalendar list goes in msg.obj, matching the List<Concalendar> cast in
            // CalendarListHandler.
            msg.obj = resultRecord.concalendar;
            // This is called directly and runs synchronously on the current thread.
            fragment.handler.handleMessage(msg);
        } else if (fragment.getResources().getString(R.string.error_Identify_is_null).equals(resultRecord.code)
                || fragment.getResources().getString(R.string.error_Indentify_wrong).equals(resultRecord.code)
                || fragment.getResources().getString(R.string.err_token_outdata).equals(resultRecord.code)) {
            // These codes clear the stored uId and return to login. The host must be a
            // NewMeetingActivity.
            Toast.makeText(fragment.activity, "请重新登录！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(fragment.activity, LoginActivity.class);
            MyApplication.getInstance().preferencesEditor.putString("uId", "")
                    .commit();
            fragment.startActivity(intent);
            ((NewMeetingActivity) fragment.activity).finish();
        } else {
            Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.data_error), Toast.LENGTH_SHORT).show();
        }
    }

}
