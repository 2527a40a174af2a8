/*
 * Handles the reply to an unfollow request from CalendarDetailFragment and mirrors the follow
 * callback with the opposite state. On success, focusState or the chosen entry's calFocusFl
 * becomes "0", and in the whole-calendar case the totalFocus icon switches to the unfollowed
 * drawable. Both failure and success set the fragment's loaded flag to true first. The parsed
 * GetCommon code selects success, a re-login path that clears uId and finishes the hosting
 * NewMeetingActivity, or a data error toast.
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

class CalendarUnfollowCallback extends HttpCallback {
    final CalendarDetailFragment fragment;
    /**
     * 判断是整体关注还是单个关注
     */
    private final boolean follow;
    /** 判断是哪一个 */
    private final int position;

    /**
     * follow and position must describe the request that was sent, because they decide which state
     * is reset once the reply arrives.
     */
    CalendarUnfollowCallback(CalendarDetailFragment fragment, boolean follow, int position) {
        this.fragment = fragment;
        this.follow = follow;
        this.position = position;
    }

    @Override
    public void onFailure() {
        // Cleared on network failure too, so loaded does not stay false after a failed request.
        fragment.loaded = true;

        Toast.makeText(
                fragment.activity,
                fragment.activity.getResources().getString(R.string.net_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String resultMsg) {
        fragment.loaded = true;

        GetCommon getCommon = MyApplication.gson.fromJson(resultMsg, GetCommon.class);
        if (fragment.getResources().getString(R.string.service_successde).equals(getCommon.code)) {
            Toast.makeText(fragment.activity, "取消关注成功！", Toast.LENGTH_SHORT)
                    .show();
            if (follow) {
                fragment.focusState = "0";
                fragment.totalFocus.setImageResource(R.drawable.yijiyemianweiguanzhu);
            } else {
                /** 把状态变更 */
                fragment.calendarList.get(position).calFocusFl = "0";
                Message msg = Message.obtain();
                msg.what = 2;
                // Called directly rather than with sendMessage, so it runs at once on the current
                // thread.
                fragment.handler.handleMessage(msg);
            }

        } else if (fragment.getResources()
                .getString(R.string.error_Identify_is_null)
                .equals(getCommon.code) ||
                (fragment.getResources()
                        .getString(R.string.error_Indentify_wrong)
                        .equals(getCommon.code)) ||
                (fragment.getResources()
                        .getString(R.string.err_token_outdata)
                        .equals(getCommon.code))) {// 身份标识为空请重新登录\身份标识错误
            Toast.makeText(fragment.activity, "请重新登录！", Toast.LENGTH_SHORT)
                    .show();
            Intent intent = new Intent(fragment.activity, LoginActivity.class);
            // commit stores the empty uId synchronously before LoginActivity is launched.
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
