/*
 * Like request with public fields. type tells posts apart from news items.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 点赞请求实体类
 */
public class PostPraise {
	public String uid;	//会员ID
	public String relid;	//相关ID
	public String type;	//类型(1:动态,2:资讯)
}
