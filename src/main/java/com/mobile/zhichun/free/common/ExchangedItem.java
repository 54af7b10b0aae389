/*
 * Shows one redeemed product as a list cell. After inflation it finds its child views and sizes
 * the picture to a shared square. bindItem fills the views from an ExchangeItem, and a tap opens
 * ExchangeDetailActivity with that same item. bindItem must run before the cell can be clicked,
 * because onClick passes the stored exchangeItem as the extra.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.ExchangeDetailActivity;
import com.mobile.zhichun.free.common.tabs.TabFindChildPublicView;
import com.mobile.zhichun.free.model.ExchangeItem;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.StringUtils;

/**
 * 已兑换商品项
 */
public class ExchangedItem extends RelativeLayout implements OnClickListener {
	private ImageView picView;
	private ImageView noMoreView;
	private TextView contentView;
	private TextView pointView;

	private ExchangeItem exchangeItem;

	public ExchangedItem(Context context) {
		super(context);
	}

	public ExchangedItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExchangedItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViews();
		setListeners();
	}

	/**
	 * Runs from onFinishInflate, so the XML children exist by then. The picture and the sold-out
	 * overlay are both given the TabFindChildPublicView.PIC_WH square size, so the overlay lies
	 * exactly over the picture.
	 */
	private void findViews() {
		noMoreView = (ImageView) findViewById(R.id.no_more_product);
		pointView = (TextView) findViewById(R.id.point);
		picView = (ImageView) findViewById(R.id.pic);
		LayoutParams layoutParams = (LayoutParams) picView
				.getLayoutParams();
		layoutParams.height = TabFindChildPublicView.PIC_WH;
		layoutParams.width = TabFindChildPublicView.PIC_WH;
		picView.setLayoutParams(layoutParams);

		layoutParams = (LayoutParams) picView.getLayoutParams();
		layoutParams.height = TabFindChildPublicView.PIC_WH;
		layoutParams.width = TabFindChildPublicView.PIC_WH;
		noMoreView.setLayoutParams(layoutParams);

		contentView = (TextView) findViewById(R.id.content);

	}

	private void setListeners() {
		setOnClickListener(this);
	}

	/**
	 * 绑定数据
	 * */
	public void bindItem(ExchangeItem exchangeItem) {
		this.exchangeItem = exchangeItem;


        // A stock count of zero shows the sold-out overlay, and any other count hides it with
        // GONE. Both branches set the visibility, so a recycled cell that showed the overlay
        // before is reset.
        if(this.exchangeItem.getItemCount() == 0)
            noMoreView.setVisibility(VISIBLE);
        else
            noMoreView.setVisibility(GONE);

        String urls = this.exchangeItem.getImgUrl();


		// The image field can hold several URLs joined by "#%#", and only the first one is shown.
		// For "a#%#b" the split gives ["a", "b"], and "a" is requested at 300x300 through
		// StringUtils.urlFormat. An empty first part falls back to the default public icon.
		String urlStr = urls.split("#%#")[0];
		if(!StringUtils.isEmpty(urlStr))
			SysEnv.imageLoader.displayImage(StringUtils.urlFormat(urlStr,"300x300"), picView,
                    SysEnv.PUBLIC_OPTION_WITHMEMORY, null);
		else
            picView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_def_public));

		contentView.setText(this.exchangeItem.getItemName());

        // R.string.item_point is used as a format pattern, with the needed points as its single
        // argument.
        pointView.setText(String.format(getResources().getString(R.string.item_point),exchangeItem.getNeedPoints()));
	}

	@Override
	public void onClick(View v) {
        Intent intent = new Intent(getContext(), ExchangeDetailActivity.class);
        // The view's context need not be an Activity, and starting an activity from a non-Activity
        // context needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The whole model goes under the "exchange" key, so ExchangeItem must be a type that
        // putExtra accepts, such as Parcelable or Serializable.
        intent.putExtra("exchange", exchangeItem);
        getContext().startActivity(intent);
	}

}
