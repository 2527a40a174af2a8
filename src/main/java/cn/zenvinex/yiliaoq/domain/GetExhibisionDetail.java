/*
 * Booth detail response that combines the company, the booth, its pictures and one map image.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

/**
 * 展位详细JSON实体类
 */
public class GetExhibisionDetail {
	public String code;	//请求返回码
	public String errMsg;	//提示信息
	public Company company;	//企业
	public ConShow conshow;	//展位
	public List<Image> image;	//展位图片
	public Image map;	//展位地图
}
