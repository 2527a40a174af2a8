/*
 * Exhibition home response: carousel images, booth list and video resources together.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 展厅首页JSON实体类
 */
public class GetExhibisitionMain {
	public String code;	//请求返回码
	public String errMsg;	//提示信息
	public List<Image> image;	//轮播图片
	public List<ConShow> conshow;	//展位
	public List<Media> media;	//视频
}
