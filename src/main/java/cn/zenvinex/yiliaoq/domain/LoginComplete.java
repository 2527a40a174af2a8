package cn.zenvinex.yiliaoq.domain;

import java.math.BigDecimal;

/**
 * 登陆成功JSON实体类
 *
 */
public class LoginComplete{
	public Ruser user;
	public Token token;
	public String imtoken;
	public String code;
	public String cid;
	public String msg;
	public class Ruser{
		public String uPwd;
		public String uGender;
		public String uGrade;
		public String uTitle;
		public String uLevel;
		public String uSign;
		public String uIcon;
		public String uEmail;
		/**
		 * uId is an int here, while GetUserDetailInformation.User holds it as a String.
		 */
		public int uId;
		public String uStatus;//	状态（1有效，0无效）
		public int uFansNum;///	Integer	粉丝个数
		public String uArea;///	String	地区ID
		public String uSchool;///	String	学校
		/**
		 * Coordinates are BigDecimal here, while CommentItem and NewsList use double.
		 */
		public BigDecimal uLat;			//BigDecimal	纬度
		/**
		 * The flags are Strings, so "0" and "1" must be compared as text.
		 */
		public String uNoticeFl;		//String	通知标记(0: 只通知关注我的人，1: 通知所有人)
		public long uCreateDt;			//Long	创建时间
		public String uOrg;				//String	医疗单位
		public BigDecimal uLng;			//BigDecimal	经度
		public String uGeoFl;			//String	是否更新地理位置(0:否，1：是)
		public long uLoginDt;			//Long	最后登陆时间
		public int uFollowNum;			//Integer	关注数量
		public String uDept;			//String	科室
		public String uPhone;			//String	电话
		public String uName;			//String	姓名
		public String uQrcode;			//String	二维码的地址
		public String uSrc;				//String	推广码
		public String uType;			//String	身份类型(0:普通会员,1:专家)
		public String uDevice;			//String	激活设备
		public String uArtiNum;			//原创文章数
		public String uPosition;		//String	职位
	}
}
