/*
 * Request for a schedule's detail or to follow it: an int schedule ID plus the member ID as a
 * string.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 日程详细(关注日程)请求实体类
 */
public class PostSecondCanlender {
	private int calid;	//日程ID
	private String uid;	//会员ID
	public int getCalid() {
		return calid;
	}
	public String getUid() {
		return uid;
	}
	public void setCalid(int calid) {
		this.calid = calid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
