/*
 * Holds the keys of a pushed message: msg_type plus optional IDs that pick the page to open. Any
 * ID that was not sent stays null.
 */
package cn.zenvinex.yiliaoq.domain;

public class ReceiverBean {
	public String zenvinex_ldid; //[可选]直播id（跳到直播页面的情况传）
	public String zenvinex_aid; //[可选]文章id（跳到动态页面的情况传） 
	public String zenvinex_calid; //[可选]专家或主讲人id（跳到专家动态的情况传）
	public String zenvinex_uid; //[可选]医友id等（如跳到医友动态页）
	public String zenvinex_cid; //[可选]圈子id（如跳到圈子，对应的圈子id）
	public String zenvinex_comtid; //[可选]评论id
	public String msg_type; //[必传]消息类型
	public String zenvinex_showid; //[可选]话题nodeId
}
