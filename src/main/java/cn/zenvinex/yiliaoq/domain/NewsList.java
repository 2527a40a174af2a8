/*
 * News list reply: code, error text and articles, each with counters, times, position, comments,
 * author profile, praises and images. Praises holds the short profile of one member who praised,
 * and GetPostNews reuses it.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 动态列表信息JSON实体类
 *
 */
public class NewsList {
	public String code;
	public String errMsg;
	public List<ArticleItem> article;
	
	public class ArticleItem{
		public int aId;
		public int aUid;
		public String aType;
		public long aPublishDt;
		public double aLng;
		public double aLat;
		public String aContent;
		public int aFavorNum;
		public int aComtNum;
		public int aPraiseNum;
		public int aFl;
		public long aDelDt;
		/**
		 * Explicitly starts as null, so code that reads it must allow for no value.
		 */
		public String aCurPraiseId = null;

		public List<CommentItem> comments;
		/**
		 * The author profile reuses CommentItem.User, so it gets that class's toString.
		 */
		public CommentItem.User user;
		public  List<Praises> praises;
		public List<ArticleImage> images;
		
	}
	public class Praises{
	    public int  uId;
	    public String uName;
	    public String uIcon;
	    public String uOrg;
		@Override
		public String toString() {
			return "Praises [uId=" + uId + ", uName=" + uName + ", uIcon="
					+ uIcon + ", uOrg=" + uOrg + "]";
		}
	}
}
