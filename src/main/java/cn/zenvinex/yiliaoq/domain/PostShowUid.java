/*
 * Booth-detail request holding only the booth ID.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 展位详细请求实体类
 */
public class PostShowUid {
	private String show_id;	//展位ID
	public String getShow_id() {
		return show_id;
	}
	public void setShow_id(String show_id) {
		this.show_id = show_id;
	}
}
