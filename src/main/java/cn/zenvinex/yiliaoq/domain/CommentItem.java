/*
 * Holds one circle comment: what it is attached to, its text, time, position, the member who wrote
 * it, and the comment and member it replies to. The nested User holds the writer's short profile,
 * and both classes print their fields through toString for logging.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 圈子评论实体类
 *
 */
public class CommentItem {

	public int comtId;		//主键
	public String comtType;//评论类型
	public int comtRelId;	//相关ID
	public String comtInfo;//评论信息
	public long comtDt;	//评论时间
	public double comtLng;	//经度
	public double comtLat;	//纬度
	public int comtUid;	//来源会员
	public int comtReplyId;//被回复评论
	public int comtReplyUid;//被回复会员
	public String comtUName;
	public String comtReplyUName;
	public User fromUser;//评论回复用户

	/**
	 * Inner, not static, class, so code that builds one needs an enclosing instance, as in
	 * item.new User().
	 */
	public class User {
		public int uId;
		public String uIcon;
		public String uOrg;
		public String uName;
		@Override
		public String toString() {
			return "User [uId=" + uId + ", uIcon=" + uIcon + ", uOrg="
					+ uOrg + ", uName=" + uName + "]";
		}
		
	}
	@Override
	public String toString() {
		// fromUser is left out, so log fromUser.toString() separately when the writer's profile is
		// wanted.
		return "CommentItem [comtId=" + comtId + ", comtType="
				+ comtType + ", comtRelId=" + comtRelId + ", comtInfo="
				+ comtInfo + ", comtDt=" + comtDt + ", comtLng=" + comtLng
				+ ", comtLat=" + comtLat + ", comtUid=" + comtUid
				+ ", comtReplyId=" + comtReplyId + ", comtReplyUid="
				+ comtReplyUid + ", comtUName=" + comtUName
				+ ", comtReplyUName=" + comtReplyUName + "]";
	}
	
	
}
