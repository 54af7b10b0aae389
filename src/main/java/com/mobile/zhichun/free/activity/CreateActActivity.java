/*
 * Collects the fields of a new activity: a typed title, content edited in ActWriteActivity, a date
 * and time from a dialog, a location from PostLoactionActivity, an optional image clipped in
 * ClipImageActivity, and invited friends. Those other screens answer through EventBus events
 * handled by the onEvent methods, while camera and album picks return through onActivityResult and
 * are forwarded to the clipper. A Post passed in the intent pre-fills the address, the coordinates
 * and the image. On send, buildActivity validates the form and assembles a UserActivity,
 * submitActivity runs UserActivityAddTask off the main thread, and its callbacks post runnables
 * back to the UI thread.
 */
package com.mobile.zhichun.free.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.task.UserActivityAddTask;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.BottomDialog;
import com.mobile.zhichun.free.common.DialogHolder;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.MyGridView;
import com.mobile.zhichun.free.common.RelationListAdapter;
import com.mobile.zhichun.free.event.ActWriteEvent;
import com.mobile.zhichun.free.event.FindOtherClipImageEvent;
import com.mobile.zhichun.free.event.InviteListEvent;
import com.mobile.zhichun.free.event.LocationFinalClickEvent;
import com.mobile.zhichun.free.model.AttendActivityInfo;
import com.mobile.zhichun.free.model.MyLocation;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.UserActivity;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.ConstantUtil;
import com.mobile.zhichun.free.util.DialogUtil;
import com.mobile.zhichun.free.util.NetworkUtil;
import com.mobile.zhichun.free.util.PreferenceUtils;
import com.mobile.zhichun.free.util.StringUtils;
import com.mobile.zhichun.free.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class CreateActActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,	UserActivityAddTask.Listener {
	private RelativeLayout backLayout;
	private TextView titleView;
	private TextView rightTextView;
	private EditText titleEdit;
	private TextView contentView;
	TextView timeView;
	private TextView positionView;
	ImageView actImage;
	private MyGridView friendsGrid;
	private TextView inviteView;
	private MyLocation location;
	Bitmap bitmap;
	/**
	 * These date parts are not assigned in this class; buildActivity joins year, month and day
	 * with "-" and refuses to build unless date and time are both non-empty.
	 */
	String year;
	String month;
	String day;
	String date;
	String time;	
	private String content;
	Dialog loadingDialog;	
	private RelationListAdapter adapter;
	/**
	 * Friends chosen on the invite screen; this is also the list the grid shows and the list
	 * onItemClick removes from.
	 */
	private ArrayList<Relation> relations;
	/**
	 * Optional Post from the intent, used to pre-fill the form and to link the new activity by
	 * post id.
	 */
	private Post post;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.create_act_layout);

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// Created once here and shown in submitActivity while the add task runs.
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		post = (Post)getIntent().getSerializableExtra("post");

		initViews();
		// Must follow initViews, since it writes the address into positionView.
		loadPostData();
		setListeners();

		titleView.setText(getResources().getString(R.string.free_add_act));
		rightTextView.setText(getResources().getString(R.string.act_send));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initViews() {
		rightTextView = (TextView) findViewById(R.id.action_bar_right_tv);
		rightTextView.setVisibility(View.VISIBLE);
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		inviteView = (TextView) findViewById(R.id.invite);
		titleEdit = (EditText) findViewById(R.id.act_title);
		contentView = (TextView) findViewById(R.id.act_content);
		timeView = (TextView) findViewById(R.id.act_time);
		positionView = (TextView) findViewById(R.id.act_position);
		actImage = (ImageView) findViewById(R.id.act_img);
		friendsGrid = (MyGridView)findViewById(R.id.fiends_grid);
		friendsGrid.setOnItemClickListener(this);
		adapter = new RelationListAdapter(this);
		friendsGrid.setAdapter(adapter);
	}

	private void setListeners() {
		inviteView.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		titleEdit.setOnClickListener(this);
		contentView.setOnClickListener(this);
		timeView.setOnClickListener(this);
		positionView.setOnClickListener(this);
		actImage.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
	}

	private void loadPostData() {
		if (post != null) {
			positionView.setText(post.getAddress());
			location = new MyLocation();
			location.setAddress(post.getAddress());
			// Position is stored as "latitude-longitude", so "30.5-104.06" gives latitude 30.5 and
			// longitude 104.06.
			String[] positions = post.getPosition().split("-");
			location.setLatitude(Double.valueOf(positions[0]));
			location.setLongitude(Double.valueOf(positions[1]));

			// Image URLs are joined by "#%#". Only the first is loaded, e.g. "a.jpg" from
			// "a.jpg#%#b.jpg", and an empty first entry loads nothing.
			String[] urls = post.getUrl().split("#%#");
			if (!StringUtils.isEmpty(urls[0])) {
				SysEnv.imageLoader.loadImage(urls[0],
						new ActImageLoadListener(this));
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// The camera writes to the fixed DialogUtil.SAVE_CAMERA_DIR path, so the result intent is
		// not read; the file goes to the clipper only if it exists.
		case ConstantUtil.TAKE_PIC_RESULT:
			if (resultCode != RESULT_CANCELED) {
				File file = new File(DialogUtil.SAVE_CAMERA_DIR);
				if (file != null && file.exists()) {
					openClipImage(DialogUtil.SAVE_CAMERA_DIR);
				}
			}
			break;
		case ConstantUtil.CHOOSE_PIC_RESULT:
			Cursor cursor = null;
			if (data == null) {
				if (cursor != null) {
					cursor.close();
				}
				break;
			}
			try {
				Uri uri = data.getData();
				if (uri == null) {
					if (cursor != null) {
						cursor.close();
					}
					break;
				}

				// Asks the media provider for the DATA column, which holds the image's file path;
				// if the query yields no cursor, the URI string itself is used.
				String img = MediaStore.Images.Media.DATA;
				String[] pojo = { img };

				cursor = getContentResolver().query(uri, pojo, null, null, null);
				String path = null;
				if (cursor != null) {
						cursor.moveToFirst();
						int column_index = cursor.getColumnIndex(pojo[0]);
						path = cursor.getString(column_index);

				} else {
					path = uri.toString();
				}
				// GIF files are rejected with a toast and never reach the clipper.
				if (path.endsWith(".gif")) {
					ToastUtils.showShortToast(getApplicationContext(),
							getResources().getString(R.string.no_gif_head));
					break;
				}
				openClipImage(path);

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				// The cursor is closed here on every path through the try block, including an
				// exception.
				if (cursor != null) {
					cursor.close();
				}
			}
			break;
		}

	}

	private void openClipImage(String imgDir) {
		Intent intent = new Intent(this, ClipImageActivity.class);
		intent.putExtra("imgdir", imgDir);
		// The clipped bitmap comes back as a FindOtherClipImageEvent rather than as an activity
		// result.
		intent.putExtra("from", 0);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_bar_back:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);

			finish();
			break;
		case R.id.action_bar_right_tv:
			MobclickAgent.onEvent(CreateActActivity.this, "click_detail_btn");

			submitActivity();

			break;
		case R.id.act_time:
			showDatePicker();
			break;
		case R.id.act_content:
			openContentEditor();
			break;
		case R.id.act_position:
			openLocationPicker();
			break;

		case R.id.act_img:
			showImagePicker();
			break;
		case R.id.invite:
			openInviteFriends();
			break;
		}
	}

	private void showImagePicker() {
		// Resets the "is_from_find" flag in the "zhichun" preferences before the picker opens.
		PreferenceUtils.putBooleanPreference(this, "zhichun",
				"is_from_find", false);
		BottomDialog.Builder builder = new BottomDialog.Builder(this);
		builder.setPositiveButton(getResources()
				.getString(R.string.photo_album),
				new PhotoAlbumClickListener(this));
		builder.setNegativeButton(getResources().getString(R.string.camera),
				new CreateActCameraListener(this));
		// Delete is offered only once an image has been set.
		if (bitmap != null) {
			builder.setDeleteButton(getResources().getString(R.string.delete),
					new CreateActRetryListener(this));
		}
		builder.setCancelButton(getResources().getString(R.string.cancel),
				new CreateActDismissListener(this));
		BottomDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Clears both the shown image and the bitmap, so a later submit sends no image.
	 */
	final void clearImage() {
		actImage.setImageBitmap(null);
		bitmap = null;
	}

	private void openLocationPicker() {
		Intent intent = new Intent(this, PostLoactionActivity.class);
		intent.putExtra("isCdCanPost", false);
		startActivity(intent);
	}

	private void openContentEditor() {
		Intent intent = new Intent(this, ActWriteActivity.class);
		if (!TextUtils.isEmpty(content)) {
			intent.putExtra("content", content);
		}
		startActivity(intent);
	}

	private void showDatePicker() {
		final DialogHolder.AlertDialogBuilder builder = new DialogHolder.AlertDialogBuilder(this);
		
		builder.setPositiveButton(getResources().getString(R.string.ok), new CreateActTimeSelectedListener(this, builder));
		builder.setNegativeButton(getResources().getString(R.string.cancel), new CreateActDismissListener(this));

		final DialogHolder d = builder.create();
		d.show();
	}
	
	public void onEvent(InviteListEvent event) {
		relations = event.mRelations;
		// A null list is treated as an empty one, so the grid always shows the chosen friends.
		if (relations == null) {
			relations = new ArrayList<Relation>();
		}
		adapter.setRelations(relations);
	}

	public void onEvent(FindOtherClipImageEvent event) {
		// Keeps the bitmap for upload and shows it.
		bitmap = event.bitmap;
		actImage.setImageBitmap(bitmap);
	}

	public void onEvent(LocationFinalClickEvent event) {
		// Replaces any location pre-filled from the Post.
		this.location = event.location;
		positionView.setText(location.getAddress());
	}

	public void onEvent(ActWriteEvent event) {
		content = event.content;
		contentView.setText(content);
	}
	
    private UserActivity buildActivity() {
		StringBuilder dateFormat = new StringBuilder();
		dateFormat.append(year).append("-").append(month).append("-").append(day);
		String activityDate = dateFormat.toString();

		String title = titleEdit.getText().toString();
		
		// Checks run in this order and stop at the first failure with a toast and a null result:
		// date and time, content present, content of at most 200 characters, title, location.
		if (TextUtils.isEmpty(date) || TextUtils.isEmpty(time)) {
			ToastUtils.showShortToast(this, getResources().getString(R.string.act_date_null));
			return null;
		}

		if (TextUtils.isEmpty(content)) {
			ToastUtils.showShortToast(this, getResources().getString(R.string.act_content_null));
			return null;
		} else if (content.length() > 200) {
			ToastUtils.showShortToast(this, getResources().getString(R.string.act_content_length));
			return null;
		}
		// 判断标题
		else if (TextUtils.isEmpty(title)) {
			ToastUtils.showShortToast(this, getResources().getString(R.string.act_title_null));
			return null;
		}
		// 判断地址
		else if (location == null) {
			ToastUtils.showShortToast(this, getResources().getString(R.string.act_address_null));
			return null;
		}

		// Date and time are joined by a colon, so date "d" and time "t" give "d:t".
		String activityTime = date + ":" + time;

		UserActivity act = new UserActivity();
		if (post != null){
			act.setPostId(post.getPostId());
		}
		
		act.setTitle(title);

			
		act.setPromoterId(SysEnv.USER_DATA.getUserid());
		act.setActivityDate(activityDate);
		act.setActivityTime(activityTime);
		// Uses the same "latitude-longitude" format that loadPostData parses.
		act.setPosition(location.getLatitude() + "-"
				+ location.getLongitude());
		act.setAddress(location.getAddress());
		act.setActivityContent(content);
		
		// 处理添加好友
		if (relations != null && relations.size() > 0) {
			ArrayList<AttendActivityInfo> infos = new ArrayList<AttendActivityInfo>();
			for (Relation relation : relations) {
				AttendActivityInfo info = new AttendActivityInfo();
				info.setAttendUserId(String.valueOf(relation
						.getFriendAccountId()));
				info.setFromInfo(0);
				infos.add(info);
			}
			act.setAttendList(infos);
		}
		return act;
	}

	private void openInviteFriends() {
		Intent intent = new Intent(this, InviteFriendToActActivity.class);
		if (relations != null && relations.size() > 0) {
			// Passes the current selection as "choosed_list"; the new list returns through
			// InviteListEvent.
			intent.putExtra("choosed_list", relations);
		}
		startActivity(intent);
	}

	private void submitActivity() {

		UserActivity act = buildActivity();
		// if empty, validate invaild
		if (act == null) {
			// buildActivity has already shown the reason in a toast.
			return;
		}

		if (NetworkUtil
				.isNetworkAvailable(getApplicationContext())) {
			// Shown before the task starts; the success and error runnables run on the UI thread
			// afterwards.
			loadingDialog.show();
			// The task gets the application-wide base context rather than this activity.
			UserActivityAddTask task = new UserActivityAddTask(AppContext
					.getInstance().getBaseContext(), this, act, bitmap);
			// THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it behind other
			// AsyncTasks on the default serial executor; its single parameter is null.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { null });
		} else {
			ToastUtils.showShortToast(getApplicationContext(),
					getResources().getString(R.string.network_error));
		}
	}	

	@Override
	public void onSuccess(Result result) {
		// Task callbacks hand their UI work to the main thread through runOnUiThread.
		runOnUiThread(new JoinGroupRunnable(this, result));
	}

	void openActDetail(int actId) {
		Intent intent = new Intent(this, ActDetailActivity.class);
		// The id is passed as a string under "actid"; finish follows so that back does not return
		// to the filled form.
		intent.putExtra("actid", String.valueOf(actId));
		startActivity(intent);
		finish();
	}

	@Override
	public void onError(Result result) {
		runOnUiThread(new CreateActFailureRunnable(this, result));
	}

	@Override
	public void onCancelled() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes relations, the list handed to the adapter in the InviteListEvent
		// handler.
		relations.remove(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	
}
