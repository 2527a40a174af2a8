/*
 * Plain holder of an exhibitor's profile and contact details, all kept as strings.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 参展企业
 */
public class Company {
	public String comIcon;	//企业图标
	public String comName;	//企业名称
	public String comDesc;	//企业简介
	public String comTel;	//电话
	public String comAddr;	//地址
	public String comFax;	//传真
	public String comWeb;	//网址
}
