package app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.Banner;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

import java.util.ArrayList;

/**
 * Asynchronous task for loading the list of banners.
 */
public class BannerQueryTask extends AsyncTask<String, Void, ArrayList<Banner>> {

    /**
     * Held but never read.
     */
    private Context context;
    private final Listener listener;
    private Result errorResult;

    /**
     * Interface for the class that is calling the {@link BannerQueryTask} to use to notify
     * when the load is complete or an error has occurred.
     */
    public interface Listener {
        void onSuccess(ArrayList<Banner> banners);
        void onError(Result result);
        void onCancelled();
    }

    /**
     * Create a new task for querying the list of banners.
     */
    public BannerQueryTask(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Replaces onPostExecute when the task is cancelled.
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
    protected ArrayList<Banner> doInBackground(String... strings) {
        ArrayList<Banner> banners = new ArrayList<Banner>();
        HttpUtil util = new HttpUtil();
        // The status is read without first checking the result for null.
        Result result = util.doGet("/post/banner/query");
        if (result.getStatus() == 200) {
            String bannerJS = result.getEntity();
            banners = (ArrayList<Banner>) JSON.parseArray(bannerJS,Banner.class);
        } else {
            // The error is kept here and reported on the main thread in onPostExecute.
            if (listener != null &&  result != null) {
                errorResult = result;
            }
            // Null suppresses onSuccess after an error has been reported.
            banners = null;
        }
        return banners;
    }

    @Override
    protected void onPostExecute(ArrayList<Banner> banners) {
        if (listener != null && errorResult != null) {
            listener.onError(errorResult);
        }
        deliverResult(banners);
    }

    /**
     * Empty lists are still delivered; null ones are not.
     */
    protected void deliverResult(ArrayList<Banner> banners) {
        if (listener != null && banners != null) {
            listener.onSuccess(banners);
        }
    }

}
