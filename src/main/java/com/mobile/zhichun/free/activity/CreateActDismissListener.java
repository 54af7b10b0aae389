/*
 * Button handler for a CreateAct dialog that dismisses the dialog and changes nothing else on the
 * activity.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class CreateActDismissListener implements DialogInterface.OnClickListener {

    final CreateActActivity activity;

    CreateActDismissListener(CreateActActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
