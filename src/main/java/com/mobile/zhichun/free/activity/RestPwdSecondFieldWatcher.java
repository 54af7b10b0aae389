/*
 * Shows the password clear button while the password field has any text and hides it when the
 * field is emptied, checking on every change.
 */
package com.mobile.zhichun.free.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class RestPwdSecondFieldWatcher implements TextWatcher {
    final RestPwdActivity activity;

    RestPwdSecondFieldWatcher(RestPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // No trim here, so input of only spaces still shows the button.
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
