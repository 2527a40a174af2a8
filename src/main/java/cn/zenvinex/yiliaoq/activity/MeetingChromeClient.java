/*
 * A WebChromeClient for MeetingActivity that keeps a reference to it and overrides no callbacks.
 */
package cn.zenvinex.yiliaoq.activity;

import android.webkit.WebChromeClient;

class MeetingChromeClient extends WebChromeClient {

    final MeetingActivity activity;

    MeetingChromeClient(MeetingActivity activity) {
        this.activity = activity;
    }



}
