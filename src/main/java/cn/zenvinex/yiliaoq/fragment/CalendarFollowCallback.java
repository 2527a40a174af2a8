/*
 * Handles the server reply to a follow request made from CalendarDetailFragment, either for the
 * whole calendar or for one entry picked by position. Both failure and success first set the
 * fragment's loaded flag to true. The reply is parsed with the shared Gson instance into a
 * GetCommon, and its code picks one of three paths: record the followed state, send the user to
 * LoginActivity after clearing the stored uId, or show a data error toast.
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
import cn.zenvinex.yiliaoq.domain.GetCommon;

class CalendarFollowCallback extends HttpCallback {
    final CalendarDetailFragment fragment;
    /**
     * true updates the fragment-wide focusState and the totalFocus icon; false updates only the
     * calendarList entry at position.
     */
    private final boolean follow;//判断是整体关注还是单个关注
    private final int position;//判断是哪一个

    CalendarFollowCallback(CalendarDetailFragment fragment, boolean follow, int position) {
        this.fragment = fragment;
        this.follow = follow;
        this.position = position;
    }

/** 关注返回 */
    @Override
    public void onFailure() {
        // Set on failure as well as on success, so loaded ends up true however the request ends.
        fragment.loaded = true;

        Toast.makeText(fragment.activity,
                fragment.activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String resultMsg) {
        fragment.loaded = true;

        GetCommon getCommon = MyApplication.gson.fromJson(resultMsg, GetCommon.class);
        if (fragment.getResources().getString(R.string.service_successde).equals(getCommon.code)) {
            Toast.makeText(fragment.activity, "关注成功！", Toast.LENGTH_SHORT)
                    .show();
            if (follow) {
                fragment.focusState = "1";
                fragment.totalFocus.setImageResource(R.drawable.yijiyemianguanzhu);
            } else {
                /** 把状态变更 */
                fragment.calendarList.get(position).calFocusFl = "1";
                Message msg = Message.obtain();
                msg.what = 2;
                // handleMessage is called directly rather than with sendMessage, so the fragment's
                // what 2 handling runs at once on the thread that delivered this callback.
                fragment.handler.handleMessage(msg);
            }

        } else if (fragment.getResources().getString(R.string.error_Identify_is_null)
                .equals(getCommon.code) ||
                (fragment.getResources().getString(R.string.error_Indentify_wrong)
                        .equals(getCommon.code)) ||
                (fragment.getResources().getString(R.string.err_token_outdata)
                        .equals(getCommon.code))) {// 身份标识为空请重新登录\身份标识错误
            Toast.makeText(fragment.activity, "请重新登录！", Toast.LENGTH_SHORT)
                    .show();
            Intent intent = new Intent(fragment.activity, LoginActivity.class);
            // commit writes the empty uId synchronously, before the login screen is started.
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
