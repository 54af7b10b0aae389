/*
 * Lets the user pick tags from a grid of system tags loaded at start, and type extra tags of their
 * own. onCreate shows a loading dialog, sets up the views and listeners, then starts
 * LoadSystemTagsTask; that task's callbacks are passed to runnables on the UI thread. Tapping the
 * action-bar right text merges the typed and checked tags and posts them with HttpRequestTask on a
 * new thread, and the response goes to handler. If there is nothing to send, the screen goes
 * straight to MainActivity. Back also leads to MainActivity, after posting a FinishActivity event.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.ChooseTagAdapter;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.MyGridView;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.Tag;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.JsonSerializeUtil;

import de.greenrobot.event.EventBus;

import app.task.LoadSystemTagsTask;

import java.util.ArrayList;

public class ChooseTagActivity extends BaseActivity implements View.OnClickListener, LoadSystemTagsTask.SystemTagListener {

	private RelativeLayout backButton;

	private TextView titleView;

	private TextView rightTextView;

	private MyGridView tagGridView;

	private EditText inputEditText;

	private View divider;

	/**
	 * Rebuilt on every submit, with the typed tags first and then the grid's checked tags, in that
	 * order.
	 */
	ArrayList<Tag> selectedTags = new ArrayList<Tag>();

	Handler handler = new ChooseTagHandler(this);

	Dialog progressDialog;

	ChooseTagAdapter tagAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_tag_layout);
		progressDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		progressDialog.show();
		initViews();
		bindListeners();
		loadTags();

		titleView.setText(getResources().getString(R.string.choose_tag_title));
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
		// hide the back button
		backButton.setVisibility(View.GONE);

		titleView = (TextView) findViewById(R.id.action_bar_title);

		rightTextView = (TextView) findViewById(R.id.action_bar_right_tv);
		rightTextView.setVisibility(View.VISIBLE);

		tagGridView = (MyGridView) findViewById(R.id.tags);

		tagAdapter = new ChooseTagAdapter(this);
		tagGridView.setAdapter(tagAdapter);

		inputEditText = (EditText) findViewById(R.id.input_tag);

		divider = findViewById(R.id.line);
	}

	void updateDividerColor(boolean isFocused) {
		if (isFocused) {
			divider.setBackgroundColor(getResources().getColor(
					R.color.pressed_color));
		} else {
			divider.setBackgroundColor(getResources().getColor(
					R.color.regist_color));
		}
	}

	private void bindListeners() {
		rightTextView.setOnClickListener(this);
		inputEditText.setOnFocusChangeListener(new ChooseTagFocusListener(this));
	}

	private void loadTags() {
		// The task gets a single null argument, and its results come back through onSuccess or
		// onError on this activity.
		new LoadSystemTagsTask(ActivityStack.getTopActivity().getBaseContext(), this)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new String[] { null });
	}

	private void submitTags() {
		selectedTags.clear();
		String input = inputEditText.getText().toString();
		input = input.trim();
		// The full-width comma is turned into an ASCII comma, so either separator splits the
		// input. Example: input " a，b " trims to "a，b", becomes "a,b", and yields two new tags "a"
		// and "b", each of type 0. Empty input adds no typed tags.
		input = input.replace("，", ",");
		if (!TextUtils.isEmpty(input)) {
			String[] tmp = input.split(",");
			for (int i = 0; i < tmp.length; i++) {
				Tag tag = new Tag();
				tag.setType(0);
				tag.setTagName(tmp[i]);
				selectedTags.add(tag);
			}
		}
		if (tagAdapter != null) {
			ArrayList<Tag> tags = tagAdapter.getTags();
			if (tags != null && tags.size() > 0) {
				for (Tag tag : tags) {
					if (tag.isChoosed()) {
						// selectedTags is cleared at the start of each submit, so pressing
						// submit again sends only the current tags.
						selectedTags.add(tag);
					}
				}
			}
		}
		if (selectedTags != null && selectedTags.size() > 0) {
			// The "choosed" field is left out of the JSON body. The request runs on its own
			// thread, and its result goes to handler rather than back to this method.
			HttpRequestTask tagsTask = new HttpRequestTask("/tag/setTags",
					JsonSerializeUtil.toJsonExcluding(selectedTags, Tag.class, new String[] { "choosed" }), handler,
					"post", 0);
			Thread t = new Thread(tagsTask);
			t.start();
		} else {
			// Nothing was typed and nothing was checked, so the request is skipped and the screen
			// leaves for the main screen.
			gotoMain();
		}
	}

	/**
	 * Starts MainActivity and finishes this one, so this screen does not stay on the back stack.
	 */
	final void gotoMain() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back never returns to the previous screen: it broadcasts FinishActivity on the default
		// bus and then goes to MainActivity.
		EventBus.getDefault().post(
				BaseEvent.makeEvent(BaseEvent.EventType.FinishActivity));
		gotoMain();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_right_tv:
			submitTags();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSystemTagsCancelled() {

	}

	@Override
	public void onSuccess(final ArrayList<Tag> tags) {
		// runOnUiThread applies the loaded tags on the UI thread, whichever thread the task calls
		// back on.
		runOnUiThread(new TagsLoadedRunnable(this, tags));
	}

	@Override
	public void onError(final Result result) {
		runOnUiThread(new TagErrorRunnable(this, result));
	}

}
