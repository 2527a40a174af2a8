/*
 * Live item that only wraps the schedule entry being streamed.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 直播
 */
public class Live {
	public Concalendar cal;	//直播日程
}
