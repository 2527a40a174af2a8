/*
 * Version check reply: version string, a URL, code and message.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 获取版本更新信息
 */
public class GetVersion {
	public String version;
	public String url;
	public String code;
	public String msg;
}
