/*
 * Stores the news-type reply for HomeActivity. The parsed posttype list goes to newsTypes, while
 * the raw response text is kept both in circleCid and under the typeResult preference.
 */
package cn.zenvinex.yiliaoq.activity;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.domain.NewsType;
import cn.zenvinex.yiliaoq.http.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

/**
 * 获取动态类型回调方法
 */
class NewsTypeCallback extends HttpCallback {

	final HomeActivity activity;

	NewsTypeCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		ToastUtil.show("动态类型列表获取失败");
	}

	@Override
	public void onSuccess(String response) {
		NewsType data = MyApplication.gson.fromJson(response, NewsType.class);
		// No code check is made here, so any reply that parses replaces newsTypes.
		activity.newsTypes = data.posttype;
		activity.circleCid = response;
		MyApplication.getInstance().preferencesEditor
                      .putString("typeResult", response)
                      .commit();
	}

}
