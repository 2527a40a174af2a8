/*
 * Registration result holding the login token, the meeting ID and the IM token.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 注册成功JSON实体类
 */
public class RegistComplete {
	public String code;	//请求返回码
	public String errMsg;	//提示信息
	public Token token;	//令牌
	public String cid;	//会议ID
	public String imtoken;	//融云令牌
}
