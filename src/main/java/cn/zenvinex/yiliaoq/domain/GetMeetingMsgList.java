/*
 * News-list response wrapping Coninfo items with a status code and message.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 会议资讯列表JSON实体类
 */
public class GetMeetingMsgList {
	public String code;	//请求返回码
	public String errMsg;	//提示信息
	public List<Coninfo> coninfo;	//资讯
}
