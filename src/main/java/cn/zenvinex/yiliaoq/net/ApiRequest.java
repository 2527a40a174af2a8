package cn.zenvinex.yiliaoq.net;

import android.os.Looper;

import cn.zenvinex.yiliaoq.MyApplication;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

import java.nio.charset.Charset;

/**
 * One call to the server. With a body it is a POST of the body as JSON (application/json, UTF-8);
 * without one it is a GET. The answer reaches the callback on the main thread.
 */
public class ApiRequest {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private final String url;
	private final Object body;
	private final ResponseHandlerInterface handler;

	public ApiRequest(String url, Object body, HttpCallback callback) {
		this(url, body, new CallbackHandler(callback));
	}

	public ApiRequest(String url, HttpCallback callback) {
		this(url, null, new CallbackHandler(callback));
	}

	public ApiRequest(String url, Object body, ResponseHandlerInterface handler) {
		this.url = url;
		this.body = body;
		this.handler = handler;
	}

	public ApiRequest(String url, ResponseHandlerInterface handler) {
		this(url, null, handler);
	}

	public void execute() {
		AsyncHttpClient client = SessionManager.getInstance().getClient();
		if (body == null) {
			client.get(url, handler);
			return;
		}
		StringEntity entity = new StringEntity(MyApplication.gson.toJson(body), "UTF-8");
		client.post(null, url, entity, "application/json", handler);
	}

	private static class CallbackHandler extends AsyncHttpResponseHandler {
		private final HttpCallback callback;

		CallbackHandler(HttpCallback callback) {
			super(Looper.getMainLooper());
			this.callback = callback;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			callback.onSuccess(responseBody == null ? "" : new String(responseBody, UTF_8));
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			callback.onFailure();
		}
	}
}
