/*
 * RongIM result callback for clearing group messages. It toasts the clear-failed string on error
 * and deletes this group's saved draft rows on success.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.util.ToastUtils;

import io.rong.database.ConversationDatabase;
import io.rong.database.DraftDao;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class GroupDetailClearDraftCallback extends RongIMClient.ResultCallback<Boolean> {
	final GroupDetailActivity activity;
	
	GroupDetailClearDraftCallback(GroupDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public void onError(RongIMClient.ErrorCode errorCode) {
		ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.rc_setting_clear_msg_fail));
	}

	public void onSuccess(Boolean boolean1) {
		clearDraft(boolean1);
	}

	public void clearDraft(Boolean boolean1) {
		// The delete matches both the `GROUP` conversation type value and the activity's
		// `groupId`, so drafts of other conversation types are kept; the Boolean argument is not
		// read.
		ConversationDatabase.getDraftDao().queryBuilder().where(DraftDao.Properties.Type.eq(Integer.valueOf(Conversation.ConversationType.GROUP.getValue())), DraftDao.Properties.Id.eq(activity.groupId)).buildDelete().c();
	}
}
