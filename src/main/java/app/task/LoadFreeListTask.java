/*
 * Fetches the full list of Free items from one unparameterised path on a background thread and
 * delivers it to a FreeListListener. Unlike the paged loaders, it parses the 200 body directly as
 * a JSON array of Free rather than through a Pager. request's return value and the errorResult
 * field carry the outcome from the worker thread to deliverResult, which chooses onSuccess or
 * onError. Cancellation goes to onFreeListCancelled.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.Free;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

import java.util.ArrayList;

public class LoadFreeListTask extends AsyncTask<String, Void, ArrayList<Free>> {

	private Context context;
	private final FreeListListener listener;
	private Result errorResult;
	
	public LoadFreeListTask(Context context, FreeListListener listener) {
		super();
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected ArrayList<Free> doInBackground(String... params) {
		return request(params);
	}

	@Override
	protected void onPostExecute(ArrayList<Free> result) {
		deliverResult(result);
	}
	
	@Override
	protected void onCancelled() { 
		if (listener != null) {
			listener.onFreeListCancelled();
		}
	}
	/**
	 * Any status other than 200 keeps the result for onError on the UI thread and returns null.
	 */
	protected ArrayList<Free> request(String... params) {
		// This empty list is overwritten on every path: by the parsed array on 200, and by null
		// otherwise.
		ArrayList<Free> cps = new ArrayList<Free>();
		HttpUtil httpUtil = new HttpUtil();
		StringBuilder sb = new StringBuilder();
		sb.append("/free/query");
		Result result = httpUtil.doGet(sb.toString());
		
		if (result.getStatus() == 200){			
			String entity = result.getEntity();
			cps = (ArrayList<Free>)JSON.parseArray(entity, Free.class);
		} else {
            if (listener != null && result != null) {                
                errorResult = result;
            }
        	cps=null;
        }
		
		return cps;
	}

	/**
	 * Runs on the UI thread; a null list after an error is reported through onError.
	 */
	protected void deliverResult(ArrayList<Free> cps) {		
		if (listener != null && cps != null) {
			listener.onSuccess(cps);
		} else if (listener != null && errorResult != null) {
			listener.onError(errorResult);
		}
		
	}
	
	
	public interface FreeListListener{
		public void onFreeListCancelled();
		public void onSuccess(ArrayList<Free> cps);
		public void onError(Result result);
	}


}
