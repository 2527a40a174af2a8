/*
 * Meeting-list response wrapping ConferenceItem entries with a code and message.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 会议列表JSON实体类
 */
public class GetMyConferenceList {
	public String code;	//请求返回码
	public String errMsg;	//提示信息
	public List<ConferenceItem> conference;	//会议
}
