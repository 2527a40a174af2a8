package cn.zenvinex.yiliaoq.net;

/**
 * Receives the answer of an ApiRequest on the main thread.
 */
public abstract class HttpCallback {

	/** The response body as text. */
	public void onSuccess(String response) {
	}

	/** A network failure or an HTTP error status. */
	public void onFailure() {
	}
}
