/*
 * A two-tab switch between a recommended list and a wanted list: tapping a tab gives it the full
 * text colour, dims the other with the 50 colour, and posts a UserInfoTabChoosedEvent with index 0
 * or 1. selectTab applies the same highlighting without posting anything, for setting the tab from
 * code.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.UserInfoTabChoosedEvent;

import de.greenrobot.event.EventBus;

public class UserInfoSectionItem extends LinearLayout implements View.OnClickListener {

	private TextView recommendView;
	private TextView wantView;

	public UserInfoSectionItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UserInfoSectionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInfoSectionItem(Context context) {
        super(context);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        this.findViews();
        this.setListeners();
    }
    
    // private functions
    
    private void findViews() {
    	recommendView = (TextView) findViewById(R.id.recommed);
    	wantView = (TextView) findViewById(R.id.want);
    }
    
    private void setListeners() {
    	recommendView.setOnClickListener(this);
    	wantView.setOnClickListener(this);
    }
    
    /**
     * Tab 0 highlights the recommend label and tab 1 the want label; any other value changes
     * nothing.
     */
    public void selectTab(int tab) {
    	switch(tab) {
    	case 0:
			recommendView.setTextColor(getResources().getColor(R.color.edit_text_color));
			wantView.setTextColor(getResources().getColor(R.color.edit_text_color_50));
			break;
    	case 1:
    		recommendView.setTextColor(getResources().getColor(R.color.edit_text_color));
			wantView.setTextColor(getResources().getColor(R.color.edit_text_color_50));
			// These two calls override the pair above, so tab 1 ends with want highlighted and
			// recommend dimmed.
			recommendView.setTextColor(getResources().getColor(R.color.edit_text_color_50));
			wantView.setTextColor(getResources().getColor(R.color.edit_text_color));
			break;
    	}
    }

	@Override
	public void onClick(View v) {
		// A fresh event is built for each click and carries the chosen tab index.
		UserInfoTabChoosedEvent event = (UserInfoTabChoosedEvent) BaseEvent.makeEvent(BaseEvent.EventType.UserInfoTabChoosed);
		switch(v.getId()) {
		case R.id.recommed:
			recommendView.setTextColor(getResources().getColor(R.color.edit_text_color));
			wantView.setTextColor(getResources().getColor(R.color.edit_text_color_50));
			event.setParameters(0);
			EventBus.getDefault().post(event);
			break;
		case R.id.want:
			recommendView.setTextColor(getResources().getColor(R.color.edit_text_color_50));
			wantView.setTextColor(getResources().getColor(R.color.edit_text_color));
			event.setParameters(1);
			EventBus.getDefault().post(event);
			break;
		}
	}
}
