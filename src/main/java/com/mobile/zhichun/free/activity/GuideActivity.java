package com.mobile.zhichun.free.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.zhichun.free.R;

import java.util.ArrayList;

/**
 * First-run guide with five swipeable pages. Both "start" on the last page and "skip" open the
 * login screen and close the guide.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager viewPager; // whatsnew界面的viewpager;
	/**
	 * Indicators 0 to 4 match pages 0 to 4 in the views list. Adding a page requires another
	 * indicator and another switch case.
	 */
	private ImageView indicator0, indicator1, indicator2, indicator3, indicator4; // 界面上的小圆点
	private TextView startButton, jumpButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatsnew_viewpager);
		viewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		indicator0 = (ImageView) findViewById(R.id.page0);
		indicator1 = (ImageView) findViewById(R.id.page1);
		indicator2 = (ImageView) findViewById(R.id.page2);
		indicator3 = (ImageView) findViewById(R.id.page3);
		indicator4 = (ImageView) findViewById(R.id.page4);
		LayoutInflater lf = LayoutInflater.from(this);
		View view1 = lf.inflate(R.layout.whatsnew1, null);
		View view2 = lf.inflate(R.layout.whatsnew2, null);
		View view3 = lf.inflate(R.layout.whatsnew3, null);
		View view4 = lf.inflate(R.layout.whatsnew4, null);
		View view5 = lf.inflate(R.layout.whatsnew5, null);
		startButton = (TextView) view5.findViewById(R.id.btn_start);
		// jump lives in the activity layout, but btn_start is found in view5, since it belongs to
		// the last page.
		jumpButton = (TextView) findViewById(R.id.jump);
		startButton.setOnClickListener(this);
		jumpButton.setOnClickListener(this);

		final ArrayList<View> views = new ArrayList<View>();
		// 在PageView中添加我们左右滑动的view
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
		views.add(view5);
		GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this, views);
		viewPager.setAdapter(pagerAdapter);
	}

	public void startLogin() {
		Intent intent = new Intent();
		intent.setClass(GuideActivity.this, LoginActivity.class);
		startActivity(intent);
		// Calling finish keeps back navigation from returning to the guide.
		finish();
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			switch (arg0) {
			case 0:
				// Every indicator is reset first so that only the selected one shows page_now.
				resetIndicators();
				indicator0.setImageDrawable(getResources().getDrawable(
						R.drawable.page_now));
				break;
			case 1:
				resetIndicators();
				indicator1.setImageDrawable(getResources().getDrawable(
						R.drawable.page_now));
				break;
			case 2:
				resetIndicators();
				indicator2.setImageDrawable(getResources().getDrawable(
						R.drawable.page_now));
				break;

			case 3:
				resetIndicators();
				indicator3.setImageDrawable(getResources().getDrawable(
						R.drawable.page_now));
				break;
			case 4:
				resetIndicators();
				indicator4.setImageDrawable(getResources().getDrawable(
						R.drawable.page_now));
				break;
			}
		}
	}

	private void resetIndicators() {
		indicator0.setImageDrawable(getResources().getDrawable(R.drawable.page));
		indicator1.setImageDrawable(getResources().getDrawable(R.drawable.page));
		indicator2.setImageDrawable(getResources().getDrawable(R.drawable.page));
		indicator3.setImageDrawable(getResources().getDrawable(R.drawable.page));
		indicator4.setImageDrawable(getResources().getDrawable(R.drawable.page));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jump:
		case R.id.btn_start:
			startLogin();
			break;

		default:
			break;
		}
	}

}
