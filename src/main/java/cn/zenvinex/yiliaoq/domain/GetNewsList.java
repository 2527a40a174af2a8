/*
 * News-list request. ownid is a public field, while uid and type go through accessors.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 动态列表请求实体类
 */
public class GetNewsList {
	public String ownid;	//动态发布人ID
	private String uid;	//会员ID
	private String type;	//动态类型
	public String getUid() {
		return uid;
	}
	public String getType() {
		return type;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setType(String type) {
		this.type = type;
	}
}
