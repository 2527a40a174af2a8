/*
 * Meeting-room choice: a room name plus a mutable selection flag.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 会议室
 */
public class MeetingRoom {
	public String rName;	//会议室名称
	public boolean isSelected;	//是否选中
}
