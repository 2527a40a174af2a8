package cn.zenvinex.yiliaoq.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 会话管理类: holds the HTTP client shared by every ApiRequest.
 */
public class SessionManager {

	private static SessionManager instance;

	private AsyncHttpClient client;

	private SessionManager() {
	}

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	synchronized AsyncHttpClient getClient() {
		if (client == null) {
			client = new AsyncHttpClient() {
				// Requests run at once: each gets a context of its own over the shared one, so that none
				// reads the connection of another.
				@Override
				protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
						HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
						Context context) {
					return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), uriRequest,
							contentType, responseHandler, context);
				}
			};
		}
		return client;
	}

	/** Cancels the running requests and frees the client. */
	public synchronized void release() {
		if (client != null) {
			client.cancelAllRequests(true);
			client = null;
		}
	}
}
