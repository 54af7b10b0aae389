package app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;
import com.mobile.zhichun.free.util.JsonSerializeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Asynchronous task for adding relations.
 */
public class RelationAddTask extends AsyncTask<String, Void, ArrayList<Relation>> {

    private Context context;
    private final Listener listener;
    /**
     * The list to send, as given to the constructor; it is separate from the local list built in
     * doInBackground.
     */
    private List<Relation> relations;
    private Result errorResult;

    /**
     * Interface for the class that is calling the {@link RelationAddTask} to use to notify
     * when the load is complete or an error has occurred.
     */
    public interface Listener {
        void onSuccess(ArrayList<Relation> relations);
        void onError(Result result);
        void onCancelled();
    }

    /**
     * Create a new task for adding relations.
     */
    public RelationAddTask(Context context, Listener listener, ArrayList<Relation> relations) {
        this.context = context;
        this.listener = listener;
        this.relations = relations;
    }


    /**
     * Replaces onPostExecute for a cancelled task, so only onCancelled reaches the listener.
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
        // With no input list nothing is posted and the task finishes without any callback.
        if (this.relations != null) {
            // The type, tag and checkStatus fields are left out of the posted JSON.
            Result result = util.doPost("/relation/add", JsonSerializeUtil.toJsonExcluding(this.relations,
                    Relation.class, new String[]{"type","tag","checkStatus"}));
            if (result.getStatus() == 200) {
                String responseJS = result.getEntity();
                relations = (ArrayList<Relation>) JSON.parseArray(responseJS, Relation.class);
            } else if (listener != null && result != null) {
                // Kept here and handed to the listener on the main thread in onPostExecute.
                errorResult = result;
                return null;
            }
        } else {
            relations = null;
        }
        return relations;
    }

    @Override
    protected void onPostExecute(ArrayList<Relation> relations) {
        if (errorResult != null) {
            listener.onError(errorResult);
            return;
        }
        deliverResult(relations);
    }

    /**
     * Only a null list is dropped; an empty list is still handed to onSuccess.
     */
    protected void deliverResult(ArrayList<Relation> relations) {
        if (listener != null && relations != null) {
            listener.onSuccess(relations);
        }
    }

}
