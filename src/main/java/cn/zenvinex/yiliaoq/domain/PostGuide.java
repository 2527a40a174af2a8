/*
 * Guide request that selects guides by meeting ID and type.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 会议指南请求实体类
 */
public class PostGuide {
	private String cid;	//会议ID
	private String type;	//类型
	public String getCid() {
		return cid;
	}
	public String getType() {
		return type;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setType(String type) {
		this.type = type;
	}
}
