/*
 * Applies the server's answer to a want (up) or un-want (down) request on a public post item, with
 * a Result carried in msg.obj. On status 200 it moves the post's flag and count by one and redraws
 * the count text. When fromFind is set, it also posts a FindUpOrDownEvent so that other lists can
 * sync. On 401 or 412 it shows the server's text in a long toast, and on any other status it shows
 * a network-error toast. In both failure cases it calls updateHeart with the flag opposite to the
 * request and leaves the post itself unchanged.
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

class PublicItemHandler extends Handler {
	final PublicItem publicItem;

	PublicItemHandler(PublicItem publicItem) {
		this.publicItem = publicItem;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Result result;
		FindUpOrDownEvent event;
		int upCount;
		int newUpCount;
		// what 1 is the answer to an up request and 0 the answer to a down request; any other code
		// is ignored.
		switch (msg.what) {
		case 1:
			result = (Result) msg.obj;
			if (result.getStatus() == 200) {
				upCount = publicItem.post.getUpCount();
				publicItem.post.setUpOrDown(1);
				// For example, 5 wants become 6: the post stores 6, the text shows upCount + 1,
				// which is the same 6, and the event carries (1, postId, 6).
				newUpCount = upCount + 1;
				publicItem.post.setUpCount(newUpCount);
				publicItem.numText.setText(String.format(publicItem.getResources().getString(R.string.post_public_want),
						(upCount + 1)));
				// Items outside the Find feed (user info page) do not post the event, so the list is not
				// updated twice.
				if (publicItem.fromFind) {
					event = (FindUpOrDownEvent) BaseEvent.makeEvent(BaseEvent.EventType.FindUpOrDown);
					event.setParameters(1, publicItem.post.getPostId(), newUpCount);
					EventBus.getDefault().post(event);
				}
				if (!TextUtils.isEmpty(result.getEntity())) {
					ToastUtils.showShortToast(publicItem.getContext(), result.getEntity());
				}
			} else if (result.getStatus() == 401 || result.getStatus() == 412) {
				publicItem.updateHeart(false);
				ToastUtils.showLongToast(publicItem.getContext(), result.getEntity());
			} else {
				publicItem.updateHeart(false);
				ToastUtils.showShortToast(publicItem.getContext(),
						publicItem.getResources().getString(R.string.network_error));
			}
			break;
		case 0:
			result = (Result) msg.obj;
			if (result.getStatus() == 200) {
				upCount = publicItem.post.getUpCount();
				publicItem.post.setUpOrDown(0);
				newUpCount = upCount - 1;
				publicItem.post.setUpCount(newUpCount);
				publicItem.numText.setText(String.format(publicItem.getResources().getString(R.string.post_public_want),
						(newUpCount)));
				if (publicItem.fromFind) {
					event = (FindUpOrDownEvent) BaseEvent.makeEvent(BaseEvent.EventType.FindUpOrDown);
					event.setParameters(0, publicItem.post.getPostId(), newUpCount);
					EventBus.getDefault().post(event);
				}
			} else if (result.getStatus() == 401 || result.getStatus() == 412) {
				publicItem.updateHeart(true);
				ToastUtils.showLongToast(publicItem.getContext(), result.getEntity());
			} else {
				publicItem.updateHeart(true);
				ToastUtils.showShortToast(publicItem.getContext(),
						publicItem.getResources().getString(R.string.network_error));
			}
			break;
		}
	}
}
