/*
 * Local image folder. name goes through accessors, while the image list is a public field.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 本地图片文件夹
 */
public class ImageFloder {
	private String name;	//文件夹名称
	public List<ImageItem> images;	//图片
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
