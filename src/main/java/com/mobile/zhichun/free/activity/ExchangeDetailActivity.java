/*
 * Shows one ExchangeItem passed under the EXCHANGE extra: its images, name, required points and
 * description. The exchange button does not send anything itself. It opens a confirmation dialog
 * whose buttons get this activity through ExchangeDetailConfirmClick and
 * ExchangeDetailDismissClick. requestExchange checks connectivity, then posts an empty body to
 * "/exchangeItem/exchange/" plus the item id on a new thread. The reply goes to
 * ExchangeDetailHandler.
 */
package com.mobile.zhichun.free.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.CustomAlertDialog;
import com.mobile.zhichun.free.common.list.ExchangeImageAdapter;
import com.mobile.zhichun.free.common.list.MyListView;
import com.mobile.zhichun.free.model.ExchangeItem;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.NetworkUtil;
import com.mobile.zhichun.free.util.ToastUtils;

import java.util.ArrayList;

public class ExchangeDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout backLayout;
	private TextView titleText;
	private MyListView picListView;
	private TextView nameText;
	private TextView pointText;
	private TextView descText;
	private TextView exchangeText;
	private ExchangeImageAdapter picAdapter;
	private ExchangeItem item;
	/**
	 * Intent key under which callers must put a serializable ExchangeItem.
	 */
	public static final String EXCHANGE="exchange";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_detail_layout);
		// Must not be null, because bindData reads it directly.
		item=(ExchangeItem) getIntent().getSerializableExtra(EXCHANGE);
		initViews();
		bindData();
		bindListeners();
		titleText
				.setText(getResources().getString(R.string.exchange_detail));
	}

	private void initViews() {
		picListView = (MyListView) findViewById(R.id.pic_listview);
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleText = (TextView) findViewById(R.id.action_bar_title);
		nameText = (TextView) findViewById(R.id.pro_name);
		pointText = (TextView) findViewById(R.id.pro_point);
		descText = (TextView) findViewById(R.id.pro_des);
		exchangeText = (TextView) findViewById(R.id.exchange);
		picAdapter = new ExchangeImageAdapter(this);
		picListView.setAdapter(picAdapter);
	}

	private void bindData() {
		String imgUrl=item.getImgUrl();
		if(!TextUtils.isEmpty(imgUrl)){
			// Image URLs are joined by "#%#". "u1#%#u2#%#u3" gives [u1,u2,u3], which is shown as
			// [u2,u3]; a lone "u1" is kept.
			String[] imgs=imgUrl.split("#%#");
			ArrayList<String> images=new ArrayList<String>();
			for(int j=0;j<imgs.length;j++){
				images.add(imgs[j]);
			}
			// with several images the first one is not shown
			int length=images.size();
			if(length>0){
				if(length!=1){
					images.remove(0);
				}
			}
			picAdapter.setImagePaths(images);
		}
		nameText.setText(item.getItemName());
		// The item_point format string receives getNeedPoints, so its placeholder must fit that
		// value's type.
		pointText.setText(String.format(
				getResources()
						.getString(
								R.string.item_point),
				item.getNeedPoints()));
		descText.setText(item.getDescription());
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		exchangeText.setOnClickListener(this);
	}


	final void requestExchange(){
		if(NetworkUtil.isNetworkAvailable(this)){
			// The item id goes in the path and the body is an empty string.
			HttpRequestTask requestTask=new HttpRequestTask("/exchangeItem/exchange/"+item.getItemId(), "", handler, "post", 0);
			new Thread(requestTask).start();
		}else{
			ToastUtils.showShortToast(this, getResources().getString(R.string.network_error));
		}
	}
	
	private void showConfirmDialog(){
		CustomAlertDialog.Builder builder=new CustomAlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.exchange_or_not));
		builder.setPositiveButton(getResources().getString(R.string.ok), new ExchangeDetailConfirmClick(this));
		builder.setNegativeButton(getResources().getString(R.string.cancel), new ExchangeDetailDismissClick(this));
		builder.create().show();
	}
	
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.exchange:
			showConfirmDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Created at construction, so it exists before requestExchange can start a request.
	 */
	private Handler handler=new ExchangeDetailHandler(this);
}
