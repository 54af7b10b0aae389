package app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.Pager;
import com.mobile.zhichun.free.model.Repost;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

import java.util.ArrayList;

/**
 * Asynchronous task for loading the list of repost.
 */
public class RepostQueryTask extends AsyncTask<String, Void, ArrayList<Repost>> {

    private Context context;
    private final Listener listener;
    private int page;
    private int pageSize;
    /**
     * Together with repostId, this is sent as a query parameter; 0 is sent as is.
     */
    private int postId;
    private int repostId;
    private Result errorResult;

    /**
     * Interface for the class that is calling the {@link RepostQueryTask} to use to notify
     * when the load is complete or an error has occurred.
     */
    public interface Listener {
        void onSuccess(ArrayList<Repost> reposts);
        void onError(Result result);
        void onCancelled();
    }

    /**
     * Create a new task.
     */
    public RepostQueryTask(Context context, Listener listener, int page, int pageSize, int postId, int repostId) {
        this.context = context;
        this.listener = listener;
        this.page = page;
        this.pageSize = pageSize;
        this.postId = postId;
        this.repostId = repostId;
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
    protected ArrayList<Repost> doInBackground(String... strings) {
        ArrayList<Repost> reposts = new ArrayList<Repost>();
        HttpUtil util = new HttpUtil();
        // For example, page 1, size 20, post 5 and repost 0 give
        // "/repost/query/1/20?postId=5&repostId=0".
        Result result = util.doGet("/repost/query/" + page + "/" + pageSize + "?postId=" + postId + "&repostId=" + repostId);
        if (result.getStatus() == 200) {
            String repostsJS = result.getEntity();
            // The entity is a page wrapper, and its items field holds the JSON array of reposts.
            Pager pager = JSON.parseObject(repostsJS, Pager.class);
            reposts = (ArrayList<Repost>) JSON.parseArray(pager.getItems(), Repost.class);
        } else {
            // Passed to the listener on the main thread in onPostExecute.
            errorResult = result;
            // Null keeps onSuccess from firing after an error.
            reposts = null;
        }
        return reposts;
    }

    @Override
    protected void onPostExecute(ArrayList<Repost> reposts) {
        if (listener != null && errorResult != null) {
            listener.onError(errorResult);
        }
        deliverResult(reposts);
    }

    /**
     * An empty page is still delivered.
     */
    protected void deliverResult(ArrayList<Repost> reposts) {
        if (listener != null && reposts != null) {
            listener.onSuccess(reposts);
        }
    }

}
