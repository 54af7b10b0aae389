/*
 * Edits the remark name shown for one friend, who is identified by the "id" extra. The current
 * "realname" is pre-filled, and "nickname" serves as the fallback name. onCreate loads the
 * friend's stored relation row from the local database, then sets up views and listeners. Saving
 * validates the text, sets the relation's name and its pinyin, and posts the relation as JSON to
 * "/relation/mark" on a new thread, with the reply going to the FriendMarkHandler held in handler.
 * Separate listener classes that receive this activity handle focus and typing.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.JsonSerializeUtil;
import com.mobile.zhichun.free.util.PinyinConverter;
import com.mobile.zhichun.free.util.ToastUtils;

public class EditFriendMarkActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout backLayout;
	private TextView titleView;
	private TextView saveView;
	EditText markEdit;
	ImageView deleteView;
	Relation relation;
	Dialog loadingDialog;
	private int friendId;
	private String realName, nickname;
	/**
	 * FIRST_INDEX is not used.
	 */
	static final int MAX_LENGTH = 20;
	private static final int FIRST_INDEX = 0;
	/**
	 * Given to each HttpRequestTask in saveMark to receive the server reply.
	 */
	Handler handler = new FriendMarkHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_friend_mark_layout);

		// -1 stands for a missing id extra.
		friendId = getIntent().getIntExtra("id", -1);
		realName = getIntent().getStringExtra("realname");
		nickname = getIntent().getStringExtra("nickname");
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");

		loadRelation();
		initViews();
		setListeners();

		titleView.setText(getResources().getString(R.string.mark_info));
	}

	private void loadRelation() {
		// Looked up by the friend id as a string; with no row, or on a SQLiteException, relation
		// stays null and saveMark creates one.
		Cursor cursor = DBManager.getInstance(this).queryRelation(
				String.valueOf(friendId));
		try {
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				relation = new Relation();
				relation.parseFromCursor(cursor);
				// The row's other values are kept, but the account id and the name come from the
				// intent extras.
				relation.setAccountId(friendId);
				relation.setFriendName(realName);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void initViews() {
		saveView = (TextView) findViewById(R.id.action_bar_right_tv);
		saveView.setText(getResources().getString(R.string.save_free_status));
		saveView.setVisibility(View.VISIBLE);
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		markEdit = (EditText) findViewById(R.id.remark_edit);
		deleteView = (ImageView) findViewById(R.id.remark_delete);
		if (!TextUtils.isEmpty(realName)) {
			markEdit.setText(realName);
			// Places the cursor after the pre-filled name.
			markEdit.setSelection(realName.length());
		}
	}

	private void setListeners() {
		backLayout.setOnClickListener(this);
		saveView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		markEdit.setOnFocusChangeListener(new FriendMarkFocusListener(this));
		markEdit.addTextChangedListener(new FriendMarkTextWatcher(this));
	}

	private void saveMark() {
		String mark = markEdit.getText().toString();
		// There is nothing to save when there was no name and the field is empty; an unchanged
		// name, e.g. "Tom" kept as "Tom", is also refused.
		if (TextUtils.isEmpty(realName) && TextUtils.isEmpty(mark)) {
			ToastUtils.showShortToast(getApplicationContext(),
					getResources().getString(R.string.save_mark_null));
		} else if (mark.equals(realName)) {
			ToastUtils.showShortToast(getApplicationContext(),
					getResources().getString(R.string.save_free_same));
		} else {

			loadingDialog.show();
			if (relation == null) {
				relation = new Relation();
				relation.setAccountId(friendId);
			}
			// An empty field clears the remark, so the nickname becomes the name; the pinyin
			// follows whichever name is used.
			if (TextUtils.isEmpty(mark)) {
				relation.setFriendName(nickname);
				relation.setPinyin(PinyinConverter.toPinyin(nickname));
			} else {
				relation.setFriendName(mark);
				relation.setPinyin(PinyinConverter.toPinyin(mark));
			}
			// type, tag and newFriends are left out of the JSON body, and the request is sent as a
			// POST.
			HttpRequestTask task = new HttpRequestTask("/relation/mark",
					JsonSerializeUtil.toJsonExcluding(relation,
							Relation.class, new String[] { "type", "tag", "newFriends" }), handler,
					"post", 0);
			// The request runs on its own thread, and its result reaches the UI through handler.
			Thread thread = new Thread(task);
			thread.start();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.action_bar_right_tv:
			saveMark();
			break;
		case R.id.remark_delete:
			// Clearing the text also passes through the FriendMarkTextWatcher added in
			// setListeners.
			markEdit.setText("");
			break;
		default:
			break;
		}

	}

}
