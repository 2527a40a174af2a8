/*
 * Serializable holder of a post picture's thumbnail and full-size addresses.
 */
package cn.zenvinex.yiliaoq.domain;

import java.io.Serializable;

/**
 * 动态图片
 */
public class ArticleImage implements Serializable {
	public String imgThumbUrl;	//缩略图地址
	public String imgUrl;	//图片地址
}
