/*
 * Request pairing the member ID with the other member's ID, shared by unfollow and friend-request
 * calls.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 取消关注(申请好友)请求实体类
 */
public class PostCancelFocus {
	private String uid;	//会员ID
	private String to_uid;	//对方会员ID
	public String getUid() {
		return uid;
	}
	public String getTo_uid() {
		return to_uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setTo_uid(String to_uid) {
		this.to_uid = to_uid;
	}
}
