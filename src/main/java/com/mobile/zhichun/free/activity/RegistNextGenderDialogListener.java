/*
 * Handles the gender choice dialog by dismissing it, storing the code "male" on the activity and
 * showing the localized man label in the gender field; the clicked index is not consulted.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

import com.mobile.zhichun.free.R;

class RegistNextGenderDialogListener implements DialogInterface.OnClickListener {
    final RegistNextActivity activity;

    RegistNextGenderDialogListener(RegistNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.gender = "male";
        this.activity.genderInput.setText(this.activity.getResources().getString(R.string.man));
    }

}
