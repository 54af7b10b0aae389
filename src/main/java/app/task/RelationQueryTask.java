package app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

import java.util.ArrayList;

/**
 * Asynchronous task for loading the list of relation.
 */
public class RelationQueryTask extends AsyncTask<String, Void, ArrayList<Relation>> {

    /**
     * Held but never read.
     */
    private Context context;
    private final Listener listener;
    private Result errorResult;

    /**
     * Interface for the class that is calling the {@link RelationQueryTask} to use to notify
     * when the load is complete or an error has occurred.
     */
    public interface Listener {
        void onRelationsFetched(ArrayList<Relation> relations);
        void onFetchError(Result result);
        void onFetchFinished();
    }

    /**
     * Create a new task for querying the list of relation.
     */
    public RelationQueryTask(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Replaces onPostExecute for a cancelled task, so only onCancelled fires.
     */
    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onFetchFinished();
        }
    }

    /**
     * The business logic that does the processing
     */
    @Override
    protected ArrayList<Relation> doInBackground(String... strings) {
        ArrayList<Relation> relations = new ArrayList<Relation>();
        HttpUtil util = new HttpUtil();
        // The status is read before the result is null-checked.
        Result result = util.doGet("/relation/query");
        if (result.getStatus() == 200) {
            String relationsJS = result.getEntity();
            relations = (ArrayList<Relation>) JSON.parseArray(relationsJS,Relation.class);
        } else {
            // The error is kept here and reported on the main thread in onPostExecute.
            if (listener != null &&  result != null) {
                errorResult = result;
            }
            // Returns null so that onRelationsFetched is skipped on error.
            relations = null;
        }
        return relations;
    }

    @Override
    protected void onPostExecute(ArrayList<Relation> relations) {
        if (listener != null && errorResult != null) {
            listener.onFetchError(errorResult);
        }
        deliverResult(relations);
    }

    /**
     * Only a null list is dropped.
     */
    protected void deliverResult(ArrayList<Relation> relations) {
        if (listener != null && relations != null) {
            listener.onRelationsFetched(relations);
        }
    }

}
