/*
 * Request body with one public member ID field.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 会员ID请求实体类
 */
public class PostUId {
	public String uid;	//会员ID
}
