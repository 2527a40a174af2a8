/*
 * Holds the detail of one news item: text, icons, circle, counters, time and the current praise
 * ID. The fields are public and also wrapped by plain getters and setters, but infoSummary and
 * infoCurPraiseId have no accessor here, so code reads and writes them through the fields
 * directly.
 */
package cn.zenvinex.yiliaoq.domain;

/**
 * 动态资讯详细
 *
 */
public class Coninfo{
	public String infoHlFl;//	醒目图片是否为高亮字体
	public String infoDesc;
	public int infoId;
	public int infoUid;
	public String infoType;
	public String infoIcon; //图片地址头像
	public String infoTitle;//标题
	public int infoCid;//圈子
	public int infoViewNum;//浏览量
	public int infoUpNum;//点赞数量
	public int infoOrder;//顺序
	public int infoFavorNum;//收藏
	public int infoComtNum;//评论
	/**
	 * Stored as a long; its unit and time zone are whatever the producer sets.
	 */
	public long infoDt;//时间
	public String infoSummary;//摘要
	public String infoSign;//标记
	/**
	 * An int field, so it reads 0 when no value was ever assigned.
	 */
	public int infoCurPraiseId; //点赞ID
	/**
	 * Kept apart from infoIcon, with its own accessor pair, so the two images can differ.
	 */
	public String imgUrl;
	
	/**
	 * Each getter returns the field as it stands, so a null string or a zero count passes straight
	 * through.
	 */
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getInfoHlFl() {
		return infoHlFl;
	}
	public String getInfoDesc() {
		return infoDesc;
	}
	public int getInfoId() {
		return infoId;
	}
	public int getInfoUid() {
		return infoUid;
	}
	public String getInfoType() {
		return infoType;
	}
	public String getInfoIcon() {
		return infoIcon;
	}
	public String getInfoTitle() {
		return infoTitle;
	}
	public int getInfoCid() {
		return infoCid;
	}
	public int getInfoViewNum() {
		return infoViewNum;
	}
	public int getInfoUpNum() {
		return infoUpNum;
	}
	public int getInfoOrder() {
		return infoOrder;
	}
	public int getInfoFavorNum() {
		return infoFavorNum;
	}
	public int getInfoComtNum() {
		return infoComtNum;
	}
	public long getInfoDt() {
		return infoDt;
	}
	public String getInfoSign() {
		return infoSign;
	}
	/**
	 * Setters assign without checks: null strings, negative counts and duplicate IDs are all
	 * accepted.
	 */
	public void setInfoHlFl(String infoHlFl) {
		this.infoHlFl = infoHlFl;
	}
	public void setInfoDesc(String infoDesc) {
		this.infoDesc = infoDesc;
	}
	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}
	public void setInfoUid(int infoUid) {
		this.infoUid = infoUid;
	}
	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}
	public void setInfoIcon(String infoIcon) {
		this.infoIcon = infoIcon;
	}
	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}
	public void setInfoCid(int infoCid) {
		this.infoCid = infoCid;
	}
	public void setInfoViewNum(int infoViewNum) {
		this.infoViewNum = infoViewNum;
	}
	public void setInfoUpNum(int infoUpNum) {
		this.infoUpNum = infoUpNum;
	}
	public void setInfoOrder(int infoOrder) {
		this.infoOrder = infoOrder;
	}
	public void setInfoFavorNum(int infoFavorNum) {
		this.infoFavorNum = infoFavorNum;
	}
	public void setInfoComtNum(int infoComtNum) {
		this.infoComtNum = infoComtNum;
	}
	public void setInfoDt(long infoDt) {
		this.infoDt = infoDt;
	}
	public void setInfoSign(String infoSign) {
		this.infoSign = infoSign;
	}
	
}
