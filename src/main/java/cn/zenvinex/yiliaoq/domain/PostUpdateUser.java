/*
 * Profile-update request built with setters. It has eleven private string fields; only uid, name,
 * org and fcs_id can be read back through getters, and the other seven are write-only within this
 * class.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 修改个人信息请求实体类
 */
public class PostUpdateUser {
	private String uid;	//会员ID
	private String name;	//姓名
	private String org;	//医疗单位
	private String gender;	//性别
	private String title;	//职称
	private String email;	//邮箱
	private String school;	//学校
	/**
	 * area and fcs_id take IDs rather than display text.
	 */
	private String area;	//地区ID
	private String fcs_id;	//关注领域ID
	private String notice_fl;	//通知标记
	private String dept;	//科室
	public String getUid() {
		return uid;
	}
	public String getName() {
		return name;
	}
	public String getOrg() {
		return org;
	}
	public String getFcs_id() {
		return fcs_id;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrg(String org) {
		this.org = org;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setFcs_id(String fcs_id) {
		this.fcs_id = fcs_id;
	}
	public void setNotice_fl(String notice_fl) {
		this.notice_fl = notice_fl;
	}
	public void setDept(String dept) {
		this.dept = dept;
	}
}
