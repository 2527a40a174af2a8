/*
 * Receives the result of the push SDK's alias registration requested by LoginCallback and prints
 * the response code to standard output.
 */
package cn.zenvinex.yiliaoq.activity;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AliasCallback implements TagAliasCallback {

	final LoginCallback login;

	AliasCallback(LoginCallback callback) {
		login = callback;
	}

	@Override
	public void gotResult(int responseCode, String alias, Set<String> tags) {
		System.out.println("别名失败的代码：" + responseCode);
	}

}
