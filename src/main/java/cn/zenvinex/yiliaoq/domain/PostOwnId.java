/*
 * Member-detail request carrying only the current member's ID.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 会员详细请求实体类
 */
public class PostOwnId {
	private String ownid;	//当前会员ID
	public String getOwnid() {
		return ownid;
	}
	public void setOwnid(String ownid) {
		this.ownid = ownid;
	}
}
