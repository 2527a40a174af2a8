/*
 * Info-detail request. uid is a boxed Integer, so it stays null until set.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 资讯详细请求实体类
 */
public class PostInformationDetail {
	private String infoid;	//资讯ID
	private Integer uid;	//会员ID
	public Integer getUid() {
		return uid;
	}
	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}
	public void setUid(Integer uid) {
		this.uid = uid;
	}
}
