/*
 * Starts the system camera so it writes its photo to a fixed temp.jpg under the camera save
 * directory. The capture returns to the activity's onActivityResult with request code
 * TAKE_PIC_RESULT. Without mounted external storage it shows a no-permission toast instead.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.util.ConstantUtil;
import com.mobile.zhichun.free.util.DialogUtil;
import com.mobile.zhichun.free.util.ToastUtils;

import java.io.File;
import java.io.IOException;

class CreateActCameraListener implements DialogInterface.OnClickListener {

    final CreateActActivity activity;

    CreateActCameraListener(CreateActActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // mkdir creates only the last directory level, so the parent path must already exist.
            File dir = new File(DialogUtil.SAVE_CAMERA_SAVE_SDIR);
            if (!dir.exists()) {
                dir.mkdir();
            }
            // The same file name is reused on every capture, so each new photo overwrites the
            // previous one.
            File file = new File(DialogUtil.SAVE_CAMERA_SAVE_SDIR, "temp.jpg");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    // If creating the file fails, the method returns here before dialog.dismiss()
                    // is reached.
                    return;
                }
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to this file rather than return a
            // thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            activity.startActivityForResult(intent, ConstantUtil.TAKE_PIC_RESULT);
        } else {
            ToastUtils.showShortToast(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.no_sd_permission));
        }
        dialog.dismiss();
    }
}
