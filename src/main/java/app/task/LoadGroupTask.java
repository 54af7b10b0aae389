/*
 * Builds the path by concatenating groupId onto the detail endpoint, runs the GET on a worker
 * thread, and parses a 200 body into a MyGroup with fastjson. The outcome reaches the UI thread in
 * two places, the return value and errorResult, and deliverResult reads both of them.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.MyGroup;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

/**
 * Loads the detail of a single group by id. Cancellation is reported through onGroupCancelled.
 */
public class LoadGroupTask extends AsyncTask<String, Void, MyGroup> {

	private Context context;
	private final GroupListener listener;
	private String groupId;
	private Result errorResult;

	public LoadGroupTask(Context context, GroupListener listener,
			String groupId) {
		super();
		this.context = context;
		this.listener = listener;
		this.groupId = groupId;
	}

	@Override
	protected MyGroup doInBackground(String... params) {
		return request(params);
	}

	@Override
	protected void onPostExecute(MyGroup result) {
		deliverResult(result);
	}

	@Override
	protected void onCancelled() {
		if (listener != null) {
			listener.onGroupCancelled();
		}
	}

	/**
	 * A non-200 status keeps the result for onError on the main thread, and null is returned, so
	 * onSuccess is skipped.
	 */
	protected MyGroup request(String... params) {
		HttpUtil httpUtil = new HttpUtil();
		MyGroup myGroup = null;		
		// groupId is appended as is, so a null groupId puts the text "null" into the path.
		Result result = httpUtil.doGet("/group/detail/" + groupId);
		if (result.getStatus() == 200) {
			myGroup = JSON.parseObject(result.getEntity(), MyGroup.class);
		} else if (listener != null && result != null) {
			errorResult = result;
		} else {
			myGroup = null;
		}

		return myGroup;
	}

	protected void deliverResult(MyGroup myGroup) {
		// The two checks are independent, but request sets errorResult only when it leaves myGroup
		// null. So at most one callback fires per run, and none fires if a 200 body parses to
		// null.
		if (listener != null && errorResult != null) {
			listener.onError(errorResult);
		}
		if (listener != null && myGroup != null) {
			listener.onSuccess(myGroup);
		}

	}

	public interface GroupListener {
		public void onGroupCancelled();

		public void onSuccess(MyGroup myGroup);

		public void onError(Result result);
	}
}
