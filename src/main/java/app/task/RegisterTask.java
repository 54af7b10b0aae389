/*
 * Registers a user on a worker thread, first uploading an avatar bitmap when one is given and
 * putting its photo URL into the request. The returned Result reaches the listener through
 * onPostExecute and deliverResult on the main thread.
 */
package app.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.model.RegisterRequest;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.ConstantUtil;
import com.mobile.zhichun.free.util.HttpUtil;

/**
 * Asynchronous task for registering a user, uploading the avatar first if there is one.
 */
public class RegisterTask extends AsyncTask<String, Void, Result> {

    private RegisterRequest request;
    private Context context;
    private Bitmap avatar; // 上传头像图片
    private final RegisterTask.Listener listener;

    /**
     * Interface for the class that is calling the {@link RegisterTask} to use to notify
     * when the load is complete or an error has occurred.
     */
    public interface Listener {
        void onSuccess(Result result);
        void onError();
        void onCancelled();
    }

    /**
     * Create a new task.
     */
    public RegisterTask(Context context, RegisterTask.Listener listener, RegisterRequest request, Bitmap avatar) {
        this.context = context;
        this.listener = listener;
        this.request = request;
        this.avatar = avatar;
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
        if (avatar != null) {
            HttpUtil util = new HttpUtil();
            String json = util.uploadFile(avatar, context);
            Result result = JSON.parseObject(json,Result.class);
            r = result;
            // Only the first "#%#"-separated file name is used. The URL is stored in the shared
            // SysEnv.USER_DATA and saved through UserDataUtil before registering, so the local
            // profile image changes even if registration then fails.
            if (result.getStatus() == 200) {
                String newFileName = result.getEntity();
                String url = ConstantUtil.address("http://203.0.113.10") + "/photos/" + newFileName.split("#%#")[0];
                SysEnv.USER_DATA.setProfileimage(url);
                UserDataUtil.updateUserData(context, SysEnv.USER_DATA);
                request.setHeadImg(url);
                r = util.doPost("/access/open/register", JSON.toJSONString(request));
            } else {
                // A failed upload skips registration entirely and reports status 500 with the
                // upload_fail text.
                r.setStatus(500);
                r.setEntity(context.getResources().getString(R.string.upload_fail));
            }
        } else {
            HttpUtil util = new HttpUtil();
            if (request != null) {
                r = util.doPost("/access/open/register", JSON.toJSONString(request));
            } else {
                // Without an avatar, a null request is never sent; status 412 with the re_input
                // text is returned instead.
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
     * Every non-null Result, including 412 and 500 ones, goes to onSuccess, so the listener must
     * check its status; onError carries no Result and fires only for null.
     */
    protected void deliverResult(Result result) {
        if (listener != null) {
            if (result != null) {
                listener.onSuccess(result);
            } else {
                listener.onError();
            }
        }
    }
}
