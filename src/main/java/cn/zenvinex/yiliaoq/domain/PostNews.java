/*
 * Body for posting news: content text, type and member ID, all strings.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 发布动态JSON实体类
 */
public class PostNews {
	public String content;
	public String type;
	public String uid;
}
