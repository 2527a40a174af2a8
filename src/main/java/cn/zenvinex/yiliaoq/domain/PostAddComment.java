/*
 * Comment request. relid and content are write-only here: they have setters but no getters.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 发表评论请求实体类
 */
public class PostAddComment {
	private String uid;	//会员ID
	private String type;	//类型
	private String relid;	//相关ID
	private String content;	//评论内容
	public String getUid() {
		return uid;
	}
	public String getType() {
		return type;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setRelid(String relid) {
		this.relid = relid;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
