/*
 * Minimal friend record: ID, name, avatar and organization, all strings.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 好友
 */
public class Friend {
	public String id;	//会员ID
	public String name;	//姓名
	public String icon;	//头像
	public String org;	//医疗单位
}
