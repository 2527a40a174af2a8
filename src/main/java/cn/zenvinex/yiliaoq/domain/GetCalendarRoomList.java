/*
 * Meeting-room response. Rooms arrive as bare name strings, not as objects.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 会议室列表JSON实体类
 */
public class GetCalendarRoomList {
	public String code;	//请求返回码
	public String errMsg;	//提示信息
	public List<String> room;	//会议室
}
