/*
 * Text watcher for the login password field that shows the clear-password button while the text is
 * non-empty and hides it when the text is empty.
 */
package com.mobile.zhichun.free.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class LoginPasswordTextWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginPasswordTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Unlike the focus listener, this checks the untrimmed text and ignores focus, so spaces
        // alone still show the button.
        if (TextUtils.isEmpty(s)) {
            activity.clearPwdButton.setVisibility(View.GONE);
        } else {
            activity.clearPwdButton.setVisibility(View.VISIBLE);
        }
    }

    public void afterTextChanged(Editable s) {

    }
}
