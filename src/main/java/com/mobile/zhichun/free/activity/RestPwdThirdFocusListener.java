/*
 * Shows the repeat-password clear button only while that field is focused and its trimmed text is
 * non-blank; leaving the field hides it.
 */
package com.mobile.zhichun.free.activity;

import android.text.TextUtils;
import android.view.View;

class RestPwdThirdFocusListener implements View.OnFocusChangeListener {
    final RestPwdActivity activity;

    RestPwdThirdFocusListener(RestPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // After trimming, whitespace-only input counts as empty and hides the button.
        String text = this.activity.pwdTwiceInput.getText().toString().trim();
        if (hasFocus && !TextUtils.isEmpty(text)) {
            this.activity.pwdTwiceDelete.setVisibility(View.VISIBLE);
        } else {
            this.activity.pwdTwiceDelete.setVisibility(View.GONE);
        }

    }

}
