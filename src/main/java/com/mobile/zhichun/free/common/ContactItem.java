/*
 * Shows one contact row (avatar, name and follow-status icon) and lets the user open the contact's
 * profile or change the follow relation. Tapping the icon shows a loading dialog and, depending on
 * the current status, sends on a background thread either an add-friend request or a status update
 * to 2. The row registers on the default EventBus while attached. On a ChangeAttentionStatusEvent
 * for the same friend account with isNeedRefresh set, it copies the new status and redraws the
 * icon. bind must come before any tap or event, because both read the relation and activity
 * fields.
 */
package com.mobile.zhichun.free.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.UserInfoActivity;
import com.mobile.zhichun.free.event.ChangeAttentionStatusEvent;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.JsonSerializeUtil;
import com.mobile.zhichun.free.util.StringUtils;

import de.greenrobot.event.EventBus;

public class ContactItem extends RelativeLayout implements View.OnClickListener{
	
	private ImageView headImageView;
	private TextView nameView;
	private ImageView attentionImageView;
	
	Relation relation;
	
	private RelativeLayout topLayout;
	
	private Activity activity;
	
	/**
	 * These values are passed as request identifiers, so the handler can tell an add-friend reply
	 * (INITIAL_STATE) from a status-update reply (ALT_STATE).
	 */
	private static final int INITIAL_STATE = 0;//初始状态
	private static final int ALT_STATE = 1;//变化后的状态
	
	Dialog loadingDialog;
	
	/**
	 * One handler, built with a reference to this row, is shared by both request types.
	 */
	Handler handler = new AttentionStatusHandler(this);
	
	int position;

	public ContactItem(Context context) {
		super(context);
	}

	public ContactItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ContactItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Registration happens here and again on attach, each time guarded by isRegistered,
		// because EventBus rejects registering the same subscriber twice.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		initViews();
		initListeners();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Unregistering on detach stops the bus from keeping a reference to a row that is off
		// screen; onAttachedToWindow registers it again if it returns.
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}
	
	private void initViews()
	{
		loadingDialog = LoadingDialogUtil.createLoadingDialog(getContext(), "");
		headImageView = (ImageView)findViewById(R.id.headimg);
		attentionImageView = (ImageView)findViewById(R.id.attentionimg);
		nameView = (TextView)findViewById(R.id.name);
		topLayout = (RelativeLayout)findViewById(R.id.top);
	}
	
	final void updateAttentionImage(int status) {
		// Any status other than 1, 2 or 3 leaves the icon that was shown before, for example one
		// from an earlier bind.
		if(status == 3) {
			attentionImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_both_attention));
		}else if(status == 1){
			//因为关注状态是相对于自己而言，所以当status == 1 时，应该显示的是对方没关注你，是未关注状态
			attentionImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_not_attention));
		}else if(status == 2){
			//因为关注状态是相对于自己而言，所以当status == 2 时，应该显示的是对方关注你，应是关注状态
			attentionImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_attention));
		}
	}
	
	private void initListeners()
	{
		attentionImageView.setOnClickListener(this);
		topLayout.setOnClickListener(this);
	}
	
	public void bind(Relation relation,Activity activity,int position)
	{
		this.position = position;
		this.activity = activity;
		this.relation = relation;
		// The avatar is loaded at 100x100; without a URL the default head image is set, so a
		// recycled row never shows the previous contact's avatar.
		if(!StringUtils.isEmpty(relation.getHeadImg())) {
			SysEnv.imageLoader.displayImage(StringUtils.urlFormat(relation.getHeadImg(),"100x100"), headImageView, SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);
		} else {
			headImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.def_headimg));
		}		
		nameView.setText(this.relation.getFriendName());
		updateAttentionImage(this.relation.getStatus());
	}
	
	private void addFriend()
	{
		// The whole bound relation is sent as the body, with type, tag and checkStatus left out of
		// the JSON.
		String originRequest = JsonSerializeUtil.toJsonExcluding(relation, Relation.class,new String[]{"type","tag","checkStatus"});
		HttpRequestTask task = new HttpRequestTask("/relation/addFriend", originRequest, handler, "post",INITIAL_STATE);
		new Thread(task).start();
	}
	
	private void updateRelationStatus()
	{
		// The request carries only the id copied from the bound relation and status 2; other
		// fields keep a new Relation's defaults.
		Relation request = new Relation();
		request.setId(relation.getId());
		request.setStatus(2);
		String originRequest = JsonSerializeUtil.toJsonExcluding(request, Relation.class,new String[]{"type","tag","checkStatus"});
		HttpRequestTask task = new HttpRequestTask("/relation/updateStatus", originRequest, handler, "post",ALT_STATE);
		new Thread(task).start();
	}
	
	private void toggleAttention()
	{
		loadingDialog.show();
		// Example: status 1 or 3 goes to updateRelationStatus, while 0, 2 or any other value goes
		// to addFriend; nothing in this class dismisses the dialog shown just before.
		if(relation.getStatus() != 1 && relation.getStatus() != 3) {
			addFriend();
		}else{
			updateRelationStatus();
		}
	}
	
	private void openUserInfo()
	{
		// The profile is launched from the activity given to bind, with the friend's account id as
		// the "id" extra.
		Intent intent = new Intent(activity, UserInfoActivity.class);
		intent.putExtra("id", relation.getFriendAccountId());
		activity.startActivity(intent);
	}
	
	public void onEvent(ChangeAttentionStatusEvent event){
		Relation relation = event.relation;
		// Events for other friends, or without isNeedRefresh, are ignored; the bound relation's
		// status is also updated, so a later toggle branches on the new value.
		if(this.relation.getFriendAccountId()==relation.getFriendAccountId() && event.isNeedRefresh){
			this.relation.setStatus(relation.getStatus());
			updateAttentionImage(relation.getStatus());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top:
			openUserInfo();
			break;
		case R.id.attentionimg:
			toggleAttention();
			break;
		}
	}
}
