package app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

import java.util.ArrayList;

/**
 * Asynchronous task for loading the list of online relations.
 */
public class RelationOnlineTask extends AsyncTask<String, Void, ArrayList<Relation>> {

    /**
     * Held but never read; the task only uses the listener.
     */
    private Context context;
    private final Listener listener;
    private Result errorResult;

    /**
     * Interface for the class that is calling the {@link RelationOnlineTask} to use to notify
     * when the load is complete or an error has occurred.
     */
    public interface Listener {
        void onRelationsLoaded(ArrayList<Relation> relations);
        void onRelationsLoadError(Result result);
        void onRelationsLoadCancelled();
    }

    /**
     * Create a new task for querying the list of online relations.
     */
    public RelationOnlineTask(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Runs on the main thread in place of onPostExecute, so a cancelled task never reaches
     * onRelationsLoaded.
     */
    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onRelationsLoadCancelled();
        }
    }

    /**
     * The business logic that does the processing
     */
    @Override
    protected ArrayList<Relation> doInBackground(String... strings) {
        ArrayList<Relation> relations = new ArrayList<Relation>();
        HttpUtil util = new HttpUtil();
        // The status is read without a null check; the later null test on result comes too late to
        // help.
        Result result = util.doGet("/relation/queryOnline");
        if (result.getStatus() == 200) {
            String relationsJS = result.getEntity();
            relations = (ArrayList<Relation>) JSON.parseArray(relationsJS,Relation.class);
        } else {
            // Kept for onPostExecute, which reports it to the listener on the main thread.
            if (listener != null &&  result != null) {
                errorResult = result;
            }
            // Null makes deliverResult skip onRelationsLoaded, so a failed load reports only through
            // onRelationsLoadError.
            relations = null;
        }
        return relations;
    }

    @Override
    protected void onPostExecute(ArrayList<Relation> relations) {
        if (errorResult != null) {
            listener.onRelationsLoadError(errorResult);
        }
        deliverResult(relations);
    }

    /**
     * An empty list still goes to onRelationsLoaded; only a null list is dropped.
     */
    protected void deliverResult(ArrayList<Relation> relations) {
        if (listener != null && relations != null) {
            listener.onRelationsLoaded(relations);
        }
    }

}
