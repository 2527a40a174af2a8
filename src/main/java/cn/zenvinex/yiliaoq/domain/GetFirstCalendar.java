/*
 * Schedule-list response wrapping Concalendar entries with a status code and message.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 日程列表JSON实体类
 */
public class GetFirstCalendar {
	public String code;	//请求返回码
	public String errMsg;	//提示信息
	public List<Concalendar> concalendar;	//日程
}
