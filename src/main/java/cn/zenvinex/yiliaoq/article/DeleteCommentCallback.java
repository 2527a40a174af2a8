/*
 * Handles the server reply to a comment delete request for one position. The JSON body is parsed
 * into GetCommon, and its code is compared with string resources to pick one of three outcomes:
 * success, a missing, wrong or outdated identity, or any other error.
 */
package cn.zenvinex.yiliaoq.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetCommon;
import cn.zenvinex.yiliaoq.net.HttpCallback;

class DeleteCommentCallback extends HttpCallback {
    final ArticleItemView owner;
    private final int position;

    DeleteCommentCallback(ArticleItemView owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onFailure() {
        Toast.makeText(this.owner.context, this.owner.context.getResources().getString(R.string.net_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String response) {
        GetCommon bean = MyApplication.gson.fromJson(response, GetCommon.class);
        // On success the handler is called directly rather than through sendMessage, so what=4
        // with the position is processed at once on the calling thread.
        if (this.owner.context.getResources().getString(R.string.service_successde).equals(bean.code)) {
            Message message = Message.obtain();
            message.what = 4;
            message.obj = this.position;
            this.owner.handler.handleMessage(message);
            return;
        }
        else if(this.owner.context.getResources().getString(R.string.error_Identify_is_null).equals(bean.code)
                || this.owner.context.getResources().getString(R.string.error_Indentify_wrong).equals(bean.code)
                || this.owner.context.getResources().getString(R.string.err_token_outdata).equals(bean.code)) {
            Toast.makeText(this.owner.context, "请重新登录！", Toast.LENGTH_SHORT).show();
            // Clearing uId with commit writes synchronously, so the login screen starts with no
            // stored user; the context must be an Activity for the finish cast.
            Intent intent = new Intent(this.owner.context, LoginActivity.class);
            MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
            this.owner.context.startActivity(intent);
            ((Activity) this.owner.context).finish();
        }
        else
        {
            // Any other code, including a null one, ends here.
            Toast.makeText(this.owner.context, this.owner.context.getResources().getString(R.string.data_error),
                    Toast.LENGTH_SHORT).show();
        }


    }
}
