/*
 * Fetches the fixed set of system tags from a path with no parameters, on a background thread, and
 * reports them to a SystemTagListener. request's return value and the errorResult field it may set
 * carry the outcome to the UI thread. There, deliverResult turns a non-null list into onSuccess
 * and otherwise reports a kept error, while cancellation goes to onSystemTagsCancelled.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.Tag;
import com.mobile.zhichun.free.util.HttpUtil;

import java.util.ArrayList;

public class LoadSystemTagsTask extends AsyncTask<String, Void, ArrayList<Tag>>{

	private Context context;
	private final SystemTagListener listener;
	/**
	 * Null until request sees a non-200 status with a listener present. It is read only after the
	 * background work has finished.
	 */
	private Result errorResult;
	
	public LoadSystemTagsTask(Context context, SystemTagListener listener) {
		super();
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	protected ArrayList<Tag> doInBackground(String... params) {
		return request(params);
	}
	
	@Override
	protected void onPostExecute(ArrayList<Tag> result) {
		deliverResult(result);
	}
	@Override
	protected void onCancelled() { 
		if (listener != null) {
			listener.onSystemTagsCancelled();
		}
	}
	/**
	 * The body is a bare JSON array; a non-200 status keeps the result for onError on the UI
	 * thread and returns null.
	 */
	protected ArrayList<Tag> request(String... params) {
		// Replaced on both branches, so this empty list is never returned.
		ArrayList<Tag> cps = new ArrayList<Tag>();
		HttpUtil httpUtil = new HttpUtil();
		
		Result result = httpUtil.doGet("/tag/querySystemTag");
		
		if (result.getStatus() == 200) {			
			String entity = result.getEntity();
			cps = (ArrayList<Tag>)JSON.parseArray(entity, Tag.class);
		} else {
            if (listener != null && result != null) {                
                errorResult = result;
            }
        	cps = null;
        }
		
		return cps;
	}
	/**
	 * A null list after an error is reported through onError.
	 */
	protected void deliverResult(ArrayList<Tag> cps) {		
		if (listener != null && cps != null) {
			listener.onSuccess(cps);
		} else if (listener != null && errorResult != null) {
			listener.onError(errorResult);
		}
		
	}

	public interface SystemTagListener {
		public void onSystemTagsCancelled();
		public void onSuccess(ArrayList<Tag> tags);
		public void onError(Result result);
	}
}
