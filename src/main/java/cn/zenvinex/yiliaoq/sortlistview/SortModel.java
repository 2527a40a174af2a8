/*
 * Holds one list entry as plain string fields with no checks; PinyinComparator and the index bar
 * work from sortLetters, and the rest are stored as given.
 */
package cn.zenvinex.yiliaoq.sortlistview;

/**
 * One person in a letter-indexed list. sortLetters is the index letter ("A".."Z" or "#").
 */
public class SortModel {

	private String id;
	private String name;
	private String icon;
	private String org;
	/**
	 * PinyinComparator calls equals on it, so it must be set before sorting, using the same
	 * upper-case letters and "#" as the index bar.
	 */
	private String sortLetters;
	private String type;
	private String relationType;
	private String followType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getOrg() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}

	public void setFollowType(String followType) {
		this.followType = followType;
	}
}
