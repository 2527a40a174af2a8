/*
 * Handles the reply to the add-favourite request that favorArticle sends. The JSON is parsed into
 * GetAddSave, and its code is compared with string resources. A success code toasts "已收藏！". Any of
 * three identity or token error codes sign the user out and move to login. A transport failure or
 * any other code shows the generic data-error toast.
 */
package cn.zenvinex.yiliaoq.article;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetAddSave;
import cn.zenvinex.yiliaoq.net.HttpCallback;

class FavorCallback extends HttpCallback {
    final ArticleItemView owner;

    FavorCallback(ArticleItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure() {
        Toast.makeText(owner.context, owner.context.getResources()
                .getString(R.string.data_error), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSuccess(String json) {
        GetAddSave mGetAddSave;
        // The whole reply body is parsed with the app's shared Gson into GetAddSave.
        mGetAddSave = MyApplication.gson.fromJson(json,
                GetAddSave.class);
        if (owner.context.getResources()
                .getString(R.string.service_successde)
                .equals(mGetAddSave.code)
                ) {
            Toast.makeText(owner.context, "已收藏！",
                    Toast.LENGTH_SHORT).show();
        } else if (owner.context
                .getResources()
                .getString(
                        R.string.error_Identify_is_null)
                .equals(mGetAddSave.code)
                || owner.context
                .getResources()
                .getString(
                        R.string.error_Indentify_wrong)
                .equals(mGetAddSave.code)
                || owner.context
                .getResources()
                .getString(
                        R.string.err_token_outdata)
                .equals(mGetAddSave.code)
                ) {

            // The stored uId is blanked before LoginActivity starts, so the app no longer sees a
            // signed-in user, and commit writes it at once.
            Toast.makeText(owner.context, "请重新登录！",
                    Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(
                    owner.context,
                    LoginActivity.class);
            MyApplication.getInstance()
                    .preferencesEditor
                    .putString("uId", "")
                    .commit();
            owner.context
                    .startActivity(intent);
            ((Activity) owner.context)
                    .finish();
        } else {
            Toast.makeText(
                    owner.context,
                    owner.context
                            .getResources()
                            .getString(
                                    R.string.data_error),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
