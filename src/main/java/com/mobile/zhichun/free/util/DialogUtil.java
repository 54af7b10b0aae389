/*
 * Builds and shows the photo-source dialog. The positive button starts the camera through
 * CameraCaptureListener and the negative button opens the gallery through GalleryPickListener;
 * each listener gets the activity and the builder so it can dismiss the dialog.
 */
package com.mobile.zhichun.free.util;

import android.app.Activity;
import android.os.Environment;

import com.mobile.zhichun.free.common.CustomAlertDialog;

/**
 * Dialog工具类
 *
 */
public class DialogUtil {
    /**
     * SDCard保存显示
     */
    public static final String SAVE_CAMERA_SAVE_SDIR = Environment
            .getExternalStorageDirectory()
            + "/free/temple";
    /**
     * The file inside SAVE_CAMERA_SDIR that CameraCaptureListener creates and hands to the camera
     * as its output.
     */
    public static final String SAVE_CAMERA_DIR = Environment
            .getExternalStorageDirectory()
            + "/free/temple/temp.jpg";


    public static void showPhotoDialog(Activity activity, String title, String pos, String neg) {
        CustomAlertDialog.Builder dialog = new CustomAlertDialog.Builder(activity);
        dialog.setMessage(title);
        dialog.setPositiveButton(pos, new CameraCaptureListener(activity, dialog));
        dialog.setNegativeButton(neg, new GalleryPickListener(activity, dialog));
        dialog.create().show();
    }
}
