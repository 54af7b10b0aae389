/*
 * Chip for a chosen search tag: bind shows the tag string, and tapping the chip posts a
 * DeleteChooseFindTagEvent carrying that string on the default EventBus. The chip removes nothing
 * itself and leaves that to subscribers of the event.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.DeleteChooseFindTagEvent;

import de.greenrobot.event.EventBus;

public class ChoosedFindTagItem extends RelativeLayout implements
		android.view.View.OnClickListener {

	private TextView tagView;

	private String tag;

	public ChoosedFindTagItem(Context context) {
		super(context);
	}

	public ChoosedFindTagItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChoosedFindTagItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		bindListener();
	}

	private void initViews() {
		tagView = (TextView) findViewById(R.id.choosed_tag);
	}

	private void bindListener() {
		this.setOnClickListener(this);
	}

	public void bind(String pTag) {
		tag = pTag;
		tagView.setText(tag);
	}

	private void deleteTag() {
		// The event comes from BaseEvent.makeEvent and is cast to its concrete type, then filled
		// with the tag from the latest bind before posting.
		DeleteChooseFindTagEvent dataEvent = (DeleteChooseFindTagEvent) BaseEvent
				.makeEvent(BaseEvent.EventType.DeleteChooseFindTag);
		dataEvent.setParameters(tag);
		EventBus.getDefault().post(dataEvent);
	}

	@Override
	public void onClick(View v) {
		deleteTag();
	}
}
