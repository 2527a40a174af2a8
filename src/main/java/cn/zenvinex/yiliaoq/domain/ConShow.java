/*
 * Booth record. showId is numeric, while every other field, including the three flags, is a
 * string.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 展位
 */
public class ConShow {
	public int showId;	//主键
	public String showFirmName;	//企业名称
	public String showNumber;	//展位号
	public String showTitle;	//标题
	public String showDesc;	//简介
	public String showAxis;	//展位坐标
	public String calFl;	//是否有日程(0否，1是)
	public String mapFl;	//是否有地图(0否，1是)
	public String luckdrawFl;	//是否有抽奖(0否，1是)
}
