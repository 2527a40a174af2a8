/*
 * Host detail reply: status code, error text, one Person and Concalendar entries.
 */
package cn.zenvinex.yiliaoq.domain;

import java.util.List;

public class GetHosterDetail {
	public String code;
	public String errMsg;
	public Person person;
	public List<Concalendar> concalendar;
}
