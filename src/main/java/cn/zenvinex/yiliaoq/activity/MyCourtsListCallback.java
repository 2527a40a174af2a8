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

    MyCourtsListCallback(MyCourtsActivity mycourtsactivity)
    {
        activity = mycourtsactivity;
    }

    @Override
    public void onFailure()
    {
        ToastUtil.show(activity.getResources().getString(R.string.net_error));
    }

    @Override
    public void onSuccess(String s)
    {
        GetMyConferenceList getmyconferencelist = MyApplication.gson.fromJson(s, GetMyConferenceList.class);
        if (activity.getResources().getString(R.string.service_successde).equals(getmyconferencelist.code))
        {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = getmyconferencelist;
            activity.handler.handleMessage(message);
            return;
        }
        if (activity.getResources().getString(R.string.error_Identify_is_null).equals(getmyconferencelist.code) || activity.getResources().getString(R.string.error_Indentify_wrong).equals(getmyconferencelist.code) || activity.getResources().getString(R.string.err_token_outdata).equals(getmyconferencelist.code))
        {
            ToastUtil.show("\u8BF7\u91CD\u65B0\u767B\u5F55\uFF01");
            Intent intent = new Intent(activity, LoginActivity.class);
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
