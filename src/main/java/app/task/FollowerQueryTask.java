package app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

import java.util.ArrayList;

/**
 * Asynchronous task for loading the list of followers.
 */
public class FollowerQueryTask extends AsyncTask<String, Void, ArrayList<Relation>> {

    /**
     * Held but never read.
     */
    private Context context;
    private final Listener listener;
    private Result errorResult;

    /**
     * Interface for the class that is calling the {@link FollowerQueryTask} to use to notify
     * when the load is complete or an error has occurred.
     */
    public interface Listener {
        void onSuccess(ArrayList<Relation> relations);
        void onError(Result result);
        void onCancelled();
    }

    /**
     * Create a new task for querying the list of followers.
     */
    public FollowerQueryTask(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Runs on the main thread in place of onPostExecute when the task is cancelled.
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
    protected ArrayList<Relation> doInBackground(String... strings) {
        ArrayList<Relation> relations = new ArrayList<Relation>();
        HttpUtil util = new HttpUtil();
        // The status is read before the result is checked for null.
        Result result = util.doGet("/relation/queryMyFollower");
        if (result.getStatus() == 200) {
            String relationsJS = result.getEntity();
            relations = (ArrayList<Relation>) JSON.parseArray(relationsJS,Relation.class);
        } else {
            // Kept for delivery on the main thread.
            if (listener != null &&  result != null) {
                errorResult = result;
            }
            // Null here means only onError reaches the listener.
            relations = null;
        }
        return relations;
    }

    @Override
    protected void onPostExecute(ArrayList<Relation> relations) {
        deliverResult(relations);
    }

    /**
     * An empty list still counts as success; only null is skipped.
     */
    protected void deliverResult(ArrayList<Relation> relations) {
        if (listener != null && relations != null) {
            listener.onSuccess(relations);
        } else if (listener != null && errorResult != null) {
            listener.onError(errorResult);
        }
    }

}
