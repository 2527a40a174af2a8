/*
 * Favorite request with all fields public and no accessors.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 添加收藏请求实体类
 */
public class PostAddSave {
	public String uid;	//会员ID
	public String author_id;	//作者ID
	public String content;	//正文内容
	public String img_id;	//图片
	public String title;	//标题
	public String icon;	//头像
	public String url;	//地址
}
