/*
 * Holds one day's conference entry with every value, including times, coordinates, counts and IDs,
 * kept as a String, so callers parse numbers and dates themselves.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 每日会议item
 */
public class ConferenceItem {
	public String cAddress;
	public String cArea;
	public String cAreaId;
	public String cBuilding;
	public String cCode;
	public String cCreateDt;
	public String cCreateUid;
	public String cEndDt;
	public String cFavorNum;
	public String cFocusFl;
	public String cIcon;
	public String cId;
	public String cLat;
	public String cLng;
	public String cMainroom;  //主会议室
	public String cOrg;
	public String cOtherroom;  //分会议室
	public String cPicture;
	public String cQrcode;
	public String cSponsor;
	public String cStartDt;
	public String cTel;
	public String cTitle;
	public String cType;
	public String conDay;
}
