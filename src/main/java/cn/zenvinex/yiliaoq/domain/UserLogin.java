/*
 * Login request: phone, password and app name, each private with a getter and setter.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 登陆请求JSON实体类
 */
public class UserLogin {
	private String phone;	//手机号
	private String pwd;	//密码
	private String appname;	//应用名
	public String getPhone() {
		return phone;
	}
	public String getPwd() {
		return pwd;
	}
	public String getAppname() {
		return appname;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
}
