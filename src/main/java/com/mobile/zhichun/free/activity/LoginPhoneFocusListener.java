/*
 * Focus listener for the login phone field that shows the clear-phone button only when the field
 * gains focus with non-blank text. It hides the button otherwise, including on focus loss.
 */
package com.mobile.zhichun.free.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * 电话号码输入框焦点监听器
 */
class LoginPhoneFocusListener implements android.view.View.OnFocusChangeListener {

    final LoginActivity activity;

    /**
     * Construct an focus listener for phone number input field
     */
    LoginPhoneFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {

        // The text is trimmed, so input of only spaces hides the button.
        String phoneStr = activity.phoneInput.getText().toString().trim();
        if (hasFocus && !TextUtils.isEmpty(phoneStr)) {
            activity.clearPhoneButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearPhoneButton.setVisibility(View.GONE);
        }
    }
}
