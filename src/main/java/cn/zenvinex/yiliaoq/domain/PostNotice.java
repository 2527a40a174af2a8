/*
 * Holds a member ID and an app name as private strings behind plain getters and setters that do no
 * checking.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 公用JSON实体类
 */
public class PostNotice {
	private String uid;
	private String appname;
	public String getAppname() {
		return appname;
	}
	public String getUid() {
		return uid;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

}
