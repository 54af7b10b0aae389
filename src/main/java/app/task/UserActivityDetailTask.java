package app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.UserActivity;
import com.mobile.zhichun.free.util.HttpUtil;

/**
 * Asynchronous task for loading the detail info of a user activity.
 */
public class UserActivityDetailTask extends AsyncTask<String, Void, UserActivity> {

    /**
     * Appended to the path as is; a null id becomes "null".
     */
    private String activityId;
    private Context context;
    private final Listener listener;
    private Result errorResult;

    /**
     * Interface for the class that is calling the {@link UserActivityDetailTask} to use to notify
     * when the load is complete or an error has occurred.
     */
    public interface Listener {
        void onSuccess(UserActivity activity);
        void onError(Result result);
        void onCancelled();
    }

    /**
     * Create a new task for querying the detail of a user activity.
     */
    public UserActivityDetailTask(Context context, Listener listener, String activityId) {
        this.context = context;
        this.listener = listener;
        this.activityId = activityId;
    }


    /**
     * Replaces onPostExecute for a cancelled task.
     */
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
    protected UserActivity doInBackground(String... strings) {
        // Stays null on failure, so deliverResult skips onSuccess.
        UserActivity activity = null;
        HttpUtil util = new HttpUtil();
        // The result is used without a null check.
        Result result = util.doGet("/userActivity/detail/" + activityId);
        if (result.getStatus() == 200) {
            String activityJS = result.getEntity();
            activity = JSON.parseObject(activityJS,UserActivity.class);
        } else if (listener != null &&  result != null) {
            // Kept for onPostExecute, which reports it on the main thread.
            errorResult = result;
        }
        return activity;
    }

    @Override
    protected void onPostExecute(UserActivity activity) {
        deliverResult(activity);
    }

    /**
     * A null activity, from a failure or an empty parse, gives no callback here.
     */
    protected void deliverResult(UserActivity activity) {
        if (listener != null && activity != null) {
            listener.onSuccess(activity);
        } else if (listener != null && errorResult != null) {
            listener.onError(errorResult);
        }
    }

}
