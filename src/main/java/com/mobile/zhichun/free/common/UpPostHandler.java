/*
 * Applies server answers for an up post item: want (what 1), un-want (what 0) and delete (what
 * FindDetailActivity.DELETE_POST), each with a Result in msg.obj. A successful want or un-want
 * moves the post's flag and count by one, redraws numView and always posts a FindUpOrDownEvent. A
 * successful delete posts a DeletePostEvent carrying the post id and leaves the item's views
 * alone. For all three, 401 or 412 shows the server's text in a long toast, and any other status
 * shows a network-error toast. updateHeart is called in those failure cases, and the post stays
 * unchanged.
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

class UpPostHandler extends Handler {
	final UpPostItem upPostItem;

	UpPostHandler(UpPostItem upPostItem) {
		this.upPostItem = upPostItem;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Result result;
		FindUpOrDownEvent event;
		int upCount;
		int newUpCount;
		switch (msg.what) {
		case 1:
			result = (Result) msg.obj;
			if (result.getStatus() == 200) {
				upCount = upPostItem.post.getUpCount();
				upPostItem.post.setUpOrDown(1);
				// For example, with 5 wants the post stores 6, numView shows upCount + 1, also 6,
				// and the event is (1, postId, 6); a non-empty entity is then shown as a short
				// toast.
				newUpCount = upCount + 1;
				upPostItem.post.setUpCount(newUpCount);
				upPostItem.numView.setText(String.format(upPostItem.getResources().getString(R.string.post_public_want),
						(upCount + 1)));
				event = (FindUpOrDownEvent) BaseEvent.makeEvent(BaseEvent.EventType.FindUpOrDown);
				event.setParameters(1, upPostItem.post.getPostId(), newUpCount);
				EventBus.getDefault().post(event);
				if (!TextUtils.isEmpty(result.getEntity())) {
					ToastUtils.showShortToast(upPostItem.getContext(), result.getEntity());
				}
			} else if (result.getStatus() == 401 || result.getStatus() == 412) {
				upPostItem.updateHeart(false);
				ToastUtils.showLongToast(upPostItem.getContext(), result.getEntity());
			} else {
				upPostItem.updateHeart(false);
				ToastUtils.showShortToast(upPostItem.getContext(),
						upPostItem.getResources().getString(R.string.network_error));
			}
			break;
		case 0:
			result = (Result) msg.obj;
			if (result.getStatus() == 200) {
				upCount = upPostItem.post.getUpCount();
				upPostItem.post.setUpOrDown(0);
				// For example, 6 wants drop to 5 and the event is (0, postId, 5); no toast follows
				// a successful down answer.
				newUpCount = upCount - 1;
				upPostItem.post.setUpCount(newUpCount);
				upPostItem.numView.setText(String.format(upPostItem.getResources().getString(R.string.post_public_want),
						(newUpCount)));
				event = (FindUpOrDownEvent) BaseEvent.makeEvent(BaseEvent.EventType.FindUpOrDown);
				event.setParameters(0, upPostItem.post.getPostId(), newUpCount);
				EventBus.getDefault().post(event);
			} else if (result.getStatus() == 401 || result.getStatus() == 412) {
				upPostItem.updateHeart(true);
				ToastUtils.showLongToast(upPostItem.getContext(), result.getEntity());
			} else {
				upPostItem.updateHeart(true);
				ToastUtils.showShortToast(upPostItem.getContext(),
						upPostItem.getResources().getString(R.string.network_error));
			}
			break;
		// DELETE_POST must differ from 0 and 1, because switch labels have to be distinct
		// constants; on failure this case calls updateHeart(false), just as a failed up answer
		// does.
		case FindDetailActivity.DELETE_POST:
			result = (Result) msg.obj;
			if (result.getStatus() == 200) {
				DeletePostEvent delEvent = (DeletePostEvent) BaseEvent.makeEvent(BaseEvent.EventType.DeletePost);
				delEvent.setParameters(upPostItem.post.getPostId());
				EventBus.getDefault().post(delEvent);
			} else if (result.getStatus() == 401 || result.getStatus() == 412) {
				upPostItem.updateHeart(false);
				ToastUtils.showLongToast(upPostItem.getContext(), result.getEntity());
			} else {
				upPostItem.updateHeart(false);
				ToastUtils.showShortToast(upPostItem.getContext(),
						upPostItem.getResources().getString(R.string.network_error));
			}
			break;
		}
	}
}
