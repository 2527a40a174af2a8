/*
 * News detail reply: one Coninfo, status code, message and its CommentItem list.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 资讯详细JSON实体类
 *
 */
public class GetInformationDetail{
	public Coninfo coninfo;
	public String code;
	public String msg;
	public List<CommentItem> comment;
}
