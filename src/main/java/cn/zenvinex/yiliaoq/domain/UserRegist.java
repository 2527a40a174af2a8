/*
 * Registration request with six private string fields, each with a getter and setter. fcs_id
 * carries a focus-area ID, not its name.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 注册请求JSON实体类
 */
public class UserRegist {
	private String phone;	//手机号
	private String name;	//姓名
	private String org;	//医疗单位
	private String pwd;	//密码
	private String fcs_id;	//关注领域ID
	private String appname;	//应用名
	public String getPhone() {
		return phone;
	}
	public String getName() {
		return name;
	}
	public String getOrg() {
		return org;
	}
	public String getPwd() {
		return pwd;
	}
	public String getFcs_id() {
		return fcs_id;
	}
	public String getAppname() {
		return appname;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrg(String org) {
		this.org = org;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public void setFcs_id(String fcs_id) {
		this.fcs_id = fcs_id;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
}
