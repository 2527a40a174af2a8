/*
 * Parses the exhibition detail reply into a GetExhibisionDetail and routes it by code for
 * ExhibisionDetailFragment. A success code queues the object on the fragment's handler as what 1.
 * Three login-related codes clear uId and open LoginActivity without finishing the host. Any other
 * code shows a data error toast, and a network failure shows net_error.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.http.HttpCallback;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetExhibisionDetail;

class ExhibisionDetailCallback extends HttpCallback {
    final ExhibisionDetailFragment fragment;

    ExhibisionDetailCallback(ExhibisionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        Toast.makeText(fragment.activity,
                fragment.activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String resultMsg) {
        GetExhibisionDetail getDetail = MyApplication.gson.fromJson(resultMsg,
                GetExhibisionDetail.class);
        if (fragment.getResources().getString(R.string.service_successde).equals(getDetail.code)) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = getDetail;// 返回数据发送handle
            // sendMessage queues the message, so binding happens later on the handler's looper,
            // not inside this callback.
            fragment.handler.sendMessage(msg);
        } else if (fragment.getResources().getString(R.string.error_Identify_is_null)
                .equals(getDetail.code) ||
                (fragment.getResources().getString(R.string.error_Indentify_wrong)
                        .equals(getDetail.code)) ||
                (fragment.getResources().getString(R.string.err_token_outdata)
                        .equals(getDetail.code))) {// 身份标识为空请重新登录\身份标识错误
            Toast.makeText(fragment.activity, "请重新登录！", Toast.LENGTH_SHORT)
                    .show();
            Intent intent = new Intent(fragment.activity, LoginActivity.class);
            // The empty uId is committed synchronously before the login screen starts.
            MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
            // Unlike the calendar callbacks, the current activity is not finished, so it stays on
            // the back stack under LoginActivity.
            fragment.startActivity(intent);
        } else {
            Toast.makeText(
                    fragment.activity,
                    fragment.activity.getResources().getString(R.string.data_error),
                    Toast.LENGTH_SHORT).show();
        }

    }
}
