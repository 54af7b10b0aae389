/*
 * Shows the invite code clear button only while the invite code field is focused and holds
 * non-blank trimmed text; losing focus hides it.
 */
package com.mobile.zhichun.free.activity;

import android.text.TextUtils;
import android.view.View;

class RegistNextSecondFocusListener implements View.OnFocusChangeListener {
    final RegistNextActivity activity;

    RegistNextSecondFocusListener(RegistNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // After this trim, whitespace-only input counts as empty.
        String text = this.activity.inviteCodeInput.getText().toString().trim();
        if (hasFocus && !TextUtils.isEmpty(text)) {
            this.activity.codeDelete.setVisibility(View.VISIBLE);
        } else {
            this.activity.codeDelete.setVisibility(View.GONE);
        }

    }

}
