/*
 * Text watcher for the login phone field that toggles the clear-phone button on each change:
 * hidden when the text is empty, visible otherwise.
 */
package com.mobile.zhichun.free.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 电话号码输入文本监听器
 * */
class LoginPhoneTextWatcher implements TextWatcher {

    final LoginActivity activity;
    LoginPhoneTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The raw text is tested without trimming or a focus check, so a single space makes the
        // button visible.
        if (TextUtils.isEmpty(s)) {
            activity.clearPhoneButton.setVisibility(View.GONE);
        } else {
            activity.clearPhoneButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
