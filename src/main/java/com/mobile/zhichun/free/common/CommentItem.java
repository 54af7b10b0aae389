/*
 * Renders one comment row from a Repost and reacts to three kinds of tap. bind fills in the name,
 * the content (prefixed with "@name " when the comment replies to someone), the time and the
 * avatar, and shows the delete control only on the current user's own comments. Tapping the avatar
 * opens UserInfoActivity with the author's account id. Tapping delete shows a confirmation dialog
 * whose listeners are given this item, and deleteComment sends the delete request on a background
 * thread. Tapping anywhere else on someone else's comment posts a CommentHandle event; bind must
 * run before any tap, since onClick reads repost.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.UserInfoActivity;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.CommentHandleEvent;
import com.mobile.zhichun.free.model.Repost;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.DateUtil;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.NetworkUtil;
import com.mobile.zhichun.free.util.StringUtils;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

public class CommentItem extends RelativeLayout implements View.OnClickListener{
	
	private ImageView headImageView;
	private TextView nameView;
	private TextView contentView;
	private TextView timeView;
	private RelativeLayout deleteLayout;
	
	/**
	 * Origin tag supplied by the caller of bind; it is only forwarded in the CommentHandle event.
	 */
	private int from;
	
	Repost repost;
	
	/**
	 * Passed to HttpRequestTask together with the handler as the identifier of the delete request.
	 */
	public static final int DELETE_COMMENT = 0;
	
	/**
	 * Built with a reference to this item and handed to the delete request task.
	 */
	private Handler handler = new DeleteCommentHandler(this);

	public CommentItem(Context context) {
		super(context);
	}

	public CommentItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CommentItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		initListeners();
	}
	
	private void initViews()
	{
		deleteLayout = (RelativeLayout)findViewById(R.id.delete);
		timeView = (TextView)findViewById(R.id.time);
		
		headImageView = (ImageView)findViewById(R.id.headimg);
		contentView = (TextView)findViewById(R.id.comment);
		nameView = (TextView)findViewById(R.id.name);
	}
	
	private void initListeners()
	{
		deleteLayout.setOnClickListener(this);
		headImageView.setOnClickListener(this);
		setOnClickListener(this);
	}
	
	public void bind(Repost repost,int from)
	{
		this.from = from;
		this.repost = repost;
		
		// The visibility is set in both branches so that a second bind on the same view never
		// keeps the previous comment's delete control.
		if(this.repost.getAccountId()==SysEnv.USER_DATA.getUserid())
		{
			deleteLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			deleteLayout.setVisibility(View.GONE);
		}
		
		nameView.setText(repost.getNickName());
		// For example, original name "Ann" and content "hi" display as "@Ann hi"; with no original
		// name only the content is shown.
		if(!TextUtils.isEmpty(this.repost.getOriginalRepostName()))
		{
			contentView.setText("@"+this.repost.getOriginalRepostName()+ " " + this.repost.getContent());
		}
		else
		{
			contentView.setText(repost.getContent());
		}
		timeView.setText(DateUtil.format4Phone(repost.getRepostTime()));
		// The avatar is requested at 100x100 through StringUtils.urlFormat; with no URL the
		// default head image is set, so a previous avatar is not left behind.
		if(!StringUtils.isEmpty(this.repost.getHeadImg())) {
			SysEnv.imageLoader.displayImage(StringUtils.urlFormat(this.repost.getHeadImg(),"100x100")
					, headImageView, SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);
		} else {
			headImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.def_headimg));
		}
	}
	
	final void deleteComment(){
		if(NetworkUtil.isNetworkAvailable(getContext())){
			// The repost id is appended to the path and the body is empty; the request runs on a
			// new thread so the UI thread is not blocked.
			HttpRequestTask task = new HttpRequestTask("/repost/delete/"+repost.getRepostId(), "", handler, "post",DELETE_COMMENT);
			new Thread(task).start();
		}else{
			// Without a network only a toast is shown and no request is made.
			ToastUtils.showShortToast(getContext(), getResources().getString(R.string.network_error));
		}
	}
	
	private void showDeleteDialog()
	{
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getContext());
		builder.setMessage(getResources().getString(R.string.delete_comment_tip));
		builder.setPositiveButton(getResources().getString(R.string.ok),
				new CommentDeleteConfirmListener(this));
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new CommentDeleteCancelListener(this));
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.headimg)
		{
			Intent intent = new Intent(getContext(),UserInfoActivity.class);
			intent.putExtra("id", repost.getAccountId());
			getContext().startActivity(intent);
		}
		else if(v.getId() == R.id.delete)
		{
			showDeleteDialog();
		}
		else
		{
			// 不是您本人
			if(repost.getAccountId() != SysEnv.USER_DATA.getUserid())
			{
				// Tapping your own comment does nothing here; the event carries from, the author's
				// id and the nickname.
				CommentHandleEvent event = (CommentHandleEvent) BaseEvent.makeEvent(BaseEvent.EventType.CommentHandle);
				event.setParameters(from,repost.getAccountId(),repost.getNickName());
		        EventBus.getDefault().post(event);
			}
		}
	}
}
