/*
 * Dialog handler that opens the camera for PostActivity. With external storage mounted, it makes
 * sure the save folder and temp.jpg exist, hands that file to the camera and starts it for result
 * with TAKE_PIC_RESULT. Without storage it shows a no-storage toast. The dialog is dismissed in
 * every case except a failed file creation, which returns early.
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

class CameraCaptureClickListener implements DialogInterface.OnClickListener
{
	final PostActivity activity;

	CameraCaptureClickListener(PostActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// if sd can be write
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			File savePath = new File(DialogUtil.SAVE_CAMERA_SAVE_SDIR);
			if (!savePath.exists())
			{
				savePath.mkdir();
			}

			File file = new File(DialogUtil.SAVE_CAMERA_SAVE_SDIR,
					"temp.jpg");
			if (!file.exists())
			{
				try
				{
					file.createNewFile();
				} catch (IOException e)
				{
					e.printStackTrace();
					return;
				}
			}

			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// With EXTRA_OUTPUT set, the camera writes the picture into temp.jpg at this path.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			activity.startActivityForResult(intent, ConstantUtil.TAKE_PIC_RESULT);
		} else
		{
			ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources()
					.getString(R.string.no_sd_permission));
		}

		dialog.dismiss();

	}

}
