/*
 * Live-list request carrying the meeting ID and a search keyword.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 直播列表请求实体类
 */
public class PostLive {
	private String cid;	//会议ID
	private String keyword;	//搜索关键字
	public String getCid() {
		return cid;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
