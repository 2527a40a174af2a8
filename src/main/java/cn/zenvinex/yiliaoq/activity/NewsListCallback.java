/*
 * Handles the article-list reply for HomeActivity. The reply is parsed into NewsList. On success
 * the article list is posted to the activity's handler with the constructor's type as what.
 * Identity or token errors clear uId, open LoginActivity and close HomeActivity. Other codes toast
 * a data error.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.os.Message;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.NewsList;
import cn.zenvinex.yiliaoq.domain.NewsList.ArticleItem;
import cn.zenvinex.yiliaoq.http.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import java.util.List;

/**
 * 获取动态列表回调方法
 */
class NewsListCallback extends HttpCallback {

	/**
	 * Used as the message's what. HomeHandler treats 0 as a refresh and 1 as a load-more. Any
	 * other value leaves the articles unchanged but still updates the result count.
	 */
	private final int messageType;
	final HomeActivity activity;

	NewsListCallback(HomeActivity activity, int type) {
		this.activity = activity;
		messageType = type;
	}

	@Override
	public void onFailure() {
		ToastUtil.show(activity.getResources().getString(R.string.net_error));
	}

	@Override
	public void onSuccess(String response) {
		NewsList dynamicData = MyApplication.gson.fromJson(response, NewsList.class);
		if (activity.getResources().getString(R.string.service_successde).equals(dynamicData.code)) {
			List<ArticleItem> list = dynamicData.article;
			// obtainMessage takes a pooled Message already targeted at this handler.
			Message message = activity.handler.obtainMessage();
			message.what = messageType;
			message.obj = list;
			activity.handler.sendMessage(message);
		} else if (activity.getResources().getString(R.string.error_Identify_is_null)
                  .equals(dynamicData.code)
                   || activity.getResources().getString(R.string.error_Indentify_wrong)
                      .equals(dynamicData.code)
                   || activity.getResources().getString(R.string.err_token_outdata)
                      .equals(dynamicData.code)) {
			ToastUtil.show("请重新登录！");
			Intent intent = new Intent(activity, LoginActivity.class);
			MyApplication.getInstance().preferencesEditor
                      .putString("uId", "")
                      .commit();
			activity.startActivity(intent);
			activity.finish();
		} else {
			ToastUtil.show(activity.getResources().getString(R.string.data_error));
		}
	}

}
