/*
 * Adds a user activity on a worker thread, uploading its image first when one is given and storing
 * the resulting photo URL in the activity before the add request. The Result reaches the listener
 * through onPostExecute and deliverResult on the main thread.
 */
package app.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.UserActivity;
import com.mobile.zhichun.free.util.ConstantUtil;
import com.mobile.zhichun.free.util.HttpUtil;

/**
 * Asynchronous task for adding a user activity, uploading its image first if there is one.
 */
public class UserActivityAddTask extends AsyncTask<String, Void, Result> {

    private UserActivity activity;
    private Context context;
    private Bitmap image; // 上传图片
    private final UserActivityAddTask.Listener listener;

    /**
     * Interface for the class that is calling the {@link UserActivityAddTask} to use to notify
     * when the load is complete or an error has occurred.
     */
    public interface Listener {
        void onSuccess(Result result);
        void onError(Result result);
        void onCancelled();
    }

    /**
     * Create a new task.
     */
    public UserActivityAddTask(Context context, UserActivityAddTask.Listener listener, UserActivity activity, Bitmap image) {
        this.context = context;
        this.listener = listener;
        this.activity = activity;
        this.image = image;
    }


    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onCancelled();
        }
    }

    /**
     * The business logic that does the processing
     */
    @Override
    protected Result doInBackground(String... strings) {
        Result r = new Result();
        if (image != null) {
            HttpUtil util = new HttpUtil();
            String responseJS = util.uploadFile(image, context);
            Result result = JSON.parseObject(responseJS,Result.class);
            r = result;
            if (result.getStatus() == 200) {
                String newFileName = result.getEntity();
                // Only the first "#%#"-separated name in the upload entity forms the URL; for
                // example "x.jpg#%#y.jpg" yields the photo prefix plus /photos/x.jpg.
                String url = ConstantUtil.address("http://203.0.113.10") + "/photos/" + newFileName.split("#%#")[0];
                activity.setImgUrl(url);
                r = util.doPost("/userActivity/add", JSON.toJSONString(activity));
            } else {
                // A failed upload never sends the activity; the listener gets status 500 with the
                // upload_fail text.
                r.setStatus(500);
                r.setEntity(context.getResources().getString(R.string.upload_fail));
            }
        } else {
            HttpUtil util = new HttpUtil();
            if (activity != null) {
                r = util.doPost("/userActivity/add", JSON.toJSONString(activity));
            } else {
                // With no image and no activity nothing is sent, and status 412 with the re_input
                // text is returned.
                r.setStatus(412);
                r.setEntity(context.getResources().getString(R.string.re_input));
            }
        }
        return r;
    }

    @Override
    protected void onPostExecute(Result result) {
        deliverResult(result);
    }

    /**
     * Non-null Results of any status go to onSuccess; onError is reached only with a null Result,
     * which it passes on as null.
     */
    protected void deliverResult(Result result) {
        if (listener != null) {
            if (result != null) {
                listener.onSuccess(result);
            } else {
                listener.onError(result);
            }
        }
    }
}
