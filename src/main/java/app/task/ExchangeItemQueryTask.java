package app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.Account;
import com.mobile.zhichun.free.model.ExchangeItem;
import com.mobile.zhichun.free.model.Pager;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

import java.util.ArrayList;

/**
 * Asynchronous task for loading the list of exchange items and the account.
 */
public class ExchangeItemQueryTask extends AsyncTask<String, Void, ArrayList<ExchangeItem>> {

    private Context context;
    private final Listener listener;
    private int page;
    private int pageSize;
    /**
     * Filled in doInBackground and read in deliverResult; it stays null when the request fails.
     */
    private Account account;
    /**
     * Set in doInBackground when the request fails and delivered in onPostExecute.
     */
    private Result errorResult;

    /**
     * Interface for the class that is calling the {@link ExchangeItemQueryTask} to use to notify
     * when the load is complete or an error has occurred.
     */
    public interface Listener {
        void onSuccess(ArrayList<ExchangeItem> exchangeItems);
        void onAccount(Account account);
        void onError(Result result);
        void onCancelled();
    }

    /**
     * Create a new task for querying the list of exchange items.
     *
     * @param page 页数
     */
    public ExchangeItemQueryTask(Context context, Listener listener, int page, int pageSize) {
        this.context = context;
        this.listener = listener;
        this.page = page;
        this.pageSize = pageSize;
    }


    /**
     * Runs instead of onPostExecute when the task is cancelled, so neither the items nor the
     * account are delivered.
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
    protected ArrayList<ExchangeItem> doInBackground(String... strings) {
        ArrayList<ExchangeItem> exchangeItems = new ArrayList<ExchangeItem>();
        HttpUtil util = new HttpUtil();
        // For example, page 2 and size 10 give "/exchangeItem/query/2/10?action=up".
        Result result = util.doGet("/exchangeItem/query/" + page + "/" + pageSize + "?action=up");
        if (result.getStatus() == 200) {
            String exchangeItemsJS = result.getEntity();
            // One page wrapper carries both the item list and a single account.
            Pager pager = JSON.parseObject(exchangeItemsJS, Pager.class);
            exchangeItems = (ArrayList<ExchangeItem>) JSON.parseArray(pager.getItems(), ExchangeItem.class);
            // The account is parsed from the wrapper's item field and is read later on the main
            // thread.
            account = JSON.parseObject(pager.getItem(), Account.class);
        } else {
            // Kept for delivery on the main thread.
            if (listener != null &&  result != null) {
                errorResult = result;
            }
            exchangeItems = null;
        }
        return exchangeItems;
    }

    @Override
    protected void onPostExecute(ArrayList<ExchangeItem> exchangeItems) {
        if (listener != null && errorResult != null) {
            listener.onError(errorResult);
        }
        deliverResult(exchangeItems);
    }

    /**
     * The two callbacks are independent, so either one may fire without the other; onSuccess comes
     * first.
     */
    protected void deliverResult(ArrayList<ExchangeItem> exchangeItems) {
        if (listener != null) {
            if (exchangeItems != null) {
                listener.onSuccess(exchangeItems);
            }
            if (account != null) {
                listener.onAccount(account);
            }
        }
    }

}
