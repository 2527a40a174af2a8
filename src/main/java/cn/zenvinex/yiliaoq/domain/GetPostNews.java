/*
 * Reply to posting news: status code, error text and the article with counters, times, position,
 * comments, author profile, praises and images. The author reuses CommentItem.User and praises
 * reuse NewsList.Praises, so changing those classes changes this shape too.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 *发表动态JSON实体类
 */
public class GetPostNews {
	public String code;
	public String errMsg;
	public ArticleItem article;
	
	public class ArticleItem{
		public int aComtNum;
		public String aContent;
		public int aFavorNum;
		public int aFl;
		public int aId;
		public int aPraiseNum;
		public int aUid;
		public long aDelDt;
		public long aPublishDt;
		public double aLat;
		public double aLng;
		public String aType;
		public List<CommentItem> comments;
		public CommentItem.User user;
		public List<NewsList.Praises> praises;
		public List<ArticleImage> images;
	}

}
