/*
 * Shows one cell of a tapping game: state 0 is a blank cell, and state 1 shows a name on a pressed
 * background. The first tap on a state 1 cell swaps in an explosion image and posts a
 * GameClickSucEvent carrying the cell's model, with the shown name set on it.
 */
package com.mobile.zhichun.free.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.GameClickSucEvent;

import de.greenrobot.event.EventBus;

public class GameItem  extends RelativeLayout implements View.OnClickListener{

	
	private GameModel model;
	private boolean clicked = false;
	
	private TextView textView;
	private int state;
	private String text;
	
	
	public GameItem(Context context) {
		super(context);
	}

	public GameItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		setListeners();
	}

	private void initViews() {
		textView =  (TextView) findViewById(R.id.item);
	}

	/**
	 * Rebinding clears the clicked flag, so a recycled cell can be hit again. States other than 0
	 * and 1 leave the text and background as they were.
	 */
	public void bindItem(int state, String text) {
		clicked = false;
		this.text = text;
		this.state = state;
		
		if (this.state == 0) {
			textView.setText("");
			setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.free_item_bg));
		} else if (this.state == 1) {
			setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.free_item_pressed_bg));
			textView.setText(this.text);
		}
	}

	private void setListeners() {
		setOnClickListener(this);
	}

	public void setModel(GameModel model) {
		this.model = model;
	}
	
	
	@Override
	public void onClick(View v) {
		if (state == 1) {
			// clicked makes later taps on the same cell do nothing until the next bindItem. The
			// name is set on the model before posting, so subscribers see it.
			if (!clicked) {
				clicked = true;
				textView.setText("");
				setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.boom));
				
				
				GameClickSucEvent event = (GameClickSucEvent) BaseEvent.makeEvent(BaseEvent.EventType.GameClickSuc);
				event.setParameters(model);
				model.setName(text);
				EventBus.getDefault().post(event);
			}
		}
	}
	
	
}
