/*
 * Live-list response. Each Live only wraps one schedule entry.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 直播列表JSON实体类
 */
public class GetLive {
	public String code;	//请求返回码
	public String errMsg;	//提示信息
	public List<Live> live;	//直播
}
