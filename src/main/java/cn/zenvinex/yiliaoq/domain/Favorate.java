package cn.zenvinex.yiliaoq.domain;

public class Favorate {
	public ArticleImage image;
	public String favAuthorId;//	String	作者ID
	public String favContent;//	String	正文内容
	public long favDt;//	Long	收藏时间
	public String favId;	//主表ID
	public String favIcon;//	String	头像
	public String favImgid;//	String	图片
	public String favTitle;//	String	标题
	public String favType;//	String	类型
	public String favUrl;//	String	地址
	public String favUid;//	String	关联ID
	/**
	 * uId is a String here, while CommentItem.User uses an int.
	 */
	public User user;	//user对象
	
	public class User{
		public String uId;
		public String uIcon;
		public String uOrg;
		public String uName;
	}
	
}
