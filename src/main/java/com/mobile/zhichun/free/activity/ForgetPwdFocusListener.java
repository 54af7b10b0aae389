/*
 * Focus listener that shows the verification code clear icon only while focus is gained and the
 * code field holds visible text.
 */
package com.mobile.zhichun.free.activity;

import android.text.TextUtils;
import android.view.View;

class ForgetPwdFocusListener
        implements android.view.View.OnFocusChangeListener {
    final ForgetPwdActivity activity;

    ForgetPwdFocusListener(ForgetPwdActivity activity) {
        super();
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean flag) {
        String s = activity.vercodeInput.getText().toString().trim();
        // The text is trimmed first, so a field of only spaces hides the icon; losing focus hides
        // it whatever the text.
        if (flag && !TextUtils.isEmpty(s)) {
            activity.numberDeleteImage.setVisibility(View.VISIBLE);
        } else {
            activity.numberDeleteImage.setVisibility(View.GONE);
        }
    }
}
