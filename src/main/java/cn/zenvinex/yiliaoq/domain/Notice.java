/*
 * Holds a notice with a title, two content strings and a send time, all behind plain getters and
 * setters. sendDt is a boxed Long, so it may be null, and unboxing a null into a long throws
 * NullPointerException.
 */
package cn.zenvinex.yiliaoq.domain;

public class Notice {
	private String aContent;
	private String iContent;
	private String aTitle;
	private Long sendDt;
	public Long getSendDt() {
		return sendDt;
	}
	public String getaContent() {
		return aContent;
	}
	public String getaTitle() {
		return aTitle;
	}
	public String getiContent() {
		return iContent;
	}
	public void setSendDt(Long sendDt) {
		this.sendDt = sendDt;
	}
	public void setaContent(String aContent) {
		this.aContent = aContent;
	}
	public void setaTitle(String aTitle) {
		this.aTitle = aTitle;
	}
	public void setiContent(String iContent) {
		this.iContent = iContent;
	}
	
	
}
