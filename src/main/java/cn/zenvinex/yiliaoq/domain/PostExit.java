/*
 * Logout request with a single public member ID field.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 退出登陆请求实体类
 */
public class PostExit {
	public String uid;	//会员ID
}
