/*
 * View-record request. uid is a boxed Integer that may stay null, while vrelid is a primitive int
 * that defaults to 0.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 浏览记录请求实体类
 */
public class PostReadInfo {
	private Integer uid;	//会员ID
	private String vtype;	//浏览类型(1:资讯)
	private int vrelid;	//相关ID
	public Integer getUid() {
		return uid;
	}
	public void setUid(Integer uid) {
		this.uid = uid;
	}
	public void setVtype(String vtype) {
		this.vtype = vtype;
	}
	public void setVrelid(int vrelid) {
		this.vrelid = vrelid;
	}
}
