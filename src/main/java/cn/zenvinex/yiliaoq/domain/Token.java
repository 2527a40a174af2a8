/*
 * Login token pair: a token string and a numeric member ID.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 登陆(注册)令牌
 */
public class Token {
	public String tToken;	//令牌
	public int tUid;	//会员ID
}
