/*
 * Handles the reply that reports how many draws remain on the shake screen. The body is parsed
 * into GetLuckDetail. On success the count is posted to the activity's handler as message 1, which
 * updates the label. Identity errors, including an expired token, blank uId and send the user to
 * login. Other codes show a data-error toast.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetLuckDetail;
import cn.zenvinex.yiliaoq.net.HttpCallback;

class ShakeLuckCallback extends HttpCallback {
    final ShakeActivity activity;

    ShakeLuckCallback(ShakeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String content) {
        GetLuckDetail response = MyApplication.gson.fromJson(content, GetLuckDetail.class);
        if (activity.getResources().getString(R.string.service_successde).equals(response.code)) {
            Message msg = Message.obtain();
            msg.what = 1;
            // ShakeHandler casts this object to String for code 1, so prize_cnt must hold a
            // String.
            msg.obj = response.prize_cnt;
            // sendMessage queues the update on the handler's looper, so the label changes later,
            // not inside this callback.
            activity.handler.sendMessage(msg);
        } else if (activity.getResources().getString(R.string.error_Identify_is_null).equals(response.code)
                || activity.getResources().getString(R.string.error_Indentify_wrong).equals(response.code)
                || activity.getResources().getString(R.string.err_token_outdata).equals(response.code)) {/*身份Identify为空或者不正常，需要重新登录*/
            Toast.makeText(activity, "请重新登录！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, LoginActivity.class);
            MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
            activity.startActivity(intent);
            activity.finish();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.data_error), Toast.LENGTH_SHORT).show();
        }
    }
}
