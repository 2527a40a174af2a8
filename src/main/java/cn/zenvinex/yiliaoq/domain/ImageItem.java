/*
 * Serializable so it can travel in an intent, as ClipPictureActivity's "select_icon" extra.
 */
package cn.zenvinex.yiliaoq.domain;

import java.io.Serializable;

/**
 * 本地图片
 */
public class ImageItem implements Serializable {
	public String path;	//图片路径
	public boolean isChecked;	//是否选中
}
