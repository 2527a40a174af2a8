/*
 * Fetches the conferences shown in MyCourtsActivity. A success reply goes to MyCourtsHandler as
 * what 1, which replaces the list; an identity or token error code signs the user out; other codes
 * show the data error toast; network failure shows net_error.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.os.Message;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetMyConferenceList;
import cn.zenvinex.yiliaoq.http.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class MyCourtsListCallback extends HttpCallback
{

    final MyCourtsActivity activity;

    MyCourtsListCallback(MyCourtsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure()
    {
        ToastUtil.show(activity.getResources().getString(R.string.net_error));
    }

    @Override
    public void onSuccess(String response)
    {
        GetMyConferenceList data = MyApplication.gson.fromJson(response, GetMyConferenceList.class);
        if (activity.getResources().getString(R.string.service_successde).equals(data.code))
        {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = data;
            // handleMessage is called directly, so the list update runs before onSuccess returns,
            // on whatever thread invokes onSuccess.
            activity.handler.handleMessage(message);
            return;
        }
        if (activity.getResources().getString(R.string.error_Identify_is_null).equals(data.code) || activity.getResources().getString(R.string.error_Indentify_wrong).equals(data.code) || activity.getResources().getString(R.string.err_token_outdata).equals(data.code))
        {
            ToastUtil.show("\u8BF7\u91CD\u65B0\u767B\u5F55\uFF01");
            Intent intent = new Intent(activity, LoginActivity.class);
            // The stored uId is emptied and committed before LoginActivity opens, and finish
            // removes this screen from the back stack.
            MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
            activity.startActivity(intent);
            activity.finish();
            return;
        } else
        {
            ToastUtil.show(activity.getResources().getString(R.string.data_error));
            return;
        }
    }
}
