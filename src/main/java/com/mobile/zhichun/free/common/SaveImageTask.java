/*
 * Writes a bitmap as a JPEG to ConstantUtil.IMAGE_SAVE_PATH off the main thread, then toasts the
 * outcome. The background step records the file name in the DragImageView's savedFileName, or null
 * on failure. The post-execute step on the main thread reads that same field to pick the message.
 */
package com.mobile.zhichun.free.common;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.mobile.zhichun.free.util.ConstantUtil;
import com.mobile.zhichun.free.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

class SaveImageTask extends AsyncTask<Void, Void, Void>{
	final Bitmap bitmap;
	final DragImageView imageView;

	SaveImageTask(DragImageView imageView, Bitmap bitmap) {
		
		this.imageView = imageView;
		this.bitmap = bitmap;
	}

	@Override
    protected Void doInBackground(Void[] params) {
        return saveBitmap(params);
    }

	@Override
    protected void onPostExecute(Void result) {
        showSaveResult(result);
        return;
    }
    
	protected Void saveBitmap(Void[] params) {
        File dir = new File(ConstantUtil.IMAGE_SAVE_PATH);
        if (!dir.exists())
            dir.mkdirs();
        try {
            // Named after the current time in milliseconds, for example 1234567890123.jpg, so
            // saves made in different milliseconds don't overwrite each other.
            this.imageView.savedFileName = (System.currentTimeMillis() + ".jpg");
            FileOutputStream stream = new FileOutputStream(dir.getPath() + "/" + this.imageView.savedFileName);
            // Quality 100 keeps the most detail. A false return from compress marks the save as
            // failed.
            if (!this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream))
                this.imageView.savedFileName = null;
            stream.close();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            this.imageView.savedFileName = null;
        }
        return null;
    }

	protected void showSaveResult(Void result) {
        super.onPostExecute(result);
        if (this.imageView.savedFileName == null) {
            ToastUtils.showShortToast(this.imageView.context, "图片保存失败");
            return;
        }
        ToastUtils.showShortToast(this.imageView.context, "图片已保存在" + ConstantUtil.IMAGE_SAVE_PATH + "/" + this.imageView.savedFileName);
    }
}
