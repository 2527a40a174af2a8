/*
 * Handles the reply to an unfollow request from MyCardActivity. On the success code it shows a
 * fixed toast and sends what 2 to MyCardHandler, which sets followStatus to "0" and relabels the
 * button. Other codes show the data error toast.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Message;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetCommon;
import cn.zenvinex.yiliaoq.http.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class MyCardUnfollowCallback extends HttpCallback
{

    final MyCardActivity activity;

    MyCardUnfollowCallback(MyCardActivity activity)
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
        GetCommon data = MyApplication.gson.fromJson(response, GetCommon.class);
        if (activity.getResources().getString(R.string.service_successde).equals(data.code))
        {
            ToastUtil.show("\u5DF2\u53D6\u6D88\u5173\u6CE8");
            Message message = Message.obtain();
            message.what = 2;
            // The handler is invoked directly, so the state change completes before onSuccess
            // returns.
            activity.handler.handleMessage(message);
            return;
        } else
        {
            ToastUtil.show(activity.getResources().getString(R.string.data_error));
            return;
        }
    }
}
