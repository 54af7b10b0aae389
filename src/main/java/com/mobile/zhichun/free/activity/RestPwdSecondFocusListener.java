/*
 * Shows the password clear button only when the password field gains or keeps focus with non-blank
 * trimmed text; any other focus change hides it.
 */
package com.mobile.zhichun.free.activity;

import android.text.TextUtils;
import android.view.View;

class RestPwdSecondFocusListener implements View.OnFocusChangeListener {
    final RestPwdActivity activity;

    RestPwdSecondFocusListener(RestPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Whitespace-only text is treated as empty.
        String text = this.activity.pwdInput.getText().toString().trim();
        if (hasFocus && !TextUtils.isEmpty(text)) {
            this.activity.pwdDelete.setVisibility(View.VISIBLE);
        } else {
            this.activity.pwdDelete.setVisibility(View.GONE);
        }

    }

}
