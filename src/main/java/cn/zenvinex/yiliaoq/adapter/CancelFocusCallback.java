/*
 * Handles the server reply to a focus-delete request for one calendar entry, built from either
 * CalendarAdapter or CalendarSecondAdapter. A success code sets calFocusFl back to "0" and redraws
 * the adapter, which flips the icon to its unfocused image. An identity error opens LoginActivity,
 * and other codes and network failures only show a toast.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Concalendar;
import cn.zenvinex.yiliaoq.domain.GetCommon;
import cn.zenvinex.yiliaoq.net.HttpCallback;

class CancelFocusCallback extends HttpCallback {
    final BaseAdapter adapter;
    private final Context context;
    private final Concalendar calendar;

    /**
     * Holds the same Concalendar instance the adapter's list holds, so the flag change below is
     * seen when the adapter redraws.
     */
    CancelFocusCallback(CalendarAdapter adapter,Concalendar calendar) {

        this.adapter = adapter;
        this.context = adapter.context;
        this.calendar = calendar;
    }

    /** For CalendarSecondAdapter: the entry at position. */
    CancelFocusCallback(CalendarSecondAdapter adapter, int position) {
        this.adapter = adapter;
        this.context = adapter.context;
        this.calendar = adapter.calendars.get(position);
    }

    @Override
    public void onFailure() {
        Toast.makeText(context, context.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String result) {
        GetCommon common = MyApplication.gson.fromJson(result, GetCommon.class);
        if (context.getResources().getString(R.string.service_successde).equals(common.code)) {
            Toast.makeText(context, "取消关注成功！", Toast.LENGTH_SHORT).show();
            // Changing the shared entry is what routes the next tap to addFocus instead of
            // cancelFocus.
            calendar.calFocusFl = "0";
            adapter.notifyDataSetChanged();
        } else if (context.getResources().getString(R.string.error_Identify_is_null).equals(common.code) || context.getResources().getString(R.string.error_Indentify_wrong).equals(common.code)) {
            Toast.makeText(context, "请重新登录！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.data_error), Toast.LENGTH_SHORT).show();
        }
    }
}
