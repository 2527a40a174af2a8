/*
 * Contact upload reply: status code, error text and a count kept as a String.
 */
package cn.zenvinex.yiliaoq.domain;

public class GetUploadContact {
	public String code;
	public String errMsg;
	public String count;
}
