/*
 * Handles the server reply to the cancel-focus request sent by CancelFocusClickListener, reaching
 * MyCourtsActivity through the listener chain owner.owner.activity. A success code makes the court
 * list drop the selected row; any other outcome only shows a toast.
 */
package cn.zenvinex.yiliaoq.activity;

import android.os.Message;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetCommon;
import cn.zenvinex.yiliaoq.http.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class CancelFocusCallback extends HttpCallback
{

    final CancelFocusClickListener owner;

    CancelFocusCallback(CancelFocusClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onFailure()
    {
        ToastUtil.show(owner.owner.activity.getResources().getString(R.string.net_error));
    }

    @Override
    public void onSuccess(String response)
    {
        GetCommon data = MyApplication.gson.fromJson(response, GetCommon.class);
        // Success means the reply's code matches the service_successde resource string. Message
        // what 2 makes MyCourtsHandler remove the row at selectedPosition, and handleMessage is
        // called directly, so that runs before onSuccess returns.
        if (owner.owner.activity.getResources().getString(R.string.service_successde).equals(data.code))
        {
            Message message = Message.obtain();
            message.what = 2;
            owner.owner.activity.handler.handleMessage(message);
            return;
        } else
        {
            ToastUtil.show(owner.owner.activity.getResources().getString(R.string.data_error));
            return;
        }
    }
}
