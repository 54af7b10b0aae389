package com.mobile.zhichun.free.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.mobile.zhichun.free.util.ConstantUtil;

/**
 * Album choice of an image picker dialog (CreateActActivity, PostActivity): opens the gallery with
 * request code 1, read back in the screen's onActivityResult.
 */
class PhotoAlbumClickListener implements DialogInterface.OnClickListener {

	final Activity activity;

	PhotoAlbumClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, ConstantUtil.CHOOSE_PIC_RESULT);
		dialog.dismiss();
	}
}
