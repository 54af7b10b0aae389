/*
 * A selectable time row: bindData shows a formatted time and its initial check state. Tapping the
 * check area toggles the check, posts a TimeCheckedEvent on the event bus carrying the chosen time
 * or -1 when cleared, and redraws. setSelectedTime lets a caller clear this row when some other
 * time is chosen.
 */
package com.mobile.zhichun.free.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.TimeCheckedEvent;
import com.mobile.zhichun.free.util.DateHelper;

import de.greenrobot.event.EventBus;

public class TimeCheckedItem extends RelativeLayout implements View.OnClickListener {
	// widgets
	private TextView timeView;
	private ImageView checkImage;
	private RelativeLayout checkLayout;
	/**
	 * The time this row stands for; posted as the event parameter when the row becomes checked.
	 */
	private int timeValue;
	/**
	 * Kept only so bindData can format the time text.
	 */
	private Activity activity;
	private boolean checked = false;
	public TimeCheckedItem(Context context) {
        super(context);
    }

    public TimeCheckedItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeCheckedItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        this.findViews();
        this.setListeners();
    }
    
    // private function
    
    private void findViews() {
    	timeView = (TextView) findViewById(R.id.time);
    	checkImage = (ImageView) findViewById(R.id.check_img);
    	checkLayout = (RelativeLayout) findViewById(R.id.check_layout);
    }
    
    public void setSelectedTime(int time) {
    	// Only clears: a different time unchecks this row, while a matching time leaves the state
    	// as it is, so this never checks the row.
    	if(time != timeValue) {
    		checked = false;
    		updateCheckState();
    	}
    }
    
    private void updateCheckState() {
    	// Checked shows the tick and the pressed background; unchecked hides the tick with GONE
    	// and restores the normal background.
    	if(checked) {
    		checkImage.setVisibility(View.VISIBLE);
    		checkLayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.free_item_pressed_bg));
    	} else {
    		checkImage.setVisibility(View.GONE);
    		checkLayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.free_item_bg));
    	}
    }
    
    private void setListeners() {
    	checkLayout.setOnClickListener(this);
    }
    
    public void bindData(int time, boolean checked, Activity activity) {
    	this.activity = activity;
    	this.timeValue = time;
    	timeView.setText(DateHelper.format(this.activity, this.timeValue));
    	this.checked = checked;
    	updateCheckState();
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.check_layout:
			TimeCheckedEvent event = (TimeCheckedEvent) BaseEvent.makeEvent(BaseEvent.EventType.TimeChecked);
			if(checked) {
				checked = false;
				// -1 tells listeners that no time is selected now.
				event.setParameters(-1);
			} else {
				checked = true;
				event.setParameters(timeValue);
			}
			EventBus.getDefault().post(event);
			updateCheckState();
			break;
		}
	}
}
