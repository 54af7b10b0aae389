/*
 * Starts a search on the add-friends screen from the keyboard: the IME search action or an Enter
 * key event passes the trimmed text to the activity's search method and consumes the event.
 */
package com.mobile.zhichun.free.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final AddFriendsActivity activity;

    SearchEditorActionListener(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int action, KeyEvent event) {
        boolean consumed = false;

        // The KeyEvent can be null for editor actions, so it is checked before its key code is
        // read.
        if (action == EditorInfo.IME_ACTION_SEARCH || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            String phoneNo = view.getText().toString().trim();
            activity.search(phoneNo);
            consumed = true;

        }

        return consumed;
    }
}
