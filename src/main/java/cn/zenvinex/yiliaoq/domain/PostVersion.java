/*
 * Update-check request carrying the app's package name.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 检查版本更新请求实体类
 */
public class PostVersion {
	private String packageName;	//包名
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
