/*
 * Fetches one page of exchange records with HttpUtil on the worker thread, using a query path
 * built from page and size. The response is unwrapped in two steps: the body is read as a Pager,
 * and its items string is parsed again as a list of ExchangeRecord. The outcome passes to the UI
 * thread through request's return value and the errorResult field, and deliverResult reads both to
 * choose a callback.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.ExchangeRecord;
import com.mobile.zhichun.free.model.Pager;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

import java.util.ArrayList;

/**
 * Loads one page of exchange records off the UI thread; the listener gets onSuccess with the list,
 * onError with a non-200 result, or onExchangeRecordsCancelled if the task is cancelled.
 */
public class LoadExchangeRecordsTask extends AsyncTask<String, Void, ArrayList<ExchangeRecord>> {

	private Context context;
	private final ExchangeRecordListener listener;
	private int page;
	private int size;
	private Result errorResult;
	
	public LoadExchangeRecordsTask(Context context, ExchangeRecordListener listener, int page,int size) {
		super();
		this.context = context;
		this.listener = listener;
		this.page=page;
		this.size=size;
	}

	@Override
	protected ArrayList<ExchangeRecord> doInBackground(String... params) {
		return request(params);
	}

	@Override
	protected void onPostExecute(ArrayList<ExchangeRecord> result) {
		deliverResult(result);
	}
	
	@Override
	protected void onCancelled() { 
		if (listener != null) {
			listener.onExchangeRecordsCancelled();
		}
	}
	/**
	 * Runs on the background thread; a failed result is kept and passed to onError on the UI thread.
	 */
	protected ArrayList<ExchangeRecord> request(String... params) {
		ArrayList<ExchangeRecord> cps = new ArrayList<ExchangeRecord>();
		HttpUtil httpUtil = new HttpUtil();
		StringBuilder sb = new StringBuilder();
		// Example: page 2, size 10 gives "/exchangeItem/query/record/2/10?action=up". The action
		// parameter is fixed at "up" here.
		sb.append("/exchangeItem/query/record/").append(page).append("/").append(size);
	    sb.append("?action=up");
		Result result = httpUtil.doGet(sb.toString());
		
		if (result.getStatus() == 200){			
			String entity = result.getEntity();			
			Pager pager = JSON.parseObject(entity,Pager.class);
			// The Pager's items field holds the JSON text of the page's records, so it is parsed a
			// second time into typed objects.
			cps = (ArrayList<ExchangeRecord>)JSON.parseArray(pager.getItems(), ExchangeRecord.class);
		} else{ 
            if (listener != null && result != null) {                
                errorResult = result;
            }
            // Null, not an empty list, is what sends deliverResult to try onError instead of
            // onSuccess.
            cps=null;
        }
		
		return cps;
	}

	protected void deliverResult(ArrayList<ExchangeRecord> cps) {		
		// A non-null page wins. onError is reached only when the list is null and an error was
		// kept, so at most one callback fires.
		if (listener != null && cps != null) {
			listener.onSuccess(cps);
		} else if (listener != null && errorResult != null) {
			listener.onError(errorResult);
		}
		
	}
	
	
	public interface ExchangeRecordListener{
		public void onExchangeRecordsCancelled();
		public void onSuccess(ArrayList<ExchangeRecord> exrecords);
		public void onError(Result result);
	}


}
