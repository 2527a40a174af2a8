/*
 * Receives the push library's alias registration result and only prints the result code to
 * standard output. The alias and tags are not read.
 */
package cn.zenvinex.yiliaoq.activity;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class RegistAliasCallback implements TagAliasCallback {
	private final RegistCompleteCallback parent;

	RegistAliasCallback(RegistCompleteCallback parent) {
		this.parent = parent;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		System.out.println("别名失败的代码：" + code);
	}

}
