package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.CustomAlertDialog;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.event.BaseEvent;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

/**
 * 设置: 隐私设置, 清除缓存, 检查更新, 联系我们, 意见反馈, 退出登录.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	/** 启动图的偏好文件名和键(MainActivity 写入). */
	public static final String START_IMGS = "start_imgs";

	private RelativeLayout backLayout;
	private TextView titleView;
	private RelativeLayout privateLayout;
	private RelativeLayout clearLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout contactUsLayout;
	private RelativeLayout feedbackLayout;
	private TextView versionView;
	private TextView exitView;
	TextView cacheSizeView;
	long cacheSize;
	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		initViews();
		bindListeners();
		titleView.setText(getResources().getString(R.string.me_setting));
		versionView.setText(getVersionName());
		new SettingCacheSizeTask(this).execute();
	}

	private void initViews() {
		progressDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		privateLayout = (RelativeLayout) findViewById(R.id.private_layout);
		clearLayout = (RelativeLayout) findViewById(R.id.clear_layout);
		cacheSizeView = (TextView) findViewById(R.id.cache);
		updateLayout = (RelativeLayout) findViewById(R.id.update);
		versionView = (TextView) findViewById(R.id.version);
		contactUsLayout = (RelativeLayout) findViewById(R.id.contact_us);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedback);
		exitView = (TextView) findViewById(R.id.btn_exit);
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		privateLayout.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		contactUsLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		exitView.setOnClickListener(this);
	}

	private String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 清除缓存: 对话框在任务结束时关闭.
	 */
	private void clearCache() {
		progressDialog.show();
		new SettingClearCacheTask(this).execute();
	}

	/**
	 * 检查更新: 结果交给 SettingUpdateListener.
	 */
	private void checkUpdate() {
		UmengUpdateAgent.setUpdateListener(new SettingUpdateListener(this));
		UmengUpdateAgent.forceUpdate(getApplicationContext());
	}

	private void showLogoutDialog() {
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.setting_logout_tip));
		builder.setPositiveButton(getResources().getString(R.string.ok), new SettingLogoutDialogListener(this));
		builder.setNegativeButton(getResources().getString(R.string.cancel), new SettingCancelDialogListener(this));
		builder.create().show();
	}

	/**
	 * 退出登录: MainActivity 收到 Exit 事件后清除用户数据并打开登录页.
	 */
	final void logout() {
		EventBus.getDefault().post(BaseEvent.makeEvent(BaseEvent.EventType.Exit));
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.private_layout:
			startActivity(new Intent(this, PrivateSettingActivity.class));
			break;
		case R.id.clear_layout:
			clearCache();
			break;
		case R.id.update:
			checkUpdate();
			break;
		case R.id.contact_us:
			startActivity(new Intent(this, ContactUsActivity.class));
			break;
		case R.id.feedback:
			startActivity(new Intent(this, FeedBackActivity.class));
			break;
		case R.id.btn_exit:
			showLogoutDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		UmengUpdateAgent.setUpdateListener(null);
		super.onDestroy();
	}
}
