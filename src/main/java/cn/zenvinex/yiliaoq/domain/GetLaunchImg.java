/*
 * Launch image reply: code, message, one image ID and one Image.
 */
package cn.zenvinex.yiliaoq.domain;

public class GetLaunchImg {
	public String code;
	public String msg;
	public String imageid;
	public Image image;
}
