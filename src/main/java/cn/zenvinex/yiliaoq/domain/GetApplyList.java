/*
 * Friend-request list response. Each request embeds the user details of both sides.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 好友申请列表JSON实体类
 */
public class GetApplyList {
	public String code;	//请求返回码
	public String errMsg;	//提示信息
	public List<FriendApply> friend_apply;	//好友申请

	/**
	 * These inner classes are not static, so creating one needs an enclosing GetApplyList
	 * instance.
	 */
	public class FriendApply {
		public String aplId;	//主键
		public String aplUid;	//申请人ID
		public String aplToUid;	//被申请人ID
		public String aplApproveFl;	//状态(0未处理，1同意，2拒绝)
		public People fromUser;	//申请人信息
		public People toUser;	//被申请人信息
	}

	public class People {
		public String uId;	//用户ID
		public String uIcon;	//头像
		public String uName;	//姓名
		public String uOrg;	//医疗单位
	}
}
