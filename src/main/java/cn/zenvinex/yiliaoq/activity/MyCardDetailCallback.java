/*
 * Loads a user's detail into MyCardActivity. The parsed reply is stored in the activity's
 * userDetail field and, on a success code, handed to MyCardHandler as what 1 to bind the views.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Message;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetUserDetailInformation;
import cn.zenvinex.yiliaoq.http.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class MyCardDetailCallback extends HttpCallback
{

    final MyCardActivity activity;

    MyCardDetailCallback(MyCardActivity activity)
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
        // userDetail is overwritten before the code is checked, so a failed reply also replaces
        // the previously held detail.
        activity.userDetail = MyApplication.gson.fromJson(response, GetUserDetailInformation.class);
        if (activity.getResources().getString(R.string.service_successde).equals(activity.userDetail.code))
        {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = activity.userDetail;
            // handleMessage is called directly, so binding happens synchronously before onSuccess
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
