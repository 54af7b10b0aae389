/*
 * Section header for a contact list grouped by tag, showing the tag and a select-all toggle that
 * stays hidden until showSelectAll is called. The toggle's state lives in the bound Relation's
 * checkStatus, which swaps between 2 and 3 on each tap. Each tap also posts a SelectAll event with
 * the relation's status, a flag and the tag, so subscribers can check or uncheck that group. bind
 * must run before a tap, since onClick reads the relation.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.SelectAllEvent;
import com.mobile.zhichun.free.model.Relation;

import de.greenrobot.event.EventBus;

public class ContactHeaderItem extends RelativeLayout implements View.OnClickListener{
	
	private TextView tagView;
	private TextView selectAllView;
	
	private boolean selectAllChecked = false;
	
	private Relation relation;
	
	public ContactHeaderItem(Context context) {
		super(context);
	}

	public ContactHeaderItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ContactHeaderItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		initListeners();
	}
	
	private void initListeners()
	{
		selectAllView.setOnClickListener(this);
	}
	
	private void initViews()
	{
		tagView = (TextView)findViewById(R.id.tag);
		selectAllView = (TextView)findViewById(R.id.select_all);
	}
	
	public void showSelectAll()
	{
		selectAllView.setVisibility(View.VISIBLE);
	}
	
	public void bind(Relation relation)
	{
		this.relation = relation;
		// The label is refreshed from the relation's checkStatus on every bind.
		tagView.setText(this.relation.getTag());
		
		updateSelectAllText();
	}
	
	private void updateSelectAllText()
	{
		// Status 2 shows the cancel-all label and 3 shows the choose-all label; any other value
		// leaves the text as it was, so a reused header keeps its previous label.
		switch(relation.getCheckStatus())
		{
		case 2:
			selectAllView.setText(getContext().getResources().getString(R.string.act_cancel_choose_all));
			break;
		case 3:
			selectAllView.setText(getContext().getResources().getString(R.string.act_choose_all));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.select_all :
			switch(relation.getCheckStatus())
			{
			// Example: starting from 2, the status becomes 3, updateSelectAllText leaves the label
			// as choose-all, and the event flag is false.
			case 2:
				relation.setCheckStatus(3);
				selectAllView.setText(getContext().getResources().getString(R.string.act_cancel_choose_all));
				updateSelectAllText();
				SelectAllEvent event = (SelectAllEvent) BaseEvent.makeEvent(BaseEvent.EventType.SelectAll);
				event.setParameters(relation.getStatus(),false,relation.getTag());
		        EventBus.getDefault().post(event);
				break;
			// Starting from 3, the status becomes 2, the label ends as cancel-all after
			// updateSelectAllText, and the event flag is true.
			case 3:
				relation.setCheckStatus(2);
				selectAllView.setText(getContext().getResources().getString(R.string.act_choose_all));
				updateSelectAllText();
				SelectAllEvent event1 = (SelectAllEvent) BaseEvent.makeEvent(BaseEvent.EventType.SelectAll);
				event1.setParameters(relation.getStatus(),true,relation.getTag());
		        EventBus.getDefault().post(event1);
				break;
			}
			break;
		}
	}

}
