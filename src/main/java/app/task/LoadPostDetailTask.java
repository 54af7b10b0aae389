/*
 * Fetches one post by its numeric postId on a worker thread and parses a 200 body into a Post with
 * fastjson. Unlike most loaders here, onPostExecute reports the stored error itself and then still
 * calls deliverResult, which only handles success. request sets errorResult only when it leaves
 * the post null, so a run produces onError or onSuccess, never both.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

public class LoadPostDetailTask extends AsyncTask<String, Void, Post> {

	private Context context;
	private final PostDetailListener listener;
	private int postId;
	private Result errorResult;

	public LoadPostDetailTask(Context context, PostDetailListener listener,
			int postId) {
		super();
		this.context = context;
		this.listener = listener;
		this.postId = postId;
	}

	@Override
	protected Post doInBackground(String... params) {
		return request(params);
	}

	@Override
	protected void onPostExecute(Post result) {
		if (errorResult != null) {
			listener.onError(errorResult);
		}
		deliverResult(result);

	}

	@Override
	protected void onCancelled() {
		if (listener != null) {
			listener.onCancelled();
		}
	}

	/**
	 * A non-200 status keeps the result for onError on the UI thread and returns null, so onSuccess is
	 * skipped.
	 */
	protected Post request(String... params) {
		
		HttpUtil httpUtil = new HttpUtil();
		StringBuilder sb = new StringBuilder();
		sb.append("/post/detail/").append(postId);
		Result result = httpUtil.doGet(sb.toString());
		Post post = null;
		if (result.getStatus() == 200) {
			String entity = result.getEntity();
			post = JSON.parseObject(entity, Post.class);
		} else if (listener != null && result != null) {
			errorResult = result;
		} else {
			post = null;
		}
		return post;
	}

	protected void deliverResult(Post post) {
		// A null post produces no callback here, whether it comes from a failed call or from
		// parsing.
		if (listener != null && post != null) {
			listener.onSuccess(post);
		}

	}

	public interface PostDetailListener {
		public void onCancelled();

		public void onSuccess(Post post);

		public void onError(Result result);
	}

}
