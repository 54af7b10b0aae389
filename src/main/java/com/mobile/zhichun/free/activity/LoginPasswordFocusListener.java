/*
 * Focus listener for the login password field that shows the clear-password button only while the
 * field has focus and holds non-blank text.
 */
package com.mobile.zhichun.free.activity;

import android.text.TextUtils;
import android.view.View;

class LoginPasswordFocusListener implements android.view.View.OnFocusChangeListener {

    final LoginActivity activity;

    LoginPasswordFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {

            // The text is trimmed, so input of only spaces counts as empty here.
            String pwdStr = activity.passwordInput.getText().toString().trim();
            if (hasFocus && !TextUtils.isEmpty(pwdStr)) {
                activity.clearPwdButton.setVisibility(View.VISIBLE);
            } else {
                activity.clearPwdButton.setVisibility(View.GONE);
            }

    }
}
