/*
 * Request holding only the phone number for a verification code.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 获取验证码请求实体类
 */
public class RegistPhone {
	private String phone;	//手机号
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
