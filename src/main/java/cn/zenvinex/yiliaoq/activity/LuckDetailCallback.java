/*
 * Parses the luck-detail reply for LuckPraPeredActivity and routes it three ways: success is
 * queued to the activity's handler, a login-related error code sends the user to LoginActivity,
 * and anything else shows a data error toast. Network failure shows the net_error toast.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetLuckDetail;
import cn.zenvinex.yiliaoq.http.HttpCallback;

class LuckDetailCallback extends HttpCallback
{
    final LuckPraPeredActivity activity;

    LuckDetailCallback(LuckPraPeredActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure()
    {
        Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String response)
    {
        GetLuckDetail data = MyApplication.gson.fromJson(response, GetLuckDetail.class);
        if (activity.getResources().getString(R.string.service_successde).equals(data.code))
        {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = data;
            // sendMessage queues the message, so the handler processes what 1 with the parsed
            // GetLuckDetail later on its own looper rather than inside this call.
            activity.handler.sendMessage(message);
            return;
        }
        // Any of three resource codes (identity missing, identity wrong, token expired) counts as
        // a lost session.
        if (activity.getResources().getString(R.string.error_Identify_is_null).equals(data.code) || activity.getResources().getString(R.string.error_Indentify_wrong).equals(data.code) || activity.getResources().getString(R.string.err_token_outdata).equals(data.code))
        {
            Toast.makeText(activity, "\u8BF7\u91CD\u65B0\u767B\u5F55\uFF01", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, LoginActivity.class);
            // The stored uId is set to an empty string and committed synchronously before
            // LoginActivity starts; this activity is not finished here.
            MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
            activity.startActivity(intent);
            return;
        } else
        {
            Toast.makeText(activity, activity.getResources().getString(R.string.data_error), Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
