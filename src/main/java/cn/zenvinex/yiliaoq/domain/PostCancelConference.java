/*
 * Request pairing a meeting ID with a member ID; the same shape serves both follow and unfollow.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 关注(取消关注)会议请求实体类
 */
public class PostCancelConference {
	private String cid;	//会议ID
	private String uid;	//会员ID
	public String getCid() {
		return cid;
	}
	public String getUid() {
		return uid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
