/*
 * Loads one page of the post feed, filtered by type and city, on a background thread for a
 * PostListListener. request encodes every filter into the query string and reads a 200 body as a
 * Pager whose items text is parsed into Post objects. On any other status it stores the Result in
 * errorResult and returns null. deliverResult passes isUp back alongside the list on success.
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
import java.util.Date;

public class LoadPostListTask extends AsyncTask<String, Void, ArrayList<Post>> {

	private Context context;
	private final PostListListener listener;
	private int pageNo, pageSize, postId, type;
	private String keyword, city;
	private Date recommendTime;
	private boolean isUp;
	private Result errorResult;

	public LoadPostListTask(Context context, PostListListener listener,
			int pageNo, int pageSize, int postId, String keyword,
			String city, int type, boolean isUp, Date recommendTime) {
		super();
		this.context = context;
		this.listener = listener;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.postId = postId;
		this.keyword = keyword; // not sent with the request
		this.city = city;
		this.type = type;
		this.isUp = isUp;
		this.recommendTime = recommendTime;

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
		sb.append("/post/query/").append(pageNo);
		sb.append("/").append(pageSize);
		// Example: page 1, size 20, type 0, city "Paris", isUp true, postId -1 and no
		// recommendTime give "/post/query/1/20?type=0&city=Paris&action=up".
		sb.append("?type=").append(type);
		sb.append("&city=").append(city);
		sb.append("&action=").append(isUp ? "up" : "down");
		if (postId >= 0) {
			sb.append("&postId=").append(postId);
		}
		if (recommendTime != null) {
			// The Date is sent as epoch milliseconds from getTime().
			sb.append("&recommendTime=").append(recommendTime.getTime());
		}

		Result result = httpUtil.doGet(sb.toString());

		if (result.getStatus() == 200) {
			String entity = result.getEntity();
			Pager pager = JSON.parseObject(entity, Pager.class);
			cps = (ArrayList<Post>) JSON.parseArray(pager.getItems(),
					Post.class);
		} else {
			// Unlike the other loaders, errorResult is kept even when there is no listener.
			// deliverResult still checks the listener before using it.
			errorResult = result;
			cps = null;
		}

		return cps;
	}

	protected void deliverResult(ArrayList<Post> cps) {
		if (listener != null && cps != null) {
			listener.onSuccess(cps, isUp);
		}
		// The cps == null test repeats what the first check excluded, which keeps success and
		// error mutually exclusive.
		if (listener != null && cps == null && errorResult != null) {
			listener.onError(errorResult);
		}

	}

	public interface PostListListener {
		public void onCancelled();

		public void onSuccess(ArrayList<Post> cps, boolean isUp);

		public void onError(Result result);
	}

}
