/*
 * Schedule filter request. The date, room and time fields are write-only, having setters and no
 * getters.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 日程列表请求实体类
 */
public class PostFirstCanlender {
	private String uid;	//会员ID
	private String cid;	//会议ID
	private String appname;	//应用名
	/**
	 * Several values share one string, so two rooms become "A|B"; a single value has no separator.
	 */
	private String cal_dt;	//日期(多个用|分隔)
	private String rooms;	//会议室(多个用|分隔)
	private String start_time;	//开始时间
	private String end_time;	//结束时间
	public String getUid() {
		return uid;
	}
	public String getCid() {
		return cid;
	}
	public String getAppname() {
		return appname;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
	public void setCal_dt(String cal_dt) {
		this.cal_dt = cal_dt;
	}
	public void setRooms(String rooms) {
		this.rooms = rooms;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
}
