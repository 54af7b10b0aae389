/*
 * Loads one page of another user's posts for a viewing account in the background and reports
 * through an OtherPostListener with its own callback names. The path carries ownerId and pageSize.
 * The query always carries accountId and carries postId only when it is zero or more, with the
 * separator chosen to match. On 200 the body is read as a Pager and its items text is parsed again
 * into Post objects, while any other status gives null plus a stored errorResult. deliverResult
 * then runs on the UI thread and chooses success or error from those two values.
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

public class LoadOtherPostsTask extends AsyncTask<String, Void, ArrayList<Post>> {
	private Context context;
	private final OtherPostListener listener;
	private int ownerId, pageSize, postId, accountId;
	private Result errorResult;
	
	public LoadOtherPostsTask(Context context, OtherPostListener listener, int ownerId, int pageSize, int postId, int accountId) {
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
			listener.onOtherPostCancelled();
		}
	}
	
	protected ArrayList<Post> request(String... params) {
		ArrayList<Post> cps = new ArrayList<Post>();
		HttpUtil httpUtil = new HttpUtil();
		StringBuilder sb = new StringBuilder();
		sb.append("/post/queryOtherPost/").append(ownerId);
		sb.append("/").append(pageSize);
		
		// When postId is negative it is left out, and accountId opens the query with "?".
		if(postId >=0){
			sb.append("?postId=").append(postId);
		}
		// Example: 7, 20, postId -1, account 3 gives "/post/queryOtherPost/7/20?accountId=3"; with
		// postId 35 it gives "...?postId=35&accountId=3".
		Result result = httpUtil.doGet(sb.append(postId >= 0 ? "&" : "?").append("accountId=").append(accountId).toString());
		
		if (result.getStatus() == 200) {			
			String entity = result.getEntity();			
			Pager pager = JSON.parseObject(entity, Pager.class);
			cps = (ArrayList<Post>)JSON.parseArray(pager.getItems(), Post.class);
		} else {
            if (listener != null && result != null) {                
                errorResult = result;
            }
        	// Null rather than an empty list is what routes deliverResult to onOtherPostError.
        	cps = null;
        }
		
		return cps;
	}

	protected void deliverResult(ArrayList<Post> cps) {		
		if (listener != null && cps != null) {
			listener.onOtherPostSuccess(cps);
		} else if (listener != null && errorResult != null) {
			listener.onOtherPostError(errorResult);
		}
		
	}
	
	
	public interface OtherPostListener {
		public void onOtherPostCancelled();
		public void onOtherPostSuccess(ArrayList<Post> cps);
		public void onOtherPostError(Result result);
	}
}
