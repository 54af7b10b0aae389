/*
 * Result callback from the IM client. On success it deletes this chat's stored drafts through the
 * draft DAO's query builder; on error it shows the rc_setting_clear_msg_fail toast.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.util.ToastUtils;

import io.rong.database.ConversationDatabase;
import io.rong.database.DraftDao;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class SingleDetailClearDraftCallback extends RongIMClient.ResultCallback {
  final SingleDetailActivity activity;

  SingleDetailClearDraftCallback(SingleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object value) {
    this.clearDrafts((Boolean) value);
  }

  public void clearDrafts(Boolean cleared) {
    // Matches rows whose type is the PRIVATE conversation value and whose id equals the activity's
    // targetId, then builds a delete query over them.
    ConversationDatabase.getDraftDao().queryBuilder().where(
            DraftDao.Properties.Type.eq(Integer.valueOf(Conversation.ConversationType.PRIVATE.getValue())),
            DraftDao.Properties.Id.eq(this.activity.targetId)).buildDelete().c();
  }

  @Override
  public void onError(RongIMClient.ErrorCode code) {
    ToastUtils.showShortToast(this.activity.getApplicationContext(), this.activity.getResources()
            .getString(R.string.rc_setting_clear_msg_fail));
  }

}
