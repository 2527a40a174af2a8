/*
 * Read-only guide entry. The private fields have no setters or constructor, so they can only be
 * filled reflectively.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 会议指南
 */
public class Guide {
	private long gId;	//主键
	private String gName;	//名称
	private String imgUrl;	//图片地址
	private String imgThumbUrl;	//缩略图地址
	public long getgId() {
		return gId;
	}
	public String getgName() {
		return gName;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getImgThumbUrl() {
		return imgThumbUrl;
	}
}
