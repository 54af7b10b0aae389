/*
 * Shows a swipeable gallery of images whose URLs come in the launching intent, opening on the page
 * whose URL equals the separate current-URL extra, with a row of dot indicators and a save button.
 * onCreate builds one PicViewerItem per URL, hands them to a FindPagerAdapter, then draws the
 * dots. PageChangeListener keeps currentIndex and the highlighted dot in step with the visible
 * page. The save button takes the bitmap of the page at currentIndex and passes it to
 * ImageSaveTask.
 */
package com.mobile.zhichun.free.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.IndicatorItem;
import com.mobile.zhichun.free.common.PicViewerItem;
import com.mobile.zhichun.free.common.viewpager.FindPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Page views in the same order as urls, so one pager position indexes both lists.
	 */
	private List<View> views = new ArrayList<View>();
	String tag;

	// index
	private int currentIndex;
	private LinearLayout pointLayout;
	/**
	 * The dot drawn as pressed; onPageSelected dims it when another page is chosen and replaces it
	 * with the new dot.
	 */
	private IndicatorItem currentIndicator;

	private ViewPager viewPager;
	private LayoutInflater inflater;

	// adapter
	private FindPagerAdapter pagerAdapter;

	public static final String URLS = "urlS";
	public static final String URL = "url";
	private ArrayList<String> urls;
	private String currentUrl;

	// save
	private TextView saveView;
	String savedFileName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android only accepts window features before the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_viewer_layout);
		
		urls = getIntent().getStringArrayListExtra(URLS);
		currentUrl = getIntent().getStringExtra(URL);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Order matters: createItems fills views and currentIndex before initViews builds the
		// adapter and selects that page, and initViews looks up pointLayout before
		// createIndicators adds dots to it.
		createItems();
		initViews();
		createIndicators();
		bindListeners();
	}

	private void initViews() {
		saveView = (TextView) findViewById(R.id.save);
		pointLayout = (LinearLayout) findViewById(R.id.point_layout);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new FindPagerAdapter(views);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentIndex);
	}

	private void bindListeners() {
		saveView.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	private void createItems() {
		
		// If the same URL appears twice the later position wins; with no match currentIndex stays
		// 0, the first page.
		int size = urls.size();
		for (int i = 0; i < size; i++) {
			String url = urls.get(i);
			if (url.equals(currentUrl)) {
				currentIndex = i;
			}
			PicViewerItem item = (PicViewerItem) inflater.inflate(R.layout.pic_viewer_item, null);
			item.loadImage(url, this);
			views.add(item);
		}
	}

	private void createIndicators() {
		int size = urls.size();
		// A single image gets no dots at all.
		if (size==1) {
			return;
		}
		for (int i = 0; i < size; i++) {
			IndicatorItem item = (IndicatorItem) inflater.inflate(R.layout.indicator_item, null);
			// Dot i stands for page i, so the dot at currentIndex starts pressed and is remembered
			// for the first swap.
			if (i == currentIndex) {
				item.setIcon(getResources().getDrawable(R.drawable.icon_banner_pressed));
				currentIndicator = item;
			} else {
				item.setIcon(getResources().getDrawable(R.drawable.icon_banner_normal));
			}
			pointLayout.addView(item);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	public void back(View view) {
		finish();
	}

	/**
	 * Applies the width ratio newWidth/width to both axes, so the aspect ratio is kept: a 200x100
	 * bitmap with newWidth 100 gets factor 0.5 and comes out 100x50.
	 */
	private Bitmap scaleBitmap(Bitmap oldBitmap, int newWidth, int newHeight) {
	
		int width = oldBitmap.getWidth();
		int height = oldBitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		matrix.postScale(scaleWidth, scaleWidth);
		Bitmap newBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, width, height, matrix, true);
		
		return newBitmap;
	}

	private void saveImage(Bitmap bitmap) {
		// A null bitmap is ignored and no task is started.
		if (bitmap!=null) {
			new ImageSaveTask(this, bitmap).execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			// currentIndex follows the visible page, so this saves the image the user is looking
			// at.
			Bitmap bitmap = ((PicViewerItem)views.get(currentIndex)).getBitmap();
			saveImage(bitmap);
			break;

		default:
			break;
		}
	}

	/**
	 * 页面change监听器
	 *
	 */
	public class PageChangeListener implements OnPageChangeListener {
	
		@Override
		public void onPageScrollStateChanged(int arg0) {
	
		}
	
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
	
		}
	
		@Override
		public void onPageSelected(int index) {
			// The new dot is lit before the old one is dimmed, then becomes current; the child
			// index equals the page index because dots were added in URL order.
			currentIndex = index;
			IndicatorItem item = (IndicatorItem) pointLayout.getChildAt(index);
			item.setIcon(getResources().getDrawable(R.drawable.icon_banner_pressed));
			currentIndicator.setIcon(getResources().getDrawable(R.drawable.icon_banner_normal));
			currentIndicator = item;
		}
	
	}

}
