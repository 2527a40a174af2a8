/*
 * Scrolls ContactActivity's contact list to the first friend under the touched side-bar letter.
 */
package cn.zenvinex.yiliaoq.activity;

import cn.zenvinex.yiliaoq.sortlistview.SideBar;

/**
 * 通讯录字母索引：跳到该字母的第一位好友
 */
class ContactLetterListener implements SideBar.SideBarListener {

	final ContactActivity activity;

	ContactLetterListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// An empty s would throw at charAt(0). A return of -1 means no friend has that letter, and
		// the list stays put.
		int position = activity.sortAdapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			// Adapter positions exclude header rows, so the header count is added: with one
			// header, adapter position 4 becomes list position 5.
			activity.contactList.setSelection(position + activity.contactList.getHeaderViewsCount());
		}
	}
}
