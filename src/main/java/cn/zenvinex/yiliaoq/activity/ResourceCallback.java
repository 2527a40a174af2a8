/*
 * Fetches a page of media for ResourceActivity and hands it to the activity's handler instead of
 * touching the list itself. The caller-chosen messageWhat travels as msg.what; ResourceHandler
 * treats 0 as a refresh and 1 as a load-more. Credential error codes blank the stored uId and open
 * LoginActivity. Other codes show the data-error toast.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetResource;
import cn.zenvinex.yiliaoq.domain.Media;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import java.util.List;

class ResourceCallback extends HttpCallback {

	private final ResourceActivity activity;
	private final int messageWhat;

	ResourceCallback(ResourceActivity activity, int messageWhat) {
		this.activity = activity;
		this.messageWhat = messageWhat;
	}

	@Override
	public void onFailure() {
		ToastUtil.show(activity.getResources().getString(R.string.net_error));
	}

	@Override
	public void onSuccess(String result) {
		GetResource news = MyApplication.gson.fromJson(result,
				GetResource.class);
		if (activity.getResources().getString(R.string.service_successde)
				.equals(news.code)) {
			// 获取服务器端传过来的响应结果
			List<Media> temp = news.media;
			// obtainMessage takes a pooled Message already targeted at this handler; sendMessage
			// queues it for the handler's thread.
			Message msg = activity.handler.obtainMessage();
			msg.what = messageWhat;
			// news.media is passed as it is; when Gson finds no media field in the reply, this is
			// null.
			msg.obj = temp;
			activity.handler.sendMessage(msg);

		} else if (activity.getResources()
				.getString(R.string.error_Identify_is_null).equals(news.code)
				|| activity.getResources()
						.getString(R.string.error_Indentify_wrong)
						.equals(news.code)
				|| activity.getResources().getString(R.string.err_token_outdata)
						.equals(news.code)) {
			Toast.makeText(activity, "请重新登录!", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(activity, LoginActivity.class);
			MyApplication.getInstance().preferencesEditor.putString("uId", "")
					.commit();
			activity.startActivity(intent);
			activity.finish();
		} else {
			ToastUtil.show(activity.getResources().getString(R.string.data_error));
		}
	}
}
