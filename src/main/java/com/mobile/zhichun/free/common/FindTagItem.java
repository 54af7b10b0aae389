/*
 * Displays one tag name in the discover tag list. When its top area is tapped, it posts a
 * ChooseFindTagEvent carrying that name on the default EventBus. setTagName sets both the shown
 * text and the posted parameter.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.ChooseFindTagEvent;

import de.greenrobot.event.EventBus;

/**
 * 发现标签项，点击后发送选择标签事件
 */
public class FindTagItem extends RelativeLayout implements OnClickListener {
	private TextView nameView;
	private RelativeLayout topLayout;

	private String tagName;

	public FindTagItem(Context context) {
		super(context);
	}

	public FindTagItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FindTagItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViews();
		setListeners();
	}

	private void findViews() {
		nameView = (TextView) findViewById(R.id.name);
		topLayout = (RelativeLayout) findViewById(R.id.top);
	}

	private void setListeners() {
		// Only the child with id top listens, not the item itself, which is why onClick dispatches
		// on the view id.
		topLayout.setOnClickListener(this);
	}

	public void setTagName(String name){
		tagName = name;

		nameView.setText(tagName);
	}

	private void postChooseEvent(){
		// The event comes from BaseEvent.makeEvent for the ChooseFindTag type and is cast to
		// ChooseFindTagEvent. Its only parameter is tagName, which stays null if setTagName was
		// never called.
		ChooseFindTagEvent event = (ChooseFindTagEvent) BaseEvent.makeEvent(BaseEvent.EventType.ChooseFindTag);
		event.setParameters(tagName);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top:
			postChooseEvent();
			break;
		}
	}

}
