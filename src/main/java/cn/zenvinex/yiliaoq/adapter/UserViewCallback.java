/*
 * Handles the reply to the media view report sent by MediaItemClickListener. A success code is
 * silent. Either identity error or the token-expired code clears the stored uId and opens
 * LoginActivity, while any other code and network failures show a toast. It reaches a context
 * through parent.parent.adapter, the chain from item listener to media button listener to
 * CalendarAdapter.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Intent;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetCommon;
import cn.zenvinex.yiliaoq.net.HttpCallback;

class UserViewCallback extends HttpCallback {
    final MediaItemClickListener parent;

    UserViewCallback(MediaItemClickListener parent) {

        this.parent = parent;
    }

    @Override
    public void onFailure() {
        Toast.makeText(parent.parent.adapter.context, parent.parent.adapter.context.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String result) {
        GetCommon common = MyApplication.gson.fromJson(result, GetCommon.class);

        // Success has nothing to update, since the report changes no displayed state.
        if (parent.parent.adapter.context.getResources().getString(R.string.service_successde).equals(common.code)) {
        } else if (parent.parent.adapter.context.getResources().getString(R.string.error_Identify_is_null).equals(common.code) || parent.parent.adapter.context.getResources().getString(R.string.error_Indentify_wrong).equals(common.code) || parent.parent.adapter.context.getResources().getString(R.string.err_token_outdata).equals(common.code)) {
            Toast.makeText(parent.parent.adapter.context, "请重新登录！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(parent.parent.adapter.context, LoginActivity.class);
            // uId is cleared before the login screen opens; commit writes it synchronously, so the
            // empty value is stored before startActivity runs.
            MyApplication.getInstance().preferencesEditor.putString("uId","").commit();
            parent.parent.adapter.context.startActivity(intent);
        }else {
            Toast.makeText(parent.parent.adapter.context, parent.parent.adapter.context.getResources().getString(R.string.data_error), Toast.LENGTH_SHORT).show();
        }
    }
}
