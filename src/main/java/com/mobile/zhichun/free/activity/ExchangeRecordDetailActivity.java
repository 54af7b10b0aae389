/*
 * Shows one exchange record passed in through the intent extra keyed by EXCHANGE_RECORD: its item
 * name, a selectable barcode, a description and a list of images. onCreate reads the record and
 * its ExchangeItem before anything else, because fillData and the share action both dereference
 * them. The share button builds share text from the item name, configures the Umeng service and
 * opens a ShareDialog backed by that same service.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.list.ExchangeImageAdapter;
import com.mobile.zhichun.free.common.list.MyListView;
import com.mobile.zhichun.free.model.ExchangeItem;
import com.mobile.zhichun.free.model.ExchangeRecord;
import com.mobile.zhichun.free.share.ShareDialog;
import com.mobile.zhichun.free.share.ShareUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;

/**
 * 兑换记录详情页面
 * 
 * @see R.layout#exchange_record_detail_layout
 * 
 */
public class ExchangeRecordDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Intent extra key under which the caller must put a Serializable ExchangeRecord before
	 * starting this activity.
	 */
	public static final String EXCHANGE_RECORD = "exchange_record";
	private RelativeLayout backButton;// 返回按钮
	private ImageView shareButton; // 分享按钮
	private TextView titleView;
	private MyListView picListView;
	private ExchangeImageAdapter picAdapter;// 顶部滚动图片listview adapter

	private TextView nameView; // 名称
	private TextView codeView; // 兑换码
	private TextView descView; // 兑换详情
	private ExchangeRecord record; // 兑换记录
	private ExchangeItem item; // 兑换详情
	/**
	 * One Umeng service per activity, obtained under the descriptor "com.umeng.share"; it is used
	 * both to configure platforms and to build the share dialog.
	 */
	final UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.exchange_record_detail_layout);

		record = (ExchangeRecord) getIntent().getSerializableExtra(
				EXCHANGE_RECORD);
		item = record.getExchangeItem();

		initViews();

		fillData();

		bindListeners();

		titleView
				.setText(getResources().getString(R.string.exchange_detail));
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		
		shareButton = (ImageView) findViewById(R.id.share_st);
		shareButton.setVisibility(View.VISIBLE);
		
		picListView = (MyListView) findViewById(R.id.pic_listview);
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		nameView = (TextView) findViewById(R.id.pro_name);
		codeView = (TextView) findViewById(R.id.code_detail);
		descView = (TextView) findViewById(R.id.pro_des);

		picAdapter = new ExchangeImageAdapter(this);
		picListView.setAdapter(picAdapter);
	}

	/**
	 * 根据兑换记录对象填充各个view
	 */
	private void fillData() {
		if (!TextUtils.isEmpty(item.getImgUrl())) {

			// Image URLs are stored as one string joined by "#%#", so "a.jpg#%#b.jpg" splits into
			// "a.jpg" and "b.jpg". The separator contains no regex metacharacters, so split
			// matches it literally. When imgUrl is null or empty, the adapter gets no paths.
			String[] imgPaths = item.getImgUrl().split("#%#");
			ArrayList<String> paths = new ArrayList<String>();
			for (int i = 0; i < imgPaths.length; i++) {
				paths.add(imgPaths[i]);
			}
			picAdapter.setImagePaths(paths);
		}

		nameView.setText(item.getItemName());
		codeView.setText(record.getBarcode());
		// Selectable text lets the user long-press and copy the exchange code.
		codeView.setTextIsSelectable(true);
		descView.setText(item.getDescription());

	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		// Platforms are configured before the dialog is built, because the builder takes that
		// configured service; the share text is the share_exchange_suc_content format with the
		// item name filled in.
		case R.id.share_st:
			///umeng
			// 基础配置
			ShareUtil.configShareExchangePlatforms(socialService, this,
					String.format(getResources().getString(R.string.share_exchange_suc_content), item.getItemName()));

			// dialog
			ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(
					this);
			builder.setService(socialService);
			Dialog shareDialog = builder.buildDialog();
			shareDialog.show();
			
			break;
		default:
			break;
		}
	}

}
