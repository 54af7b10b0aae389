/*
 * Shows the nickname clear button only while the watched field holds text, updating on every
 * keystroke through onTextChanged; the before and after callbacks do nothing.
 */
package com.mobile.zhichun.free.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class RegistNextFirstFieldWatcher implements TextWatcher {
    final RegistNextActivity activity;

    RegistNextFirstFieldWatcher(RegistNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Tests the raw text without trimming, so a field holding only spaces still shows the
        // button.
        if (TextUtils.isEmpty(text)) {
            this.activity.nicknameDelete.setVisibility(View.GONE);
        } else {
            this.activity.nicknameDelete.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

}
