/*
 * Loads one page of an owner's own posts in the background and passes it to a MyPostListener on
 * the UI thread. The path holds ownerId and pageSize, with an optional postId query parameter. A
 * 200 response is a Pager whose items string is parsed again into Post objects. Any other status
 * produces null plus a stored errorResult, from which deliverResult picks the error callback.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.Pager;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

import java.util.ArrayList;

public class LoadMyPostsTask extends AsyncTask<String, Void, ArrayList<Post>> {
	private Context context;
	private final MyPostListener listener;
	private Result errorResult;
	private int ownerId, pageSize, postId;
	
	public LoadMyPostsTask(Context context, MyPostListener listener, int ownerId, int pageSize, int postId) {
		super();
		this.context = context;
		this.listener = listener;
		this.ownerId = ownerId;
		this.pageSize = pageSize;
		this.postId = postId;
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
			listener.onMyPostsCancelled();
		}
	}
	
	protected ArrayList<Post> request(String... params) {
		ArrayList<Post> cps = new ArrayList<Post>();
		HttpUtil httpUtil = new HttpUtil();
		StringBuilder sb = new StringBuilder();
		sb.append("/post/queryMyPost/").append(ownerId);
		sb.append("/").append(pageSize);
		
		// postId 0 is still sent, since only negative values are skipped. For example, owner 5,
		// size 10 and postId 0 give "/post/queryMyPost/5/10?postId=0".
		if(postId >=0){
			sb.append("?postId=").append(postId);
		}
		
		Result result = httpUtil.doGet(sb.toString());
		
		if (result.getStatus() == 200) {			
			String entity = result.getEntity();			
			Pager pager = JSON.parseObject(entity, Pager.class);
			cps = (ArrayList<Post>)JSON.parseArray(pager.getItems(), Post.class);
		} else {
            if (listener != null && result != null) {                
                errorResult = result;
            }
        	// Null tells deliverResult to fall back to onError.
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
	
	
	public interface MyPostListener {
		public void onMyPostsCancelled();
		public void onSuccess(ArrayList<Post> cps);
		public void onError(Result result);
	}
}
