/*
 * Draw detail response. countdown is a numeric count of seconds, while the win flag and the
 * remaining count stay strings.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 抽奖详细JSON实体类
 */
public class GetLuckDetail {
	public String code;	//请求返回码
	public String errMsg;	//提示信息
	public LuckDraw luckdraw;	//抽奖
	public String flag;	//是否中奖(0否，1是)
	public String prize;	//奖品
	public String rule;	//抽奖规则
	public int countdown;	//倒计时(秒)
	public String prize_cnt;	//剩余次数
}
