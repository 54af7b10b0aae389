/*
 * Main-thread handler that turns find detail server replies, each carried as a `Result` in
 * `message.obj`, into screen and event updates. `message.what` picks the action: 0 withdraws the
 * user's want mark, 1 adds it, 9998 schedules a toast five seconds later, 9999 reloads the post
 * detail, and `DELETE_POST` announces the deletion and closes the screen. On 200 the post model,
 * the count label, the want list and an EventBus event are updated together so other screens can
 * match. A 401 or 412 reply toasts the entity text, and any other status shows a network error.
 */
package com.mobile.zhichun.free.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.DeletePostEvent;
import com.mobile.zhichun.free.event.FindUpOrDownEvent;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

class FindDetailHandler extends Handler
{
    final FindDetailActivity activity;

    FindDetailHandler(FindDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        Result result;
        // Every case casts `message.obj` to `Result` and reads its status, so senders must attach
        // a non-null `Result`; other `what` values do nothing beyond the base call.
        switch (message.what) {
            case 0:
                result = (Result) message.obj;
                if (result.getStatus() == 200) {
                    // The new count comes from the stored post before it is changed; e.g. 5 wants
                    // become 4, and that same 4 goes into the label and the event.
                    int up_count = activity.post.getUpCount() - 1;
                    activity.post.setUpOrDown(0);
                    activity.post.setUpCount(up_count);
                    activity.totalNumText.setText(String.format(activity.getResources().getString(R.string.post_public_want), activity.post.getUpCount()));
                    activity.removeSelfFromWantList();
                    FindUpOrDownEvent upOrDownEvent = (FindUpOrDownEvent) BaseEvent.makeEvent(BaseEvent.EventType.FindUpOrDown);
                    upOrDownEvent.setParameters(0, activity.post.getPostId(), up_count);
                    EventBus.getDefault().post(upOrDownEvent);
                } else if (result.getStatus() == 401 || result.getStatus() == 412) {
                    // When the withdrawal fails, the like control is set back to liked, matching
                    // the post's unchanged state.
                    activity.setLiked(true);
                    ToastUtils.showLongToast(activity.getApplicationContext(), result.getEntity());
                } else {
                    activity.setLiked(true);
                    ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
                }
                break;
            case 1:
                result = (Result) message.obj;
                if (result.getStatus() == 200) {
                    // Mirror of case 0: e.g. 5 wants become 6, the user is added to the want list,
                    // and the event carries 1 with the new count.
                    int up_count = activity.post.getUpCount() + 1;
                    activity.post.setUpOrDown(1);
                    activity.post.setUpCount(up_count);
                    activity.totalNumText.setText(String.format(activity.getResources().getString(R.string.post_public_want), activity.post.getUpCount()));
                    activity.addSelfToWantList();
                    FindUpOrDownEvent upOrDownEvent = (FindUpOrDownEvent) BaseEvent.makeEvent(BaseEvent.EventType.FindUpOrDown);
                    upOrDownEvent.setParameters(1, activity.post.getPostId(), up_count);
                    EventBus.getDefault().post(upOrDownEvent);
                    // The success entity is optional; empty or null text shows no toast.
                    if (!TextUtils.isEmpty(result.getEntity())) {
                        ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
                    }
                } else if (result.getStatus() == 401 || result.getStatus() == 412) {
                    // When adding fails, the like control is set back to not liked.
                    activity.setLiked(false);
                    ToastUtils.showLongToast(activity.getApplicationContext(), result.getEntity());
                } else {
                    activity.setLiked(false);
                    ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
                }
                break;
            case 9998:
                result = (Result) message.obj;
                if (result.getStatus() == 200) {
                    // Both toasts go through this handler's queue with a 5000 ms delay, while the
                    // other-status error is shown at once.
                    postDelayed(new FindDetailSuccessToast(this, result), 5000L);
                } else if (result.getStatus() == 401 || result.getStatus() == 412) {
                    postDelayed(new FindDetailErrorToast(this, result), 5000L);
                } else {
                    ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
                }
                break;
            case 9999:
                result = (Result) message.obj;
                if (result.getStatus() == 200) {
                    // A 200 reply reloads the whole post detail instead of patching fields
                    // locally, then toasts any non-empty entity text.
                    activity.loadPostDetail();
                    if (!TextUtils.isEmpty(result.getEntity())) {
                        ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
                    }
                } else if (result.getStatus() == 401
                        || result.getStatus() == 412) {
                    ToastUtils.showLongToast(activity.getApplicationContext(),
                            result.getEntity());
                } else {
                    ToastUtils.showShortToast(activity.getApplicationContext(), activity
                            .getResources().getString(R.string.network_error));
                }
                break;
            // `DELETE_POST` is a constant on `FindDetailActivity`; it must differ from 0, 1, 9998
            // and 9999, because duplicate case labels do not compile.
            case FindDetailActivity.DELETE_POST:
                result = (Result) message.obj;
                if (result.getStatus() == 200) {
                    // The deletion event carries the post id and is posted before `finish()`
                    // closes the screen.
                    DeletePostEvent deletePostEvent = (DeletePostEvent) BaseEvent.makeEvent(BaseEvent.EventType.DeletePost);
                    deletePostEvent.setParameters(activity.post.getPostId());
                    EventBus.getDefault().post(deletePostEvent);
                    activity.finish();
                } else if (result.getStatus() == 401 || result.getStatus() == 412) {
                    activity.setLiked(false);
                    ToastUtils.showLongToast(activity.getApplicationContext(), result.getEntity());
                } else {
                    activity.setLiked(false);
                    ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
                }
                break;
        }
    }
}
