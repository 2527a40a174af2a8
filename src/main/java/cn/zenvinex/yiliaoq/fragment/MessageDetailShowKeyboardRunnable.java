/*
 * Toggles the soft keyboard for the detail screen's input view. toggleSoftInput shows the keyboard
 * if it is hidden and hides it if it is shown, so running this twice undoes the first call.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class MessageDetailShowKeyboardRunnable implements Runnable {
    final MessageDetailFragment fragment;

    MessageDetailShowKeyboardRunnable(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ((InputMethodManager) fragment.inputView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
