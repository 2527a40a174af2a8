/*
 * Post-type response. NewsTypeItem is an empty non-static inner class.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 动态类型JSON实体类
 */
public class NewsType {
	public List<NewsTypeItem> posttype;	//动态类型

	public class NewsTypeItem {
	}
}
