/*
 * Shake-draw request. ldid has a setter but no getter, unlike uid and appname.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 抽奖详细(摇一摇)请求实体类
 */
public class PostShake {
	private String ldid;	//抽奖ID
	private String uid;	//会员ID
	private String appname;	//应用名
	public String getUid() {
		return uid;
	}
	public String getAppname() {
		return appname;
	}
	public void setLdid(String ldid) {
		this.ldid = ldid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
}
