/*
 * On each focus change, shows the verification code clear button only if the field is focused and
 * its trimmed text is non-blank; otherwise the button is hidden.
 */
package com.mobile.zhichun.free.activity;

import android.text.TextUtils;
import android.view.View;

class RestPwdFirstFocusListener implements View.OnFocusChangeListener {
    final RestPwdActivity activity;

    RestPwdFirstFocusListener(RestPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Trimming makes whitespace-only input count as empty.
        String text = this.activity.vercodeInput.getText().toString().trim();
        if (hasFocus && !TextUtils.isEmpty(text)) {
            this.activity.vercodeDelete.setVisibility(View.VISIBLE);
        } else {
            this.activity.vercodeDelete.setVisibility(View.GONE);
        }

    }

}
