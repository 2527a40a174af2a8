/*
 * Request holding only the current member's ID, for the common-friends lookup.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 共同好友请求实体类
 */
public class PostCommonFriendsList {
	private String ownid;	//当前会员ID
	public String getOwnid() {
		return ownid;
	}
	public void setOwnid(String ownid) {
		this.ownid = ownid;
	}
}
