/*
 * Fetches one user's account off the UI thread and reports it to an AccountListener.
 * doInBackground delegates to request, which builds the path from userId, issues a GET, and parses
 * a 200 body into an Account with fastjson. On any other status, request stores the Result in
 * errorResult. onPostExecute then runs on the UI thread and reads that field to choose between
 * onError and deliverResult, which calls onSuccess.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.Account;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

public class LoadAccountTask extends AsyncTask<String, Void, Account> {

	private Context context;
	private final AccountListener listener;
	private int userId;
	/**
	 * Written on the worker thread by request and read only afterwards in onPostExecute on the UI
	 * thread. It stays null when the status is 200.
	 */
	private Result errorResult;
	
	
	public LoadAccountTask(Context context, AccountListener listener, int userId) {
		super();
		this.context = context;
		this.listener = listener;
		this.userId = userId;
	}

	@Override
	protected Account doInBackground(String... params) {
		return request(params);
	}

	@Override
	protected void onPostExecute(Account result) {
		// The stored error is checked before the value because request returns null on failure. A
		// 200 whose body parses to null reaches deliverResult and gives no callback at all.
		if (errorResult != null) {
			listener.onError(errorResult);
		} else {
			deliverResult(result);
		}
		
	}
	
	@Override
	protected void onCancelled() { 
		if (listener != null) {
			listener.onCancelled();
		}
	}
	
	/**
	 * On a non-200 status, the result is kept for onError on the UI thread and null is returned.
	 */
	protected Account request(String... params) {
		Account account = null;
		HttpUtil httpUtil = new HttpUtil();
		StringBuilder sb = new StringBuilder();
		sb.append("/access/otherUserInfo/").append(userId);
		Result result = httpUtil.doGet(sb.toString());
        if (result.getStatus() == 200){
			String entity = result.getEntity();
			account = JSON.parseObject(entity,Account.class);
        }else if (listener != null && result != null) {                
                errorResult = result;
        } else{                     
            account = null;
        }
		return account;
	}

	protected void deliverResult(Account user) {
		if (listener != null && user != null) {
			listener.onSuccess(user);
		}
		
	}
	
	public interface AccountListener {
		public void onCancelled();
		public void onSuccess(Account user);
		public void onError(Result result);		
	}
}
