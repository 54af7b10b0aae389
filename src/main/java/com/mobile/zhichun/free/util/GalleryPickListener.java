/*
 * Handles the gallery button of the photo dialog: it starts the system image picker under request
 * code CHOOSE_PIC_RESULT, then dismisses the dialog through the stored builder.
 */
package com.mobile.zhichun.free.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.mobile.zhichun.free.common.CustomAlertDialog;

/**
 * 图片选择事件监听
 */
final class GalleryPickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final CustomAlertDialog.Builder dialog;

    GalleryPickListener(Activity activity, CustomAlertDialog.Builder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Unlike the camera path, no storage check runs here; the picked image comes back as a
        // content URI in the result Intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, ConstantUtil.CHOOSE_PIC_RESULT);
        this.dialog.dismiss();
    }
}
