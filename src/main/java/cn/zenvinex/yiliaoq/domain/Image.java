/*
 * Holds one image record: name, order, IDs, size, type, full and thumbnail URLs and time.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 获取引导加载页图片JSON实体类
 */
public class Image {
	public String imgName;
	public int imgOrder;
	public int imgId;
	public long imgSize;
	public int imgUid;
	public String imgThumbUrl;
	public int imgRelId;
	public String imgType;
	public String imgUrl;
	public long imgDt;
}
