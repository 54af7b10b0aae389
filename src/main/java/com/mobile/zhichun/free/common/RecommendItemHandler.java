/*
 * Applies the server's answer to a want (up) or un-want (down) request on a recommended post item,
 * with a Result carried in msg.obj. On status 200 it moves the post's flag and count by one,
 * redraws numText and always posts a FindUpOrDownEvent so that other lists can sync. On 401 or 412
 * it shows the server's text in a long toast, and on any other status it shows a network-error
 * toast. In both failure cases it calls updateHeart with the flag opposite to the request, and the
 * post keeps its old flag and count.
 */
package com.mobile.zhichun.free.common;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.FindUpOrDownEvent;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

class RecommendItemHandler extends Handler {
	final RecommendItem recommendItem;

	RecommendItemHandler(RecommendItem recommendItem) {
		this.recommendItem = recommendItem;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Result result;
		FindUpOrDownEvent event;
		int upCount;
		int newUpCount;
		// what 1 is the answer to an up request and 0 the answer to a down request; any other code
		// has no effect.
		switch (msg.what) {
		case 1:
			result = (Result) msg.obj;
			if (result.getStatus() == 200) {
				upCount = recommendItem.post.getUpCount();
				recommendItem.post.setUpOrDown(1);
				newUpCount = upCount + 1;
				recommendItem.post.setUpCount(newUpCount);
				recommendItem.numText.setText(String.format(recommendItem.getResources().getString(R.string.post_public_want),
						(upCount + 1)));
				event = (FindUpOrDownEvent) BaseEvent.makeEvent(BaseEvent.EventType.FindUpOrDown);
				event.setParameters(1, recommendItem.post.getPostId(), newUpCount);
				EventBus.getDefault().post(event);
				if (!TextUtils.isEmpty(result.getEntity())) {
					ToastUtils.showShortToast(recommendItem.getContext(), result.getEntity());
				}
			} else if (result.getStatus() == 401 || result.getStatus() == 412) {
				recommendItem.updateHeart(false);
				ToastUtils.showLongToast(recommendItem.getContext(), result.getEntity());
			} else {
				recommendItem.updateHeart(false);
				ToastUtils.showShortToast(recommendItem.getContext(),
						recommendItem.getResources().getString(R.string.network_error));
			}
			break;
		case 0:
			result = (Result) msg.obj;
			if (result.getStatus() == 200) {
				upCount = recommendItem.post.getUpCount();
				recommendItem.post.setUpOrDown(0);
				// For example, 6 wants drop to 5 and the event carries (0, postId, 5); unlike an
				// up answer, a successful down answer shows no toast.
				newUpCount = upCount - 1;
				recommendItem.post.setUpCount(newUpCount);
				recommendItem.numText.setText(String.format(recommendItem.getResources().getString(R.string.post_public_want),
						(newUpCount)));
				event = (FindUpOrDownEvent) BaseEvent.makeEvent(BaseEvent.EventType.FindUpOrDown);
				event.setParameters(0, recommendItem.post.getPostId(), newUpCount);
				EventBus.getDefault().post(event);
			} else if (result.getStatus() == 401 || result.getStatus() == 412) {
				recommendItem.updateHeart(true);
				ToastUtils.showLongToast(recommendItem.getContext(), result.getEntity());
			} else {
				recommendItem.updateHeart(true);
				ToastUtils.showShortToast(recommendItem.getContext(),
						recommendItem.getResources().getString(R.string.network_error));
			}
			break;
		}
	}
}
