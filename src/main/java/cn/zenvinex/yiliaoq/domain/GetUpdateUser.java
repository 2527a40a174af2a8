/*
 * User update reply: code, message and the profile in a field named User.
 */
package cn.zenvinex.yiliaoq.domain;

public class GetUpdateUser {
	public String code;
	public String msg;
	public GetUserDetailInformation.User User;
}
