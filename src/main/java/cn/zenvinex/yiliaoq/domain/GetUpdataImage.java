/*
 * Image upload reply: status code, message and one ImagePost per image, where every value,
 * including size, order and IDs, is a String.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

public class GetUpdataImage {
	public String code;//请求返回码
	public String errMsg;//提示信息
	public List<ImagePost> image;
	
	public class ImagePost{
		public String imgId;
		public String imgUid;
		public String imgDt;
		public String imgSize;
		public String imgName;
		public String imgType;
		public String imgUrl;
		public String imgRelId;
		public String imgOrder;
	}

}
