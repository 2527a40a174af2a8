/*
 * Shake-draw result. Every field is text, and result is an array of strings.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 摇一摇抽奖结果JSON实体类
 */
public class GetShakeInformation {
	public String code;	//请求返回码
	public String errMsg;	//提示信息
	public String flag;	//是否中奖(0否，1是)
	public String end_fl;	//抽奖是否结束
	public String prize;	//奖品
	public String prize_cnt;	//剩余次数
	public String[] result;	//抽奖结果
}
