/*
 * Verification-code response with only a status code and message.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 获取验证码JSON实体类
 */
public class RequestVerifyCode {
	public String code;	//请求返回码
	public String errMsg;	//提示信息
}
