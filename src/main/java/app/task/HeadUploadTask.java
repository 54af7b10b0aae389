package app.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.ConstantUtil;
import com.mobile.zhichun.free.util.HttpUtil;

/**
 * Asynchronous task for changing the head image: uploads the image, then sends its URL to
 * /access/headImg/edit and keeps it in the stored user data.
 */
public class HeadUploadTask extends AsyncTask<String, Void, Result> {

    private Context context;
    private Bitmap headBitmap;
    private final UploadListener listener;

    /**
     * Interface for the class that is calling the {@link HeadUploadTask} to use to notify
     * when the upload is complete or an error has occurred.
     */
    public interface UploadListener {
        void onSuccess();
        void onError(Result result);
        void onCancelled();
    }

    public HeadUploadTask(Context context, UploadListener listener, Bitmap headBitmap) {
        this.context = context;
        this.listener = listener;
        this.headBitmap = headBitmap;
    }

    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onCancelled();
        }
    }

    @Override
    protected Result doInBackground(String... strings) {
        HttpUtil util = new HttpUtil();
        Result result = JSON.parseObject(util.uploadFile(headBitmap, context), Result.class);
        if (result.getStatus() == 200) {
            // Like RegisterTask, only the first "#%#"-separated name is used.
            String url = ConstantUtil.PHOTO_URL + result.getEntity().split("#%#")[0];
            result = util.doPost("/access/headImg/edit", url);
            if (result.getStatus() == 200) {
                SysEnv.USER_DATA.setProfileimage(url);
                UserDataUtil.updateUserData(context, SysEnv.USER_DATA);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Result result) {
        if (listener != null) {
            if (result.getStatus() == 200) {
                listener.onSuccess();
            } else {
                listener.onError(result);
            }
        }
    }
}
