/*
 * Loads the detail of one Free item by freeId on a worker thread and reports it to a
 * FreeDetailListener. request builds the path and parses a 200 body with fastjson. Other statuses
 * store the Result in errorResult and return null. deliverResult runs on the UI thread and sends a
 * parsed item to onSuccess, or the stored error to onError.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.model.Free;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

public class LoadFreeDetailTask extends AsyncTask<String, Void, Free> {

	private Context context;
	private final FreeDetailListener listener;
	private Result errorResult;
	private String freeId;
	private String position;
	
	public LoadFreeDetailTask(Context context, FreeDetailListener listener, String freeId, String position) {
		super();
		this.context = context;
		this.listener = listener;
		this.freeId = freeId;
		this.position=position;
	}

	@Override
	protected Free doInBackground(String... params) {
		return request(params);
	}

	@Override
	protected void onPostExecute(Free result) {
		deliverResult(result);
		
	}
	
	@Override
	protected void onCancelled() { 
		if (listener != null) {
			listener.onCancelled();
		}
	}
	
	protected Free request(String... params) {
		Free cp = null;
		HttpUtil httpUtil = new HttpUtil();
		StringBuilder sb = new StringBuilder();
		sb.append("/free/detail/").append(freeId);
		// TextUtils.isEmpty treats null and "" alike, so either one gives "/free/detail/<id>" with
		// no query. A position of "3" gives "/free/detail/<id>?position=3".
		if(!TextUtils.isEmpty(position)){
			sb.append("?position=").append(position);
		}
		Result result = httpUtil.doGet(sb.toString());
        if (result.getStatus() == 200){
			String entity = result.getEntity();
			cp = JSON.parseObject(entity,Free.class);
        }else if (listener != null && result != null) {                
                errorResult = result;
        } else{
        	cp=null;                    
        }
		return cp;
	}

	protected void deliverResult(Free cp) {
		if (listener != null && cp != null) {
			listener.onSuccess(cp);
		} else if (listener != null && errorResult != null) {
			listener.onError(errorResult);
		}
		
	}
	
	
	public interface FreeDetailListener{
		public void onCancelled();
		public void onSuccess(Free free);
		public void onError(Result result);
	}


}
