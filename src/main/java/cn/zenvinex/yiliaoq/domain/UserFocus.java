/*
 * One focus area of a member: member ID, area ID, time and area name, all strings.
 */
package cn.zenvinex.yiliaoq.domain;

public class UserFocus {
	public String fcsUid;
	public String fcsAreaId;
	public String fcsDt;
	public String fcsAreaName;
}
