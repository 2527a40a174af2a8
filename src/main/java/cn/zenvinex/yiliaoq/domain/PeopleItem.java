/*
 * Row data for a list of doctors; every field is a string.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 医友列表item
 */
public class PeopleItem {
	public String id;	//会员ID
	public String icon;	//头像
	public String name;	//姓名
	public String company;	//医疗单位
	public String level;	//关注类型
}
