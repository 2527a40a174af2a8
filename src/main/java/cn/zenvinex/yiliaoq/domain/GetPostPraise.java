/*
 * Reply to a praise: status code, error text and the praise record with its IDs, time, related
 * article, type and member name.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 发表点赞JSON实体类
 */
public class GetPostPraise {
	public String code;
	public String errMsg;
	public Praise praise;
	
	public class Praise{
		public int prsId;
		public int prsUid;
		public String prsDt;		//点赞时间
		public String prsRelId;	//相关文章ID
		public String prsType;	//文章类型
		public String prsUName;
	}
}
