/*
 * IM friend-list response. RcFriend is a non-static inner class, so it needs an enclosing
 * instance.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 融云好友列表JSON实体类
 */
public class IMFriendList {
	public String code;	//请求返回码
	public String errMsg;	//提示信息
	public List<RcFriend> friend;	//好友

	public class RcFriend {
		public String id;	//会员ID
		public String name;	//姓名
		public String icon;	//头像
	}
}
