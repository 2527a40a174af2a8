/*
 * Draw entry. The two status fields are numeric codes kept as strings, while ldId and przNum are
 * ints.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 抽奖
 */
public class LuckDraw {
	public int ldId;	//主键
	public String ldIcon;	//图标
	public String ldTitle;	//标题
	public String ldRoom;	//地点
	public String ldDay;	//日期
	public String ldStart;	//开始时间
	public String ldStatus;	//状态(0未开始，1进行中，2已结束，3已取消)
	public String uStatus;	//会员状态(0未参加，1已参加，2已中奖)
	public String przName;	//奖品名称
	public int przNum;	//奖品数量
}
