/*
 * Response carrying the meeting ID, with the usual code and message.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 获取会议ID
 */
public class GetCid {
	public String code;	//请求返回码
	public String errMsg;	//提示信息
	public String cid;	//会议ID
}
