/*
 * Draw-list request. cid and uid are boxed and may be null, while showid is a primitive that
 * defaults to 0.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 抽奖列表请求实体类
 */
public class PostLuck {
	private Integer cid;	//会议ID
	private Integer uid;	//会员ID
	private int showid;	//展位ID
	public Integer getCid() {
		return cid;
	}
	public Integer getUid() {
		return uid;
	}
	public void setCid(Integer cid) {
		this.cid = cid;
	}
	public void setUid(Integer uid) {
		this.uid = uid;
	}
	public void setShowid(int showid) {
		this.showid = showid;
	}
}
