/*
 * Speaker-detail request. pid is a primitive int with a setter but no getter, so it stays 0 unless
 * set.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 讲者详细请求实体类
 */
public class PostHostDetail {
	private int pid;	//讲者ID
	private String cid;	//会议ID
	private String uid;	//会员ID
	public String getCid() {
		return cid;
	}
	public String getUid() {
		return uid;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
