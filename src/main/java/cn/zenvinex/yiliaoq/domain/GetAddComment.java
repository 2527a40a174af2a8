/*
 * Reply to a comment call: status code, error text and one CommentItem.
 */
package cn.zenvinex.yiliaoq.domain;

public class GetAddComment {
	
	public CommentItem comment;
	public String errMsg;
	public String code;
}
