/*
 * Handles the reply to a follow request from MyCardActivity. On success it shows a fixed toast and
 * sends what 3 to MyCardHandler, which marks the card as followed.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Message;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetAdd;
import cn.zenvinex.yiliaoq.http.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class MyCardFollowCallback extends HttpCallback
{

    final MyCardActivity activity;

    MyCardFollowCallback(MyCardActivity activity)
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
        GetAdd data = MyApplication.gson.fromJson(response, GetAdd.class);
        // Success here is the literal code "0", not the service_successde resource the other
        // callbacks use. handleMessage runs synchronously on the calling thread.
        if ("0".equals(data.code))
        {
            ToastUtil.show("\u5DF2\u6DFB\u52A0\u5173\u6CE8");
            Message message = Message.obtain();
            message.what = 3;
            activity.handler.handleMessage(message);
            return;
        } else
        {
            ToastUtil.show(activity.getResources().getString(R.string.data_error));
            return;
        }
    }
}
