/*
 * Guide images reply: code, message, one image ID string and the Image entries.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

public class GetGuideImages {
	public String code;
	public String msg;
	public String imageids;
	public List<Image> image;
}
