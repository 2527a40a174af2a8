/*
 * Receives one page of news for MyNewsActivity and hands the article list to the activity's
 * handler. The message is tagged with the replace-or-append code fixed at construction. A failed
 * request or an unknown reply code only shows a toast, and the three session codes send the user
 * back to login. The callback keeps no state beyond the activity and that code.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.os.Message;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.NewsList;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import java.util.List;

/**
 * Loads one page of news. messageWhat decides whether NewsHandler replaces the list (0) or appends
 * to it (1).
 */
class MyNewsListCallback extends HttpCallback {
    final MyNewsActivity activity;
    /**
     * Copied unchanged into each message's what. The callback never checks its value.
     */
    private final int messageWhat;

    MyNewsListCallback(MyNewsActivity activity, int messageWhat) {
        super();
        this.activity = activity;
        this.messageWhat = messageWhat;
    }

    @Override
    public void onFailure() {
        ToastUtil.show(activity.getResources().getString(R.string.net_error));
    }

    @Override
    public void onSuccess(String response) {
        NewsList data = MyApplication.gson.fromJson(response, NewsList.class);
        if (activity.getResources().getString(R.string.service_successde).equals(data.code)) {
            List<NewsList.ArticleItem> list = data.article;
            // This message is queued with sendMessage, so NewsHandler handles it later on its own
            // looper and not within this callback.
            Message message = activity.handler.obtainMessage();
            message.what = messageWhat;
            // The list is passed on as parsed and may be null when the reply has no article field.
            // NewsHandler receives it unchanged.
            message.obj = list;
            activity.handler.sendMessage(message);
        } else
        if (activity.getResources().getString(R.string.error_Identify_is_null).equals(data.code) || activity.getResources().getString(R.string.error_Indentify_wrong).equals(data.code) || activity.getResources().getString(R.string.err_token_outdata).equals(data.code)) {
            // Any of the three login codes shows a toast, commits an empty uId before
            // LoginActivity starts, and then finishes the news screen.
            ToastUtil.show("\u8BF7\u91CD\u65B0\u767B\u5F55\uFF01");
            Intent intent = new Intent(activity, LoginActivity.class);
            MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
            activity.startActivity(intent);
            activity.finish();
        } else {
            // For any other code the current list and the refresh state are left as they are.
            ToastUtil.show(activity.getResources().getString(R.string.data_error));
        }
    }
}
