/*
 * Draw-list response wrapping LuckDraw entries with a status code and message.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 抽奖列表JSON实体类
 */
public class GetLuckList {
	public String code;	//请求返回码
	public String errMsg;	//提示信息
	public List<LuckDraw> luckdraw;	//抽奖
}
