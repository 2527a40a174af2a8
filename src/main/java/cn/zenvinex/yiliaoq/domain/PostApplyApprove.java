/*
 * Approval request. apl_id is write-only: it has a setter but no matching getter.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 同意好友申请请求实体类
 */
public class PostApplyApprove {
	private String uid;	//会员ID
	private String apl_id;	//申请ID
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setApl_id(String apl_id) {
		this.apl_id = apl_id;
	}
}
