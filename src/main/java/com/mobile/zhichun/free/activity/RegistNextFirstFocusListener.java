/*
 * Shows the password clear button only while the password field has focus and non-blank trimmed
 * text, and hides it whenever focus leaves.
 */
package com.mobile.zhichun.free.activity;

import android.text.TextUtils;
import android.view.View;

class RegistNextFirstFocusListener implements View.OnFocusChangeListener {
    final RegistNextActivity activity;

    RegistNextFirstFocusListener(RegistNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Trimmed, so a field of only spaces hides the button on focus.
        String text = this.activity.pwdInput.getText().toString().trim();
        if (hasFocus && !TextUtils.isEmpty(text)) {
            this.activity.pwdDelete.setVisibility(View.VISIBLE);
        } else {
            this.activity.pwdDelete.setVisibility(View.GONE);
        }

    }

}
