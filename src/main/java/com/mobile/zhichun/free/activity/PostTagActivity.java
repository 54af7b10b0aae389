/*
 * Lets the user build a list of tags for a post, starting from a list passed in the intent, with
 * nine preset suggestions or typed text. Tags live in chosenTags and are mirrored as chip views in
 * addedTagsLayout. The two must stay in the same order because deletion removes both at one index.
 * Typed text is posted as a ChooseFindTagEvent on EventBus and handled by onEvent like any other
 * sender of that event, which rejects duplicates and caps the list at seven. Finish posts a
 * FindTagFinishEvent with the list when it is not empty.
 */
package com.mobile.zhichun.free.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.ChoosedFindTagItem;
import com.mobile.zhichun.free.common.list.FindTagAdapter;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.ChooseFindTagEvent;
import com.mobile.zhichun.free.event.DeleteChooseFindTagEvent;
import com.mobile.zhichun.free.event.FindTagFinishEvent;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PostTagActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key for the initial tag list, and the name the caller must use.
	 */
	public static final String TAG = "tag";

	private RelativeLayout backLayout;
	private TextView titleView, rightView;

	HorizontalScrollView tagScroll;
	LinearLayout addedTagsLayout;
	EditText contentEdit;
	ImageView deleteButton;
	private TextView addButton;
	private ListView suggestionList;
	private FindTagAdapter tagAdapter;
	private LayoutInflater inflater;
	/**
	 * Null when the intent has no list; created on the first accepted tag.
	 */
	private ArrayList<String> chosenTags;
	private ArrayList<String> allTags = new ArrayList<String>();
	/**
	 * Suggestions copied into allTags by loadPresetTags and shown through tagAdapter.
	 */
	private static final String[] presetTags = new String[] { "人均50以下",
			"人均50-100", "人均100-200", "人均200以上", "火锅", "日料", "烧烤", "甜点", "西餐" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_tag_layout);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		chosenTags = getIntent().getStringArrayListExtra(TAG);
		loadPresetTags();
		initViews();
		initListeners();
		// Must run after initViews, since it uses tagScroll and addedTagsLayout.
		showChosenTags();

		titleView.setText(getResources().getString(R.string.post_tag));
		rightView.setText(getResources().getString(R.string.finish));
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void loadPresetTags() {
		for (String t : presetTags) {
			allTags.add(t);
		}
	}

	private void initViews() {
		tagScroll = (HorizontalScrollView) findViewById(R.id.scroll);
		addedTagsLayout = (LinearLayout) findViewById(R.id.added_tags_layout);
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		rightView = (TextView) findViewById(R.id.action_bar_right_tv);
		rightView.setVisibility(View.VISIBLE);
		contentEdit = (EditText) findViewById(R.id.post_content);
		deleteButton = (ImageView) findViewById(R.id.tag_delete);
		suggestionList = (ListView) findViewById(R.id.listview);
		addButton = (TextView) findViewById(R.id.add);

		tagAdapter = new FindTagAdapter(this);
		tagAdapter.setTags(allTags);
		suggestionList.setAdapter(tagAdapter);
	}

	private void initListeners() {
		backLayout.setOnClickListener(this);
		rightView.setOnClickListener(this);
		addButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		contentEdit.setOnFocusChangeListener(new TagFocusListener2(this));
		contentEdit.addTextChangedListener(new TagTextWatcher(this));
	}

	private ChoosedFindTagItem createTagItem(String tag) {
		// Inflated with no parent so it can be added to addedTagsLayout; bind gives it the tag
		// text.
		ChoosedFindTagItem item = (ChoosedFindTagItem) inflater.inflate(
				R.layout.choose_find_tag_item, null);
		item.bind(tag);
		return item;
	}

	private void showChosenTags() {
		if (chosenTags != null && chosenTags.size() > 0) {
			if (tagScroll.getVisibility() == View.GONE) {
				tagScroll.setVisibility(View.VISIBLE);
			}
			for (String t : chosenTags) {
				addedTagsLayout.addView(createTagItem(t));
			}
		}
	}

	public void onEvent(ChooseFindTagEvent event) {
		// Duplicates are checked only against a non-empty list; a null or empty list is replaced
		// by a new one.
		if (chosenTags != null && chosenTags.size() > 0) {
			if (chosenTags.contains(event.tag)) {
                ToastUtils.showShortToast(PostTagActivity.this.getApplicationContext(),
						getResources().getString(R.string.post_tag_same_tag));
				return;
			}
		} else {
			chosenTags = new ArrayList<String>();
		}

		// Caps the list at seven: with seven tags, an eighth shows a toast and nothing is added.
		if (chosenTags.size() == 7) {
			ToastUtils.showShortToast(PostTagActivity.this.getApplicationContext(),
					getResources().getString(R.string.post_tag_at_most_num_seven));
		} else {
			if (tagScroll.getVisibility() == View.GONE) {
				tagScroll.setVisibility(View.VISIBLE);
			}
			chosenTags.add(event.tag);
			addedTagsLayout.addView(createTagItem(event.tag));
			// Schedules TagScrollRunnable on the scroll view 300 ms after the chip is added.
			tagScroll.postDelayed(new TagScrollRunnable(this), 300);
		}
	}

	public void onEvent(DeleteChooseFindTagEvent event) {
		String tag = event.tag;
		// Removes the first matching tag and the chip at the same index, which relies on both
		// being added in the same order; the loop stops after one removal.
		for (int i = 0, si = chosenTags.size(); i < si; i++) {
			if (chosenTags.get(i).equals(tag)) {
				chosenTags.remove(i);
				addedTagsLayout.removeViewAt(i);
				break;
			}
		}
		// Hides the chip row once the last tag is removed.
		if (chosenTags.size() == 0) {
			tagScroll.setVisibility(View.GONE);
		}
	}

	private void submitTags() {
		// With no tags, the screen closes without posting any event.
		if (chosenTags != null && chosenTags.size() > 0) {
			FindTagFinishEvent event = (FindTagFinishEvent) BaseEvent
					.makeEvent(BaseEvent.EventType.FindTagFinish);
			event.setParameters(chosenTags);
			EventBus.getDefault().post(event);
		}
		finish();
	}

	private void addTagFromInput() {
		// Trimmed text is used and empty input is ignored. The field is cleared before the event
		// is posted, so the tag goes through the same checks in onEvent.
		String t = contentEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(t)) {
			contentEdit.setText("");
			ChooseFindTagEvent event = (ChooseFindTagEvent) BaseEvent
					.makeEvent(BaseEvent.EventType.ChooseFindTag);
			event.setParameters(t);
			EventBus.getDefault().post(event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.action_bar_right_tv:
			submitTags();
			break;
		case R.id.add:
			addTagFromInput();
			break;
		case R.id.tag_delete:
			contentEdit.setText("");
			break;
		default:
			break;
		}
	}
}
