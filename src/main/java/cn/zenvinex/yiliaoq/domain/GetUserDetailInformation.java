/*
 * Holds a member detail reply: profile, follow and friend flags, focus areas, code and message,
 * with every profile value kept as a String. parse builds the whole object from JSON text, and the
 * nested User and UserFocus are filled from the same text.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

import com.google.gson.Gson;

public class GetUserDetailInformation {
	public User user;
	public String fconum;
	public String isfollow;//	是否关注（0没关注，1关注，2互相关注）
	public String isfriend;//	是否是好友关系（0不是，1是）
	public List<UserFocus> userfocus;
	public String code;
	public String msg;
	
	/**
	 * Creates a new Gson on each call and maps JSON keys onto fields by their exact names;
	 * malformed text throws JsonSyntaxException, which is not caught here.
	 */
	public static GetUserDetailInformation parse(String json) {
		return new Gson().fromJson(json, GetUserDetailInformation.class);
	}
	
	public class User{
		public String uId;
		public String uPwd;
		public String uGrade;
		public String uLevel;
		public String uIcon;
		public String uGeoFl;
		public String uDevice;
		public String uQrcode;
		public String uSrc;
		public String uName;
		public String uPosition;
		public String uDept;
		public String uOrg;
		public String uArtiNum;
		public String uNoticeFl;
		public String uFollowNum;
		public String uFansNum;
		public String uArea;
		public String uAreaName;
		public String uSchool;
		public String uEmail;
		public String uLoginDt;
		public String uSign;
		public String uStatus;
		public String uType;
		public String uCreateDt;
		public String uGender;
		public String uPhone;
		public String uTitle;
		public String uIconOrig;
	}
}
