/*
 * Toggles the password clear button on each text change, hiding it when the field is empty and
 * showing it otherwise; the other two callbacks are no-ops.
 */
package com.mobile.zhichun.free.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class RegistNextSecondFieldWatcher implements TextWatcher {
    final RegistNextActivity activity;

    RegistNextSecondFieldWatcher(RegistNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Unlike the focus listener, this check does not trim, so typing only spaces makes the
        // button visible.
        if (TextUtils.isEmpty(text)) {
            this.activity.pwdDelete.setVisibility(View.GONE);
        } else {
            this.activity.pwdDelete.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

}
