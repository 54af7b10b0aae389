/*
 * Shows the search field's delete button only while the field has focus and holds non-blank text;
 * losing focus or blank text hides it.
 */
package com.mobile.zhichun.free.activity;

import android.text.TextUtils;
import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final AddFriendsActivity activity;

    SearchFocusListener(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // After trimming, text made only of spaces counts as empty, which keeps the button hidden.
        String str = activity.searchView.getText().toString().trim();
        if (hasFocus && !TextUtils.isEmpty(str)) {
            activity.searchDelete.setVisibility(View.VISIBLE);
        } else {
            activity.searchDelete.setVisibility(View.GONE);
        }
    }
}
