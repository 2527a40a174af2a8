/*
 * Code check reply: status code, error text and the isvalid flag.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 验证码校验
 * 
 */
public class GetCodeConfirm {
	public String errMsg;
	public String code;
	public boolean isvalid;
}
