/*
 * Friend list reply: status code, error text and the Friend entries.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 好友列表JSON实体类
 */
public class GetFriendList{
	public String code;
	public String errMsg;
	public List<Friend> friend;
}
