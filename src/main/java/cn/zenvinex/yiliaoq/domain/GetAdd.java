/*
 * Holds the reply to a follow call: code and msg plus one follow record with its time, type, both
 * member IDs and both members' profiles.
 */
package cn.zenvinex.yiliaoq.domain;

public class GetAdd {
	public FellowPeople follow;
	public String msg;
	public String code;

	public class FellowPeople {
		public String folwDt;
		public String folwFromUid;
		public String folwId;
		public String folwToUid;
		public String folwType;
		public User fromUser;
		public User toUser;
	}

	public class User {
		public String uName;
		public String uIcon;
		public String uId;
		public String uOrg;
	}

}
