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
public class UserActivityByDateTask extends AsyncTask<String, Void, ArrayList<UserActivity>> {

    private Context context;
    private final Listener listener;
    private Result errorResult;
    /**
     * Passed straight into the URL path; no range is checked.
     */
    private int page;
    /**
     * Put into the path as is, so its format must match what the server expects.
     */
    private String date;

    /**
     * Interface for the class that is calling the {@link UserActivityByDateTask} to use to notify
     * when the load is complete or an error has occurred.
     */
    public interface Listener {
        void onSuccess(ArrayList<UserActivity> activities);
        void onError(Result result);
        void onCancelled();
    }

    /**
     * Create a new task for querying the list of user activity of a date.
     *
     * @param date 查询具体日期
     * @param page 页数
     */
    public UserActivityByDateTask(Context context, Listener listener, String date, int page) {
        this.context = context;
        this.listener = listener;
        this.page = page;
        this.date = date;
    }


    /**
     * Runs instead of onPostExecute once the task is cancelled.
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
        // The path is built as date/page, e.g. "2/3" for a date of "2" and page 3; a null date
        // becomes the text "null".
        Result result = util.doGet("/userActivity/queryByDate/" + date + "/" + page);
        if (result.getStatus() == 200) {
            String activityJS = result.getEntity();
            activities = (ArrayList<UserActivity>) JSON.parseArray(activityJS,UserActivity.class);
        } else {
            // Kept for onPostExecute, which reports it on the main thread.
            if (listener != null &&  result != null) {
                errorResult = result;
            }
            // Returns null so that only onError is reported.
            activities = null;
        }
        return activities;
    }

    @Override
    protected void onPostExecute(ArrayList<UserActivity> activities) {
        deliverResult(activities);
    }

    /**
     * Only a null list is suppressed.
     */
    protected void deliverResult(ArrayList<UserActivity> activities) {
        if (listener != null && activities != null) {
            listener.onSuccess(activities);
        } else if (listener != null && errorResult != null) {
            listener.onError(errorResult);
        }
    }

}
