/*
 * Booth schedule request with schedule, booth and member IDs, all strings with full accessors.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 展位日程请求实体类
 */
public class PostShowCanlender {
	private String calid;	//日程ID
	private String show_id;	//展位ID
	private String uid;	//会员ID
	public String getCalid() {
		return calid;
	}
	public String getShow_id() {
		return show_id;
	}
	public String getUid() {
		return uid;
	}
	public void setCalid(String calid) {
		this.calid = calid;
	}
	public void setShow_id(String show_id) {
		this.show_id = show_id;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
