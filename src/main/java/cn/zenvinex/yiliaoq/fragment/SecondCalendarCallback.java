/*
 * Handles the answer to the second-level calendar request for CalenderSecondFragment. A failed
 * request shows the net_error toast. A successful one is parsed as GetFirstCalendar, and its code
 * decides between handing the entries to the fragment's handler, forcing a new login, and showing
 * the data_error toast.
 */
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

class SecondCalendarCallback extends HttpCallback {

    final CalenderSecondFragment fragment;

    SecondCalendarCallback(CalenderSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        // fragment.activity must still be set when the request ends, because the toast and its
        // text both come from it.
        Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String result) {
        // The fragment must still be attached when the answer arrives, because the code checks
        // below read its resources through getResources.
        GetFirstCalendar resultRecord = MyApplication.gson.fromJson(result,
                GetFirstCalendar.class);
        // Response codes are compared with string resource values rather than literals.
        if (fragment.getResources().getString(R.string.service_successde).equals(resultRecord.code)) {
            Message msg = Message.obtain();
            msg.what = 1;
            // Only the concalendar list is sent, because CalendarListHandler casts msg.obj to
            // List<Concalendar>.
            msg.obj = resultRecord.concalendar;
            // This call is direct, so the handler runs on the current thread and is not queued.
            fragment.handler.handleMessage(msg);
        } else if (fragment.getResources().getString(R.string.error_Identify_is_null).equals(resultRecord.code)
                || fragment.getResources().getString(R.string.error_Indentify_wrong).equals(resultRecord.code)
                || fragment.getResources().getString(R.string.err_token_outdata).equals(resultRecord.code)) {
            // These three codes clear the stored uId and open LoginActivity. fragment.activity
            // must be a NewMeetingActivity for the finish cast.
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
