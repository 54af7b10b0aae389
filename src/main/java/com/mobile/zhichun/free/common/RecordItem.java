/*
 * Shows one exchange record as a list row: once inflated it looks up its thumbnail, title and date
 * views and makes the whole row clickable. bindRecord fills those views from the record's exchange
 * item, and a tap opens the detail screen with the bound record. bindRecord must run after
 * inflation, since it writes into the views found in onFinishInflate.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.ExchangeRecordDetailActivity;
import com.mobile.zhichun.free.model.ExchangeRecord;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.DateUtil;
import com.mobile.zhichun.free.util.StringUtils;

public class RecordItem extends RelativeLayout implements View.OnClickListener {

    // widgets
	private ImageView thumbnail;
	private TextView titleView;
	private TextView dateView;
	
	
	/**
	 * Set only by bindRecord; onClick passes whatever is stored here, so a tap before binding
	 * sends null.
	 */
	private ExchangeRecord record;
	
	// constructors

    public RecordItem(Context context) {
        super(context);
    }

    public RecordItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        this.findViews();
        this.setListeners();
    }
    
    private void findViews() {
    	thumbnail = (ImageView) findViewById(R.id.img);
    	titleView = (TextView) findViewById(R.id.title);
    	dateView = (TextView) findViewById(R.id.date);
    }
    
    private void setListeners() {
    	this.setOnClickListener(this);
    }
    
    public void bindRecord(ExchangeRecord r) {
    	record = r;
    	// The image field can hold several addresses joined by "#%#" and only the first is shown,
    	// e.g. "a.jpg#%#b.jpg" gives "a.jpg"; a value without the separator is used whole.
    	String url = record.getExchangeItem().getImgUrl().split("#%#")[0];
    	if(!StringUtils.isEmpty(url)) {
    		SysEnv.imageLoader.displayImage(StringUtils.urlFormat(url, "300x300"), thumbnail, SysEnv.PUBLIC_OPTION_WITHMEMORY, null);
    	} else {
    		thumbnail.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_def_public));
    	}

    	titleView.setText(record.getExchangeItem().getItemName());
    	// The expiry date is formatted with the short pattern and inserted into the deadline
    	// string resource.
    	dateView.setText(String.format(getResources().getString(R.string.exchange_deadline), DateUtil.format(record.getExchangeItem().getExpireDate(), DateUtil.FORMAT_SHORT)));
    }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getContext(), ExchangeRecordDetailActivity.class);
		// Needed because the view's context may not be an Activity, and Android requires a new
		// task when starting an activity from a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("exchange_record", record);
		getContext().startActivity(intent);
	}

}
