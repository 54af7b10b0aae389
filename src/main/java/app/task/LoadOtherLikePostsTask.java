/*
 * Loads one page of posts another user has liked, as requested by a viewing account. It reports to
 * an OtherLikePostListener whose callbacks have their own names rather than onSuccess and onError.
 * request builds the path from ownerId and pageSize, always adds accountId, and adds postId before
 * it when postId is zero or more. A 200 body is a Pager whose items string is parsed again into
 * Post objects. Other statuses return null and keep the Result in errorResult for deliverResult on
 * the UI thread.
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

public class LoadOtherLikePostsTask extends AsyncTask<String, Void, ArrayList<Post>> {
	private Context context;
	private final OtherLikePostListener listener;
	private int ownerId, pageSize, postId, accountId;
	private Result errorResult;
	
	public LoadOtherLikePostsTask(Context context, OtherLikePostListener listener, int ownerId, int pageSize, int postId, int accountId) {
		super();
		this.context = context;
		this.listener = listener;
		this.ownerId = ownerId;
		this.pageSize = pageSize;
		this.postId = postId;
		this.accountId = accountId;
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
			listener.onOtherUpPostCancelled();
		}
	}
	
	protected ArrayList<Post> request(String... params) {
		ArrayList<Post> cps = new ArrayList<Post>();
		HttpUtil httpUtil = new HttpUtil();
		StringBuilder sb = new StringBuilder();
		sb.append("/post/queryOtherLikePost/").append(ownerId);
		sb.append("/").append(pageSize);
		
		// When postId is negative it is left out, and accountId opens the query with "?".
		if(postId >=0){
			sb.append("?postId=").append(postId);
		}
		// The separator comes from the same postId test, so the query always has exactly one "?".
		// For example, owner 7, size 20, postId -1 and account 3 give
		// "/post/queryOtherLikePost/7/20?accountId=3".
		Result result = httpUtil.doGet(sb.append(postId >= 0 ? "&" : "?").append("accountId=").append(accountId).toString());
		
		if (result.getStatus() == 200) {			
			String entity = result.getEntity();			
			Pager pager = JSON.parseObject(entity, Pager.class);
			cps = (ArrayList<Post>)JSON.parseArray(pager.getItems(), Post.class);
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
			listener.onOtherUpPostSuccess(cps);
		} else if (listener != null && errorResult != null) {
			listener.onOtherUpPostError(errorResult);
		}
		
	}
	
	
	public interface OtherLikePostListener {
		public void onOtherUpPostCancelled();
		public void onOtherUpPostSuccess(ArrayList<Post> cps);
		public void onOtherUpPostError(Result result);
	}
}
