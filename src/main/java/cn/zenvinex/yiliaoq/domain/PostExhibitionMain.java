/*
 * Exhibition home request with only the meeting ID.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 展厅首页请求实体类
 */
public class PostExhibitionMain {
	private String cid;	//会议ID
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
}
