/*
 * Handles the camera button of the photo dialog. When external storage is mounted, it makes sure
 * the temp directory and temp.jpg exist, then starts the system camera with that file as output
 * under request code TAKE_PIC_RESULT; otherwise it shows a toast. DialogUtil.showPhotoDialog
 * creates it with the activity and the builder it dismisses.
 */
package com.mobile.zhichun.free.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.CustomAlertDialog;

import java.io.File;
import java.io.IOException;

/**
 * Camera拍照事件
 */
final class CameraCaptureListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final CustomAlertDialog.Builder dialog;

    CameraCaptureListener(Activity activity, CustomAlertDialog.Builder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File savedir = new File(DialogUtil.SAVE_CAMERA_SAVE_SDIR);
            if (!savedir.exists()) {
                savedir.mkdir();
            }
            // This is the same path as DialogUtil.SAVE_CAMERA_DIR, and every capture targets this
            // one file.
            File temFile = new File(DialogUtil.SAVE_CAMERA_SAVE_SDIR, "temp.jpg");
            if (!temFile.exists()) {
                try {
                    temFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    // If the file can't be created, the method returns before the dismiss at the
                    // end, so the dialog stays open.
                    return;
                }
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temFile));
            activity.startActivityForResult(intent, ConstantUtil.TAKE_PIC_RESULT);
        } else {
            ToastUtils.showShortToast(activity, activity.getResources().getString(R.string.no_sd_permission));
        }
        // Dismisses through the stored builder, not the onClick parameter, which shadows the field
        // of the same name.
        this.dialog.dismiss();
    }
}
