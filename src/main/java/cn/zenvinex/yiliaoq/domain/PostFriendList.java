/*
 * Friend-list request: member ID and relation type, both public.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 好友列表请求实体类
 */
public class PostFriendList {
	public String uid;	//会员ID
	public String rel_type;	//关系类型
}
