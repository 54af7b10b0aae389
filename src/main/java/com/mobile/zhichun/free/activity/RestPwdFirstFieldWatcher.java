/*
 * Shows the verification code clear button while the field has text and hides it once the field
 * becomes empty, reacting only in onTextChanged.
 */
package com.mobile.zhichun.free.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class RestPwdFirstFieldWatcher implements TextWatcher {
    final RestPwdActivity activity;

    RestPwdFirstFieldWatcher(RestPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Untrimmed test: a field holding only spaces keeps the button visible, whereas the focus
        // listener would hide it.
        if (TextUtils.isEmpty(text)) {
            this.activity.vercodeDelete.setVisibility(View.GONE);
        } else {
            this.activity.vercodeDelete.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

}
