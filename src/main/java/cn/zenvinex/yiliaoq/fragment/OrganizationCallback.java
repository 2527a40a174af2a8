/*
 * Handles the reply to an organisation-list request for OrganizationFragment. The response is
 * first read with JsonObjectWrapper to get the numeric code. Only when that code is 0 is the
 * response parsed again with Gson into GetConorg, and its list sent to the handler as message 1.
 * Codes 1203, 1003 and 9999 blank the stored uId and open LoginActivity; any other code, and any
 * exception while parsing, shows a data-error toast.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.domain.GetConorg;
import cn.zenvinex.yiliaoq.http.HttpCallback;
import cn.zenvinex.yiliaoq.util.JsonObjectWrapper;

class OrganizationCallback extends HttpCallback {
    final OrganizationFragment fragment;

    OrganizationCallback(OrganizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String response) {
        try {
            JsonObjectWrapper jsonObjectWrapper = JsonObjectWrapper.parse(response);
            if (jsonObjectWrapper.getInt("code") == 0) {
                Message message = new Message();
                message.what = 1;
                message.obj = MyApplication.gson.fromJson(response, GetConorg.class)
                        .getConorg();
                fragment.handler.sendMessage(message);
            } else if ("1203".equals(jsonObjectWrapper.getInt("code") + "")
                    || "1003".equals(jsonObjectWrapper.getInt("code") + "")
                    || "9999".equals(jsonObjectWrapper.getInt("code") + "")) {
                Toast.makeText(fragment.activity, "请重新登录！", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(fragment.activity,
                        LoginActivity.class);
                MyApplication.getInstance().preferencesEditor.putString("uId", "")
                        .commit();
                fragment.startActivity(intent);
            } else {
                Toast.makeText(fragment.activity, "数据异常", Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.activity, "数据异常", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
