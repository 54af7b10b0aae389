/*
 * Shows the repeat-password clear button while the second password field has text and hides it
 * when the field is empty, reacting on each change.
 */
package com.mobile.zhichun.free.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class RestPwdThirdFieldWatcher implements TextWatcher {
    final RestPwdActivity activity;

    RestPwdThirdFieldWatcher(RestPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Raw text, not trimmed, so a lone space keeps the button visible.
        if (TextUtils.isEmpty(text)) {
            this.activity.pwdTwiceDelete.setVisibility(View.GONE);
        } else {
            this.activity.pwdTwiceDelete.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

}
