/*
 * Favorites list reply: the Favorate entries plus status code and message.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

public class GetSaveList {
	public List<Favorate> favor;
    public String code;//请求返回码	
    public String errMsg;		//提示信息
}
