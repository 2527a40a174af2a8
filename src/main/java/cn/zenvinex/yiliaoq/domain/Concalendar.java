/*
 * Schedule entry that carries its speakers and resources as nested lists. The two flag fields hold
 * the strings "0" or "1".
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 日程
 */
public class Concalendar {
	public int calId;	//主键
	public int calPid;	//上级日程ID
	public String calTitle;	//标题
	public String calDt;	//日期
	public String calRoom;	//会议室
	public String calStart;	//开始时间
	public String calEnd;	//结束时间
	public String calHost;	//主持人
	public String calType;	//类型
	public String calFocusFl;	//是否关注(0否，1是)
	public String calResViewFl;	//资源是否可看(0否，1是)
	public List<Person> person;	//讲者
	public List<Media> media;	//资源
}
