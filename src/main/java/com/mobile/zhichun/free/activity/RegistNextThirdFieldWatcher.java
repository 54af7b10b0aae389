/*
 * Keeps the invite code clear button in step with the field's contents on each change, hiding it
 * when empty and showing it otherwise; nothing happens before or after a change.
 */
package com.mobile.zhichun.free.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class RegistNextThirdFieldWatcher implements TextWatcher {
  final RegistNextActivity activity;

  RegistNextThirdFieldWatcher(RegistNextActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    // A single space counts as non-empty here.
    if (TextUtils.isEmpty(text)) {
      this.activity.codeDelete.setVisibility(View.GONE);
    } else {
      this.activity.codeDelete.setVisibility(View.VISIBLE);
    }

  }

  @Override
  public void afterTextChanged(Editable editable) {
  }

}
