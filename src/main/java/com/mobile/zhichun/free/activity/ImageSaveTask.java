package com.mobile.zhichun.free.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.mobile.zhichun.free.util.ConstantUtil;
import com.mobile.zhichun.free.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 用于将图片保存到本地
 * */
class ImageSaveTask extends AsyncTask<Void, Void, Void> {

    final ImageViewerActivity activity;

    final Bitmap bitmap;
    /**
     * create an image save task
     * @param bitmap the image bitmap to save
     * */
    ImageSaveTask(ImageViewerActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Creates the save directory, including parents, on first use.
        File file = new File(ConstantUtil.IMAGE_SAVE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        try{
            // The file name is the current time in milliseconds, and is stored on the activity so
            // onPostExecute can name it in the toast.
            activity.savedFileName = System.currentTimeMillis() + ".jpg";
            FileOutputStream stream = new FileOutputStream(file.getPath() + "/" + activity.savedFileName);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream))
                activity.savedFileName = null;
            // The stream is closed only on success; on an exception the error is printed, the name
            // is cleared and the toast says that saving failed.
            stream.close();
        }catch(Exception e){
            e.printStackTrace();
            activity.savedFileName = null;
        }
        return null;
    }
    @Override
    protected void onPostExecute(Void result){
        super.onPostExecute(result);
        if (activity.savedFileName == null) {
            ToastUtils.showShortToast(activity.getApplicationContext(), "图片保存失败");
            return;
        }
        ToastUtils.showShortToast(activity.getApplicationContext(), "图片已保存在"
                + ConstantUtil.IMAGE_SAVE_PATH + "/" + activity.savedFileName);
    }
}
