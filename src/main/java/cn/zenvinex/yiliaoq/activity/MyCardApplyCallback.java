/*
 * Handles the reply to an application sent from MyCardActivity. Success shows a fixed confirmation
 * toast, a login-related error code signs the user out to LoginActivity, and other codes show the
 * data error toast.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetCommon;
import cn.zenvinex.yiliaoq.http.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

class MyCardApplyCallback extends HttpCallback
{

    final MyCardActivity activity;

    MyCardApplyCallback(MyCardActivity activity)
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
            ToastUtil.show("\u5DF2\u53D1\u9001\u7533\u8BF7\uFF0C\u6B63\u7B49\u5F85\u5BF9\u65B9\u9A8C\u8BC1");
            return;
        }
        // The three identity and token error codes all mean the session is no longer valid.
        if (activity.getResources().getString(R.string.error_Identify_is_null).equals(data.code) || activity.getResources().getString(R.string.error_Indentify_wrong).equals(data.code) || activity.getResources().getString(R.string.err_token_outdata).equals(data.code))
        {
            ToastUtil.show("\u8BF7\u91CD\u65B0\u767B\u5F55\uFF01");
            Intent intent = new Intent(activity, LoginActivity.class);
            // uId is emptied and committed before LoginActivity starts, and finish removes this
            // card screen so Back does not return to it.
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
