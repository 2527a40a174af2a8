/*
 * Follow request. folw_type has only a setter, while uid and to_uid can also be read back.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 添加关注请求实体类
 */
public class PostAddFocus {
	private String uid;	//会员ID
	private String to_uid;	//对方会员ID
	private String folw_type;	//关注类型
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
	public void setFolw_type(String folw_type) {
		this.folw_type = folw_type;
	}
}
