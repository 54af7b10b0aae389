/*
 * Fetches posts near a city on a background thread and delivers them to a NearbyPostListener.
 * request appends city as a path segment and, on status 200, parses the body directly as a JSON
 * array of Post. Because an empty 200 body keeps the initial list, the listener then gets
 * onSuccess with no items rather than an error. A non-200 status returns null and keeps the Result
 * in errorResult for onError.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

import java.util.ArrayList;

public class LoadNearbyPostsTask extends AsyncTask<String, Void, ArrayList<Post>> {
	private Context context;
	private final NearbyPostListener listener;
	private Result errorResult;
	private String city;
	
	
	public LoadNearbyPostsTask(Context context, NearbyPostListener listener, 
			  String city) {
		super();
		this.context = context;
		this.listener = listener;
		this.city = city;
	}
	
	@Override
	protected ArrayList<Post> doInBackground(String... params) {
		return request(params);
	}
	
	@Override
	protected void onPostExecute(ArrayList<Post> result) {
		deliverResult(result);
	}
	
	@Override
	protected void onCancelled() { 
		if (listener != null) {
			listener.onCancelled();
		}
	}
	
	protected ArrayList<Post> request(String... params) {
		ArrayList<Post> cps = new ArrayList<Post>();
		HttpUtil httpUtil = new HttpUtil();
		StringBuilder sb = new StringBuilder();
		// city is appended without encoding. "Paris" gives "/free/bothNearby/Paris", and a null
		// city gives "/free/bothNearby/null".
		sb.append("/free/bothNearby").append("/").append(city);
		Result result = httpUtil.doGet(sb.toString());
		
		if (result.getStatus() == 200) {
			String entity = result.getEntity();
			// an empty body leaves the list empty
			if(!TextUtils.isEmpty(result.getEntity())){
				cps = (ArrayList<Post>)JSON.parseArray(entity, Post.class);
			}
		} else {
            if (listener != null && result != null) {                
                errorResult = result;
            }
        	cps = null;
        }
		
		return cps;
	}

	protected void deliverResult(ArrayList<Post> cps) {		
		if (listener != null && cps != null) {
			listener.onSuccess(cps);
		} else if (listener != null && errorResult != null) {
			listener.onError(errorResult);
		}
		
	}
	
	
	public interface NearbyPostListener {
		public void onCancelled();
		public void onSuccess(ArrayList<Post> cps);
		public void onError(Result result);
	}
}
