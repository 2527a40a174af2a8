/*
 * Common friends reply: status code, error text and Friend entries in cmlist.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 共同好友JSON实体类
 */
public class GetCommonFriendsList{
	public String code;
	public String errMsg;
	public List<Friend> cmlist;
}
