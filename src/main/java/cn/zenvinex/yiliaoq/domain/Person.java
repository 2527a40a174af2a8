/*
 * Speaker record. pId and pUid are ints; the rest are strings.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 讲者(专家)
 */
public class Person {
	public int pId;	//主键
	public int pUid;	//会员ID
	public String pName;	//姓名
	public String pTitle;	//职称
	public String pOrg;	//单位
	public String pIcon;	//头像
	public String pDesc;	//简介
}
