/*
 * Request carrying only the app name used to look up the meeting ID.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 获取会议ID请求实体类
 */
public class PostAppName {
	private String appname;	//应用名
	public String getAppname() {
		return appname;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
}
