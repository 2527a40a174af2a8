/*
 * Notice-list response wrapping Notice entries with a status code and message.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 通知列表JSON实体类
 */
public class GetNotice {
	public String code;	//请求返回码
	public String errMsg;	//提示信息
	public List<Notice> notice;	//通知
}
