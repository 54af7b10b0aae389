/*
 * Text watcher that hides the number clear icon while the text is empty and shows it as soon as
 * any character is typed.
 */
package com.mobile.zhichun.free.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ForgetPwdTextWatcher
        implements TextWatcher {
    final ForgetPwdActivity activity;

    ForgetPwdTextWatcher(ForgetPwdActivity activity) {
        super();
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence s, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence s, int i, int j, int k) {
        // No trimming happens here, unlike the focus listener, so a single typed space already
        // shows the icon.
        if (TextUtils.isEmpty(s)) {
            activity.numberDeleteImage.setVisibility(View.GONE);
        } else {
            activity.numberDeleteImage.setVisibility(View.VISIBLE);
        }
    }
}
