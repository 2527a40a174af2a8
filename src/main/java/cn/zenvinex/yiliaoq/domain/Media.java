package cn.zenvinex.yiliaoq.domain;

import java.io.Serializable;

/**
 * 资源JSON实体类
 *
 */
public class Media implements Serializable{
	/**
	 * Serializable with no explicit serialVersionUID, so adding or renaming a field changes the
	 * computed id. Copies serialised before the change then fail to read.
	 */
	public int crId;//	主键ID
	public String crType;//	资源类型
	public String crTitle;//	标题
	public String crAuthor;//	作者
	public String crAuthororg;//	作者单位
	public String crAreaId;//	专业ID
	public String crVersion;//	版本号
	public String crPptdir;//	PPT路径
	public String crPptpostfix;//	PPT缩略图后缀
	public String crPptsum;// 图片张数
	public String crVideodir;	//视频URL
	public String crVideopic;//	视频缩略图
	public int crViewnum;//	浏览量
	public int crDlnum;//	下载量
	public int crCalid;//	专家所属会议ID
	public long crCreatedt;//	创建时间
	public String crVideoIos;//	iOS视频URL地址
	
}
