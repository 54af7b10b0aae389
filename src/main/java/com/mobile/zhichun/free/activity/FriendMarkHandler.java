/*
 * Handles the reply to saving a friend's mark (remark name) for msg.what 0. On HTTP 200 it
 * confirms with a toast and writes the activity's relation into the local database, keyed by phone
 * number. It then posts a FriendMarkEvent carrying the new name, posts RefreshContact, and closes
 * the screen. A 412 or 401 shows the server text, and other statuses show the network error. The
 * dialog is closed only inside case 0.
 */
package com.mobile.zhichun.free.activity;

import java.net.HttpURLConnection;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.BaseEvent.EventType;
import com.mobile.zhichun.free.event.FriendMarkEvent;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

class FriendMarkHandler extends Handler{

	final EditFriendMarkActivity activity;
	
	FriendMarkHandler(EditFriendMarkActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case 0:
			activity.loadingDialog.dismiss();
			Result result = (Result)msg.obj;
			if(result.getStatus() == HttpURLConnection.HTTP_OK){
				ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.save_mark_suc));
				
				// The relation fills the ContentValues itself, so the columns written are whatever
				// contentValues puts in.
				ContentValues values = new ContentValues();
				activity.relation.contentValues(values);
				DBManager.getInstance(activity.getApplicationContext()).updateRelation(values, activity.relation.getPhoneNo());
				
				// The events are posted after the database update, so a subscriber that reads the
				// database sees the new row.
				FriendMarkEvent event = (FriendMarkEvent)BaseEvent.makeEvent(EventType.FriendMark);
				event.setParameters(activity.relation.getFriendName());
				EventBus.getDefault().post(event);
				EventBus.getDefault().post(BaseEvent.makeEvent(EventType.RefreshContact));
				activity.finish();
								
			}else if(result.getStatus() == HttpURLConnection.HTTP_PRECON_FAILED || result.getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED){
				ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
			}else{
				ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
			}
			break;
		}
	}

}
