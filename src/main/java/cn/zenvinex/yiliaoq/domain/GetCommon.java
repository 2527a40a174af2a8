/*
 * Minimal reply with only a status code and message text.
 */
package cn.zenvinex.yiliaoq.domain;

public class GetCommon {
	public String errMsg;//提示信息
	public String code;//请求返回代码
}
