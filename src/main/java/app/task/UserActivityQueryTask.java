package app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.UserActivity;
import com.mobile.zhichun.free.util.HttpUtil;

import java.util.ArrayList;

/**
 * Asynchronous task for loading the list of user activity.
 */
public class UserActivityQueryTask extends AsyncTask<String, Void, ArrayList<UserActivity>> {

    /**
     * Held but never read.
     */
    private Context context;
    private final Listener listener;
    private Result errorResult;

    /**
     * Interface for the class that is calling the {@link UserActivityQueryTask} to use to notify
     * when the load is complete or an error has occurred.
     */
    public interface Listener {
        void onSuccess(ArrayList<UserActivity> activities);
        void onError(Result result);
        void onCancelled();
    }

    /**
     * Create a new task for querying the list of user activity.
     */
    public UserActivityQueryTask(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Replaces onPostExecute for a cancelled task, so no list is delivered.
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
    protected ArrayList<UserActivity> doInBackground(String... strings) {
        ArrayList<UserActivity> activities = new ArrayList<UserActivity>();
        HttpUtil util = new HttpUtil();
        // The status is read before any null check, so a null result would throw here.
        Result result = util.doGet("/userActivity/query");
        if (result.getStatus() == 200) {
            String activityJS = result.getEntity();
            activities = (ArrayList<UserActivity>) JSON.parseArray(activityJS,UserActivity.class);
        } else {
            // Kept for onPostExecute, which reports it on the main thread.
            errorResult = result;
            // Null keeps deliverResult from calling onSuccess after an error.
            activities = null;
        }
        return activities;
    }

    @Override
    protected void onPostExecute(ArrayList<UserActivity> activities) {
        if (listener != null && errorResult != null) {
            listener.onError(errorResult);
        }
        deliverResult(activities);
    }

    /**
     * An empty list is still treated as success.
     */
    protected void deliverResult(ArrayList<UserActivity> activities) {
        if (listener != null && activities != null) {
            listener.onSuccess(activities);
        }
    }

}
