package com.mobile.zhichun.free.share;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.InviteFriendToActActivity;

/**
 * 活动的分享选单: 邀请关注我的好友参加, 或分享到各平台.
 */
public class ShareActDialog extends ShareDialog {

	public ShareActDialog(Context context) {
		super(context);
	}

	/**
	 * The activity id is needed for the invite entry, the service for the platforms.
	 */
	public static class ShareActBuilder extends ShareDialog.ShareDialogBuilder {
		private String actId;

		public ShareActBuilder(Context context) {
			super(context);
		}

		public ShareActBuilder setActId(String actId) {
			this.actId = actId;
			return this;
		}

		@Override
		public ShareActDialog buildDialog() {
			View rootView = LayoutInflater.from(context).inflate(R.layout.share_act_layout, null);
			ShareActDialog dialog = new ShareActDialog(context);
			rootView.findViewById(R.id.invite_friends).setOnClickListener(this);
			bind(dialog, rootView);
			return dialog;
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.invite_friends) {
				dismiss();
				openInvite();
			} else {
				super.onClick(v);
			}
		}

		/**
		 * Opens the follower list in its "invite to this activity" mode.
		 */
		private void openInvite() {
			Intent intent = new Intent(context, InviteFriendToActActivity.class);
			intent.putExtra(InviteFriendToActActivity.IS_FROM_DETAIL, true);
			intent.putExtra(InviteFriendToActActivity.ACT_ID, actId);
			context.startActivity(intent);
		}
	}
}
