/*
 * Date-list response: status code, message, a title and the selectable days.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 会议日期列表JSON实体类
 */
public class GetCalList {
	public String code;	//请求返回码
	public String errMsg;	//提示信息
	public String title;	//标题
	public List<CalenderDay> cal;	//日期
}
