/*
 * Shows an automatically scrolling banner strip with a row of dot indicators. When inflated it
 * registers on the event bus, sizes the pager, starts a background banner query and installs a
 * page listener. The query reports back through onSuccess or onError, which only store the result
 * and message the handler. setPostlist builds the page views, hands them to the adapter, adds one
 * dot per banner and parks the pager near the middle of the int range so it can scroll both ways.
 * The curPage flag gates auto-scroll from both setIsCurPage and AutoScrollEvent.
 */
package com.mobile.zhichun.free.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.viewpager.AutoScrollViewPager;
import com.mobile.zhichun.free.common.viewpager.BannerPagerAdapter;
import com.mobile.zhichun.free.event.AutoScrollEvent;
import com.mobile.zhichun.free.model.Banner;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ScreenUtils;

import app.task.BannerQueryTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TabBannerView extends RelativeLayout implements BannerQueryTask.Listener {
	private Context context;
	private LayoutInflater inflater;
	AutoScrollViewPager bannerPager;
	LinearLayout pointLayout;
	ArrayList<Banner> banners;
	Result error;
	private BannerPagerAdapter pagerAdapter;
	private List<View> itemViews = new ArrayList<View>();
	/**
	 * The dot currently drawn as pressed; onPageSelected turns it back to normal when another page
	 * is chosen.
	 */
	private IndicatorItem currentIndicator;
	/**
	 * Starts true, so auto-scroll events are honoured before any caller says otherwise.
	 */
	private boolean curPage = true;
	
	// handler messages
	public static final int REFRESH_OK = 0;
	public static final int REFRESH_ERROR = 1;
	
	Handler handler = new TabBannerHandler(this);
	
	public TabBannerView(Context context) {
		super(context);
	}
	
	public TabBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public TabBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Registration happens both here and on attach; the isRegistered check keeps a second
		// register call from being made.
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		this.context = this.getContext();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.initViews();
		this.loadBanners();
		this.setPageListener();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Unregistering on detach stops events reaching a view that has left the window; attaching
		// again registers it once more.
		if(EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDetachedFromWindow();
	}
	
	// public functions
	
	public void setIsCurPage(boolean cur) {
		// Stored even when the pager is not found yet, so later AutoScrollEvents still respect it.
		curPage = cur;
		if(bannerPager != null) {
			if(curPage) {
				bannerPager.startAutoScroll();
			} else {
				bannerPager.stopAutoScroll();
			}
		}
	}
	
	// private functions
    
    private void initViews() {		
    	// init views
    	pointLayout = (LinearLayout) findViewById(R.id.point_layout);
    	bannerPager = (AutoScrollViewPager) findViewById(R.id.banner_viewpager);
    	
    	ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
    	// calculate the params
    	params.width = ScreenUtils.getScreenWidth(getContext());
		// Half the screen width, e.g. a 1080-pixel-wide screen gives a 1080 x 540 banner.
		params.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.5f);
    	bannerPager.setLayoutParams(params);    	
	}    
    
    private void setPageListener() {
    	bannerPager.setOnPageChangeListener(new PageChangeListener());
    }
    
    private void loadBanners() {
    	BannerQueryTask bannerQueryTask = new BannerQueryTask(getContext(), this);
    	// Runs on the shared thread pool rather than the serial default executor, with a single
    	// null parameter.
    	bannerQueryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) null);
    }
	
    // banner query listener
    
    @Override
    public void onSuccess(ArrayList<Banner> data) {
    	// store the data and notify the handler
    	banners = data;
    	handler.sendEmptyMessage(REFRESH_OK);
    }
    
    @Override
    public void onError(Result error) {
    	this.error = error;
    	// The error path sends REFRESH_ERROR so the handler can tell failure from success by the
    	// message code.
    	handler.sendEmptyMessage(REFRESH_ERROR);
    }

    @Override
    public void onCancelled() {
    }
    
    /**
     * Must run after initViews, since it uses inflater, bannerPager and pointLayout; the dot loop
     * and the starting position use banners.size() as a count and as a modulus.
     */
    final void setPostlist(ArrayList<Banner> data) {
		// init data
		if(data != null && data.size() > 0) {
			banners = data;
			// The endless pager keeps three pages alive and a view fills only one, so two
			// banners are each inflated twice.
			ArrayList<Banner> pages = new ArrayList<Banner>(banners);
			if (banners.size() == 2) {
				pages.addAll(banners);
			}
			for(Banner b : pages) {
				BannerItem item = (BannerItem) inflater.inflate(R.layout.banner_item, null);
				item.bind(b);
				itemViews.add(item);
			}
		}
		
		pagerAdapter = new BannerPagerAdapter(itemViews);
		bannerPager.setAdapter(pagerAdapter);
		
		// One dot per real banner, not per page view, so two banners get two dots even though four
		// pages exist.
		for(int i = 0; i < banners.size(); i++) {
			IndicatorItem item = (IndicatorItem) inflater.inflate(R.layout.indicator_item, null);
			if(i == 0) {
				item.setIcon(getResources().getDrawable(R.drawable.icon_banner_pressed));
				currentIndicator = item;
			} else {
				item.setIcon(getResources().getDrawable(R.drawable.icon_banner_normal));
			}
			pointLayout.addView(item);
		}
		bannerPager.setInterval(2000l);
		// Starts near the middle so there is room to swipe both ways, rounded down to a multiple
		// of the banner count so the first banner and first dot match: 1073741823 with three
		// banners (remainder 0), 1073741822 with two (remainder 1 removed).
		bannerPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % banners.size());
	}
    
    /**
	 * implementation of OnPageChangeListener
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Maps the large pager position back to a dot, e.g. with three banners position
			// 1073741825 gives index 2.
			int index = position % banners.size();
			IndicatorItem ii = (IndicatorItem) pointLayout.getChildAt(index);
			ii.setIcon(getResources().getDrawable(R.drawable.icon_banner_pressed));
			currentIndicator.setIcon(getResources().getDrawable(R.drawable.icon_banner_normal));
			currentIndicator = ii;
		}
	}
	
	// event processing
	
	public void onEvent(AutoScrollEvent e) {
		// Events are ignored while this banner is not on the current page, so a hidden banner is
		// not restarted.
		if(bannerPager != null && curPage) {
			if(e.isAuto) {
				bannerPager.startAutoScroll();
			} else {
				bannerPager.stopAutoScroll();
			}
		}
	}
    
}
