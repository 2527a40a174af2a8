/*
 * A date string plus a mutable flag that records whether it is selected.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 会议日期
 */
public class CalenderDay {
	public String dt;	//日期
	public boolean clicked;	//是否选中
}
