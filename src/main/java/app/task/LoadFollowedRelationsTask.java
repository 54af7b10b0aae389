/*
 * Fetches the relations the current user follows from a fixed path with no parameters, on a
 * background thread. request parses a 200 body directly as a JSON array of Relation, with no Pager
 * wrapper. Any other status returns null and records the Result in errorResult. deliverResult then
 * reports a non-null list through onSuccess and otherwise reports a kept error through onError,
 * while cancellation goes to onFollowedRelationsCancelled.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

import java.util.ArrayList;

public class LoadFollowedRelationsTask  extends AsyncTask<String, Void, ArrayList<Relation>> {
	
	private Context context;
	private final RelationListener listener;
	private Result errorResult;
	
	
	public LoadFollowedRelationsTask(Context context, RelationListener listener) {
		super();
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected ArrayList<Relation> doInBackground(String... params) {
		return request(params);
	}

	@Override
	protected void onPostExecute(ArrayList<Relation> result) {
		deliverResult(result);
	}
	

	@Override
	protected void onCancelled() { 
		if (listener != null) {
			listener.onFollowedRelationsCancelled();
		}
	}
	protected ArrayList<Relation> request(String... params) {
		
		ArrayList<Relation> cps = new ArrayList<Relation>();
		HttpUtil httpUtil = new HttpUtil();
		
		Result result = httpUtil.doGet("/relation/queryIFollowed");
		
		if (result.getStatus() == 200){			
			String entity = result.getEntity();
			cps = (ArrayList<Relation>)JSON.parseArray(entity, Relation.class);
		} else {
            if (listener != null && result != null) {                
                errorResult = result;
            }
        	// Returning null marks the failure for deliverResult.
        	cps=null;
        }
		
		return cps;
	}

	protected void deliverResult(ArrayList<Relation> cps) {		
		if (listener != null && cps != null) {
			listener.onSuccess(cps);
		} else if (listener != null && errorResult != null) {
			listener.onError(errorResult);
		}
		
	}
	
	
	public interface RelationListener{
		public void onFollowedRelationsCancelled();
		public void onSuccess(ArrayList<Relation> cps);
		public void onError(Result result);
	}

	

}
