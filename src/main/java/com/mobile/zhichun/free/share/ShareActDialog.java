package com.mobile.zhichun.free.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.InviteFriendToActActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 活动的分享选单: 邀请关注我的好友参加, 或分享到各平台.
 */
public class ShareActDialog extends Dialog {

	public ShareActDialog(Context context) {
		super(context, R.style.custom_dialog);
		Window window = getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setWindowAnimations(R.style.AnimBottom);
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.BOTTOM;
		wlp.width = LayoutParams.MATCH_PARENT;
		wlp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(wlp);
	}

	/**
	 * The activity id is needed for the invite entry, the service for the platforms.
	 */
	public static class ShareActBuilder implements View.OnClickListener {
		private Context context;
		private String actId;
		private UMSocialService socialService;
		private ShareActDialog dialog;

		public ShareActBuilder(Context context) {
			this.context = context;
		}

		public ShareActBuilder setActId(String actId) {
			this.actId = actId;
			return this;
		}

		public ShareActBuilder setService(UMSocialService service) {
			this.socialService = service;
			return this;
		}

		public void dismiss() {
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		public ShareActDialog buildDialog() {
			View rootView = LayoutInflater.from(context).inflate(R.layout.share_act_layout, null);
			dialog = new ShareActDialog(context);
			dialog.setCanceledOnTouchOutside(true);
			rootView.findViewById(R.id.invite_friends).setOnClickListener(this);
			rootView.findViewById(R.id.wx).setOnClickListener(this);
			rootView.findViewById(R.id.wx_circle).setOnClickListener(this);
			rootView.findViewById(R.id.qq).setOnClickListener(this);
			rootView.findViewById(R.id.qqzone).setOnClickListener(this);
			rootView.findViewById(R.id.sina).setOnClickListener(this);
			rootView.findViewById(R.id.cancel).setOnClickListener(this);
			dialog.setContentView(rootView);
			return dialog;
		}

		@Override
		public void onClick(View v) {
			dismiss();
			switch (v.getId()) {
			case R.id.invite_friends:
				openInvite();
				break;
			case R.id.wx:
				ShareUtil.shareToSns(context, socialService, SHARE_MEDIA.WEIXIN);
				break;
			case R.id.wx_circle:
				ShareUtil.shareToSns(context, socialService, SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
			case R.id.qq:
				ShareUtil.shareToSns(context, socialService, SHARE_MEDIA.QQ);
				break;
			case R.id.qqzone:
				ShareUtil.shareToSns(context, socialService, SHARE_MEDIA.QZONE);
				break;
			case R.id.sina:
				ShareUtil.shareToSns(context, socialService, SHARE_MEDIA.SINA);
				break;
			default:
				break;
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
