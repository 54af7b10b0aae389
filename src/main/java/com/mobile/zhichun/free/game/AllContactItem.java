/*
 * Draws one contact row with a name and a check mark, and flips that contact between checked
 * (status 0) and unchecked (status 1) when the row is tapped. The adapter calls bind before a tap
 * can happen. Each flip writes the new status into the shared Relation and posts a
 * CheckedStatusChangedEvent, so the adapter can update matching rows.
 */
package com.mobile.zhichun.free.game;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.CheckedStatusChangedEvent;
import com.mobile.zhichun.free.model.Relation;

import de.greenrobot.event.EventBus;

public class AllContactItem extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout topLayout;
    private TextView nameView;
    private ImageView checkView;

    private Relation relation;
    private Activity activity;

    public AllContactItem(Context context) {
        super(context);
    }

    public AllContactItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllContactItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Child views exist only once inflation ends, so the lookups and the click listener are set
     * here rather than in the constructors.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        setListeners();
    }

    private void initViews() {
        checkView = (ImageView) findViewById(R.id.check);
        nameView = (TextView) findViewById(R.id.name);
        topLayout = (RelativeLayout) findViewById(R.id.top);

    }

    private void setListeners() {
        setOnClickListener(this);
    }

    public void bind(Relation relation, Activity activity) {
        this.activity = activity;
        this.relation = relation;
        nameView.setText(this.relation.getFriendName());
        if (this.relation.getStatus() == 0) {//selected
            checkView.setVisibility(View.VISIBLE);
        } else {
            checkView.setVisibility(View.GONE);
        }
    }

    /**
     * The status changes on the Relation object itself before the event is posted, so the list
     * data already reflects the tap when subscribers run.
     */
    private void toggleChecked() {
        if (relation.getStatus() == 0) {
            relation.setStatus(1);
            checkView.setVisibility(View.GONE);
        } else {
            relation.setStatus(0);
            checkView.setVisibility(View.VISIBLE);
        }

        CheckedStatusChangedEvent event = (CheckedStatusChangedEvent) BaseEvent.makeEvent(BaseEvent.EventType.CheckedStatusChanged);
        event.setParameters(relation);
        EventBus.getDefault().post(event);
    }


    @Override
    public void onClick(View v) {
        toggleChecked();
    }
}
