/*
 * Wraps an org.json object parsed from text, reading ints directly and re-parsing nested values
 * into typed objects with the application's Gson.
 */
package cn.zenvinex.yiliaoq.util;

import cn.zenvinex.yiliaoq.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object whose values are read by key; sub-objects are parsed with Gson.
 */
public class JsonObjectWrapper {

	private final JSONObject json;

	private JsonObjectWrapper(JSONObject json) {
		this.json = json;
	}

	public static JsonObjectWrapper parse(String text) throws JSONException {
		return new JsonObjectWrapper(new JSONObject(text));
	}

	public int getInt(String key) throws JSONException {
		return json.getInt(key);
	}

	public <T> T getObject(String key, Class<T> type) throws JSONException {
		// The value's text form is handed to Gson; get throws JSONException when the key is
		// absent.
		return MyApplication.gson.fromJson(json.get(key).toString(), type);
	}
}
