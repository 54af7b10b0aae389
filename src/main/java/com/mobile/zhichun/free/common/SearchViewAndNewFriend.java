/*
 * Header for a friend list that combines a search box with entries for new friends and for
 * inviting contacts. The new-friends bullet starts from a stored preference. Typing is watched by
 * a SearchTextWatcher built around this view, and focus changes by a SearchFocusListener. Clearing
 * the search shows both entries again. Tapping an entry starts its activity from the top
 * activity's base context.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.ActivityStack;
import com.mobile.zhichun.free.activity.InviteFriendsListActivity;
import com.mobile.zhichun.free.activity.NewFriendsActivity;
import com.mobile.zhichun.free.util.PreferenceUtils;

public class SearchViewAndNewFriend extends RelativeLayout implements
		View.OnClickListener {

	private RelativeLayout friendLayout;
	private RelativeLayout inviteLayout;
	EditText searchView;
	private ImageView bullet;
	ImageView deleteButton;
	/**
	 * Set through setOnTextChangeListener and stays null until that is called.
	 */
	TextChangeListener listener;
	private TextWatcher textWatcher = new SearchTextWatcher(this);

	/**
	 * Key in the zhichun preferences whose boolean sets the initial bullet state.
	 */
	public static final String NEW_FRIENDS = "new_friends";

	public SearchViewAndNewFriend(Context context) {
		super(context);
	}

	public SearchViewAndNewFriend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchViewAndNewFriend(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTextChangeListener(TextChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		initListeners();
	}

	private void initViews() {
		this.friendLayout = (RelativeLayout) findViewById(R.id.friend_layout);
		this.inviteLayout = (RelativeLayout) findViewById(R.id.invite_friends_layout);
		this.searchView = (EditText) findViewById(R.id.search_view);
		this.bullet = (ImageView) findViewById(R.id.bullet);
		// Read through the top activity's base context, so an activity must be on ActivityStack
		// when this view inflates. A missing key means no bullet.
		boolean newFriends = PreferenceUtils.getBooleanPreference(ActivityStack.getTopActivity()
				.getBaseContext(), "zhichun",
				SearchViewAndNewFriend.NEW_FRIENDS, false);
		setBullet(newFriends);
		this.deleteButton = (ImageView) findViewById(R.id.search_delete);
	}

	public void setBullet(boolean visible) {
		if (visible) {
			bullet.setVisibility(VISIBLE);
		} else {
			bullet.setVisibility(GONE);
		}
	}

	private void initListeners() {
		this.friendLayout.setOnClickListener(this);
		this.inviteLayout.setOnClickListener(this);
		this.searchView.addTextChangedListener(textWatcher);
		this.deleteButton.setOnClickListener(this);
		this.searchView.setOnFocusChangeListener(new SearchFocusListener(this));
	}

	/**
	 * 更改“添加通讯录朋友"和“邀请通讯录朋友"部分的可见状态
	 * 
	 * @param newFriendsStatus
	 *            为true即为可见，false为不可见
	 */
	public void changeNewFriendsStatus(boolean newFriendsStatus) {
		if (!newFriendsStatus) {
			this.friendLayout.setVisibility(View.GONE);
			this.inviteLayout.setVisibility(View.GONE);
		} else {
			this.friendLayout.setVisibility(View.VISIBLE);
			this.inviteLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_view:
			changeNewFriendsStatus(false);
			break;
		case R.id.search_delete:
			// Clearing the search restores both entries, which the search_view case hides.
			this.searchView.setText("");
			changeNewFriendsStatus(true);
			break;
		case R.id.friend_layout:
			// Only the bullet view is hidden. The stored NEW_FRIENDS preference is not changed
			// here, so the bullet returns on the next inflate if the preference is still true.
			setBullet(false);
			Intent intentFriend = new Intent(ActivityStack.getTopActivity()
					.getBaseContext(), NewFriendsActivity.class);
			// NEW_TASK is set because the activity is started from a base context rather than from
			// the Activity itself.
			intentFriend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ActivityStack.getTopActivity().getBaseContext().startActivity(intentFriend);
			break;
		case R.id.invite_friends_layout:
			Intent intent = new Intent(ActivityStack.getTopActivity().getBaseContext(),
					InviteFriendsListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ActivityStack.getTopActivity().getBaseContext().startActivity(intent);
			break;
		}
	}

	/**
	 * Callback that receives the current search keyword.
	 */
	public interface TextChangeListener {
		void onTextChanged(String keyword);
	}

}
