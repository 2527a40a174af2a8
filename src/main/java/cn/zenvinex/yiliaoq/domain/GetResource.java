/*
 * Resource list reply: status code, error text and the Media entries.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 资源列表JSON实体类
 */
public class GetResource {
	public String code;
	public String errMsg;
	public List<Media> media;
}
