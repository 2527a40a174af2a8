/*
 * Code-check request. identify has only a setter, and type is a text tag such as "REG" for
 * registration.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 验证码校验请求实体类
 */
public class PostConfirmCode {
	private String phone;	//手机号
	private String identify;	//验证码
	private String type;	//类型(REG:注册)
	public String getPhone() {
		return phone;
	}
	public String getType() {
		return type;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setIdentify(String identify) {
		this.identify = identify;
	}
	public void setType(String type) {
		this.type = type;
	}
}
