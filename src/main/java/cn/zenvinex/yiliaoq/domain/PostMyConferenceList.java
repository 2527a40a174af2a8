/*
 * Meeting-list request with member, meeting, app name and keyword, each a private string with a
 * getter and setter.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 会议列表请求实体类
 */
public class PostMyConferenceList {
	private String uid;	//会员ID
	private String cid;	//会议ID
	private String appname;	//应用名
	private String keyword;	//搜索关键字
	public String getUid() {
		return uid;
	}
	public String getCid() {
		return cid;
	}
	public String getAppname() {
		return appname;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
