/*
 * Request body holding nothing but a meeting ID.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 会议ID请求实体类
 */
public class PostCid {
	private String cid;	//会议ID
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
}
