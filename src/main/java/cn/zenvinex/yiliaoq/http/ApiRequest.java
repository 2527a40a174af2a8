package cn.zenvinex.yiliaoq.http;

import cn.zenvinex.yiliaoq.net.HttpCallback;

public class ApiRequest extends cn.zenvinex.yiliaoq.net.ApiRequest {

	public ApiRequest(String url, Object body, HttpCallback callback) {
		super(url, body, callback);
	}
}
