/*
 * Reply to a favorite save: status code, message and one Favorate.
 */
package cn.zenvinex.yiliaoq.domain;

public class GetAddSave {

	public String errMsg;	//提示信息
	public String code;	//请求返回码
	public Favorate favor;
}
