/*
 * Follow list reply: code, message and follow records, each with its time, type, both member IDs
 * and both members' short profiles. The nested User keeps every value, the ID included, as a
 * String.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 动态关注我的,我关注的和我的关注人员
 */
public class GetMyFocusPeople{
	public String msg;
	public String code;
	public List<FellowPeople> follow;
	public class FellowPeople{
		public String folwDt;
		public String folwFromUid;
		public String folwId;
		public String folwToUid;			//动态关注人员
		public String folwType;
		public User fromUser;	//动态发布人员信息
		public User toUser;     //动态关注人员信息
	}
	public class User{
		public String uName;
		public String uIcon;
		public String uId;		//动态关注人员ID
		public String uOrg;
	}
}
