/*
 * Handles the results of a post's unlike, like and delete requests; msg.what chooses the action
 * and msg.obj holds the Result. On status 200 it updates the PostItem's post and count text, or,
 * for a delete, only posts an event on the default EventBus. On 401 or 412 it shows the server's
 * entity as a long toast. On any other status it shows a short network error toast. Both failure
 * cases call updateHeart.
 */
package com.mobile.zhichun.free.common;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.FindDetailActivity;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.DeletePostEvent;
import com.mobile.zhichun.free.event.FindUpOrDownEvent;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

class PostItemHandler extends Handler {
	final PostItem postItem;

	PostItemHandler(PostItem postItem) {
		this.postItem = postItem;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Result result;
		int upcount = 0;
		// FindDetailActivity.DELETE_POST must be a compile-time constant other than 0 and 1,
		// because switch labels must be distinct.
		switch (msg.what) {
		// like withdrawn
		case 0:
			result = (Result) msg.obj;
			if (result.getStatus() == 200) {
				// The count drops by one, for example 5 becomes 4; the new count is shown through
				// post_public_want and sent in the event with flag 0.
				upcount = postItem.post.getUpCount();
				postItem.post.setUpOrDown(0);
				upcount--;
				postItem.post.setUpCount(upcount);
				int resId = R.string.post_public_want;
				postItem.numText.setText(String.format(postItem.getResources()
						.getString(resId), postItem.post.getUpCount()));
				FindUpOrDownEvent event = (FindUpOrDownEvent) BaseEvent
						.makeEvent(BaseEvent.EventType.FindUpOrDown);
				event.setParameters(0, postItem.post.getPostId(), upcount);
				EventBus.getDefault().post(event);
			} else if (result.getStatus() == 401
					|| result.getStatus() == 412) {
				// A failed unlike passes true to updateHeart, while failed likes and failed
				// deletes pass false.
				postItem.updateHeart(true);
				ToastUtils.showLongToast(postItem.getContext(),
						result.getEntity());
			} else {
				postItem.updateHeart(true);

				ToastUtils.showShortToast(postItem.getContext(), 
						postItem.getResources().getString(R.string.network_error));
			}
			break;
		// like added
		case 1:
			result = (Result) msg.obj;
			if (result.getStatus() == 200) {
				// Mirrors the unlike branch: 5 becomes 6 and flag 1 is sent, and a non-empty
				// entity from the server is also shown as a short toast.
				upcount = postItem.post.getUpCount();
				upcount++;
				postItem.post.setUpOrDown(1);
				postItem.post.setUpCount(upcount);
				int resId = R.string.post_public_want;
				postItem.numText.setText(String.format(postItem.getResources()
						.getString(resId), postItem.post.getUpCount()));
				
				FindUpOrDownEvent event = (FindUpOrDownEvent) BaseEvent
						.makeEvent(BaseEvent.EventType.FindUpOrDown);
				event.setParameters(1, postItem.post.getPostId(), upcount);
				EventBus.getDefault().post(event);
				
				if (!TextUtils.isEmpty(result.getEntity())) {
					ToastUtils.showShortToast(postItem.getContext(),
							result.getEntity());
				}
			} else if (result.getStatus() == 401
					|| result.getStatus() == 412) {
				postItem.updateHeart(false);
				ToastUtils.showLongToast(postItem.getContext(),
						result.getEntity());
			} else {
				postItem.updateHeart(false);

				ToastUtils.showShortToast(postItem.getContext(), 
						postItem.getResources().getString(R.string.network_error));
			}
			break;
		// post deleted
		case FindDetailActivity.DELETE_POST:
			result = (Result) msg.obj;
			if (result.getStatus() == 200) {
				// On success this branch only posts a DeletePostEvent carrying the post id; it
				// changes no view itself.
				DeletePostEvent event = (DeletePostEvent) BaseEvent.makeEvent(BaseEvent.EventType.DeletePost);
				event.setParameters(postItem.post.getPostId());
				EventBus.getDefault().post(event);
			} else if (result.getStatus() == 401
					|| result.getStatus() == 412) {
				postItem.updateHeart(false);

				ToastUtils.showLongToast(postItem.getContext(),
						result.getEntity());
			} else {
				postItem.updateHeart(false);

				ToastUtils.showShortToast(postItem.getContext(), 
						postItem.getResources().getString(R.string.network_error));
			}
			break;
		default:
			break;
		}
	}
}
