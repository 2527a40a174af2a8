/*
 * Doctor search request with one public keyword field.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 搜索医友请求实体类
 */
public class SearchPeople {
	public String keyword;	//搜索关键字
}
