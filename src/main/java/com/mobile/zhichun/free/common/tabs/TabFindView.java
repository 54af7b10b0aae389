/*
 * Builds the find tab: an action bar with a city picker and a post button, two tab labels over a
 * ViewPager holding a recommend page and a public page, and an indicator line that slides between
 * the labels. After inflation it finds the views, wires the listeners and shows the city stored in
 * preferences. Unless the user has picked a city by hand, it also asks for one location fix and
 * saves that city when it matches one of four supported cities. Picking a city from the popup
 * saves it, marks the location as user-chosen and posts refresh events for both pages. Guide and
 * post popups are shown after a ShowCover event, and the view stays on EventBus until its host is
 * closing.
 */
package com.mobile.zhichun.free.common.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.AppContext;
import com.mobile.zhichun.free.activity.MainActivity;
import com.mobile.zhichun.free.common.CityPopupWindow;
import com.mobile.zhichun.free.common.StepFivePopup;
import com.mobile.zhichun.free.common.StepFourPopup;
import com.mobile.zhichun.free.common.viewpager.FindPagerAdapter;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.RefreshPublicEvent;
import com.mobile.zhichun.free.event.RefreshRecommendEvent;
import com.mobile.zhichun.free.event.ShowCoverEvent;
import com.mobile.zhichun.free.event.ShowFindStepEvent;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.ClickThrottle;
import com.mobile.zhichun.free.util.DialogUtil;
import com.mobile.zhichun.free.util.PreferenceUtils;
import com.mobile.zhichun.free.util.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the post button and the city layout, and as the listener for
 * the location request started in startLocation.
 */
public class TabFindView extends RelativeLayout implements View.OnClickListener,AMapLocationListener {


    private RelativeLayout actionBar;
    private TextView cityText;
    private TextView essenceTab;
    private TextView findTab;

    private View indicatorLine;
    /**
     * Pixel distance the indicator line moves for each page: the translation is the page index
     * times this value, so page 0 sits at 0 and page 1 at one offset.
     */
    private int tabLineOffset;

    private ViewPager viewPager;
    private RelativeLayout postButton;

    private LayoutInflater inflater;
    private TabFindChildRecommendView recommendView;
    private TabFindChildPublicView publicView;

    private RelativeLayout cityLayout;
    private Context context;

    /**
     * The order of this list sets the pager positions: index 0 is the recommend page
     * (CASE_ESSENCE) and index 1 is the public page (CASE_FIND).
     */
    private List<View> pages = new ArrayList<View>();
    private FindPagerAdapter pagerAdapter;

    private TextView cityAnchor;

    public static final int CASE_ESSENCE = 0;
    public static final int CASE_FIND = 1;
    /**
     * Preference key in the "zhichun" file for the chosen city string. updateCityText reads it,
     * and both the city popup and the location callback write it.
     */
    public static final String CHOOSED_CITY = "cur_city";

    /**
     * Kept in step with the pager by tab clicks and onPageSelected, so a click on the tab already
     * shown does nothing.
     */
    private int currentPage = CASE_ESSENCE;
    CityPopupWindow cityPopup;

    /**
     * Shows the post step popup below the post button without taking focus; each call builds a new
     * popup and gives both listeners this view.
     */
    final void showPostPopup() {
        postPopup = new StepFivePopup(getContext(), new TabFindCoverListener(this));
        postPopup.getContentView().setOnFocusChangeListener(new TabFindFocusListener(this));
        postPopup.setFocusable(false);
        postPopup.showAsDropDown(postButton, 0, 0);
        postPopup.update();
    }

    StepFourPopup guidePopup;
    StepFivePopup postPopup;

    /**
     * Non-null only while a location request is waiting; the location callback clears it after the
     * first result.
     */
    private LocationManagerProxy locationProxy;


    public TabFindView(Context context) {
        super(context);
    }

    public TabFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public TabFindView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Resources, the inflater and the location proxy use the application's base context, while
        // the guide and post popups use getContext().
        this.context = AppContext.getInstance().getBaseContext();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tabLineOffset = this.context.getResources().getDimensionPixelOffset(R.dimen.find_tab_title_line_offset);
        // initViews must come before bindListeners and updateCityText, because both use the views
        // it looks up.
        initData();
        initViews();
        bindListeners();
        updateCityText();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check stops a second registration, since initData may already have
        // registered during inflation.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching alone does not unregister. The view leaves the bus only when
        // ScreenUtils.hostClosing says so, so it keeps getting events across a temporary detach.
        if (ScreenUtils.hostClosing(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    private void initData() {
        if(!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        // A city the user picked wins over location: once isLocationByUser is set, which
        // CityChooseListener does, no request is made.
        if(!SysEnv.USER_DATA.isLocationByUser())
        {
            startLocation();
        }
    }

    private void startLocation() {
        locationProxy = LocationManagerProxy.getInstance(this.context);
        // The callback removes and destroys the proxy after its first result, so only one fix from
        // this request is used.
        locationProxy.requestLocationData(
                "lbs", -1, 15, this);
    }

    private void updateCityText() {
        // Reads the stored city, falling back to R.string.cds, and maps each of the four escaped
        // city strings to its short label. Any other value leaves cityText as the layout set it.
        String cityKey = PreferenceUtils.getStringPreference(context, "zhichun",
                CHOOSED_CITY, getResources().getString(R.string.cds));
        if("\u6210\u90fd\u5e02".equals(cityKey))
        {
            cityText.setText(getResources().getString(R.string.cd));
        }
        if("\u5317\u4eac\u5e02".equals(cityKey))
        {
            cityText.setText(getResources().getString(R.string.bj));
        }
        if("\u4e0a\u6d77\u5e02".equals(cityKey))
        {
            cityText.setText(getResources().getString(R.string.sh));
        }
        if("\u5e7f\u5dde\u5e02".equals(cityKey))
        {
            cityText.setText(getResources().getString(R.string.gz));
        }
    }

    private void initViews() {
        this.actionBar = ((RelativeLayout) findViewById(R.id.action_bar));
        this.cityText = ((TextView) findViewById(R.id.city));
        this.essenceTab = ((TextView) findViewById(R.id.essence));
        this.findTab = ((TextView) findViewById(R.id.find));
        cityAnchor = ((TextView)findViewById(R.id.nullview));
        cityLayout = ((RelativeLayout) findViewById(R.id.city_layout));

        indicatorLine = findViewById(R.id.line);

        viewPager = ((ViewPager) findViewById(R.id.viewpager));
        postButton = ((RelativeLayout) findViewById(R.id.action_bar_right_btn));
        // The child pages are inflated with no parent, so the pager adapter is what adds them. The
        // casts need each layout's root to be that class.
        recommendView = ((TabFindChildRecommendView) inflater.inflate(R.layout.find_tab_recommend, null));
        publicView = ((TabFindChildPublicView) inflater.inflate(R.layout.find_tab_public, null));

        pages.add(recommendView);
        pages.add(publicView);

        pagerAdapter = new FindPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setCurrentItem(currentPage);
        // Show the find-tab guide only the first time
        boolean isShowGuide = PreferenceUtils.getBooleanPreference(getContext(), "show_guide",
                "guide_find_is_show",false);
        if(!isShowGuide)
        {
            // The flag is saved before the guide is shown, so a guide cut short on the first run
            // is not shown again.
            PreferenceUtils.putBooleanPreference(getContext(), "show_guide",
                    "guide_find_is_show",true);
            // Both paths to the guide, this one and onEventMainThread, post a ShowCover event with
            // parameters (true, 1) before showGuide.
            ShowCoverEvent coverEvent = ((ShowCoverEvent)BaseEvent.makeEvent(BaseEvent.EventType.ShowCover));
            coverEvent.setParameters(true, 1);
            EventBus.getDefault().post(coverEvent);
            // The popup needs the window's token, which the view has only once it is attached.
            post(new Runnable() {
                @Override
                public void run() {
                    showGuide();
                }
            });
        }
    }
    /**
     * EventBus calls this on the main thread for each ShowFindStepEvent. Unlike the first-run
     * path, it calls showGuide directly rather than through post.
     */
    public void onEventMainThread(ShowFindStepEvent event)
    {
        ShowCoverEvent coverEvent = ((ShowCoverEvent)BaseEvent.makeEvent(BaseEvent.EventType.ShowCover));
        coverEvent.setParameters(true, 1);
        EventBus.getDefault().post(coverEvent);
        showGuide();
    }

    /**
     * Each call builds a new, non-focusable guide popup. It sits at the top centre of the window
     * that holds actionBar, 200 pixels down.
     */
    private void showGuide() {
        guidePopup = new StepFourPopup(getContext(), new TabFindDismissListener(this));
        guidePopup.getContentView().setOnFocusChangeListener(new TabFindEmptyFocusListener(this));
        guidePopup.setFocusable(false);
        guidePopup.showAtLocation(actionBar, Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0,
                200);
        guidePopup.update();
    }

    private void bindListeners() {
        // Swipes go through PageChangeListener and label clicks through TabClickListener; both
        // paths update currentPage.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        essenceTab.setOnClickListener(new TabClickListener(CASE_ESSENCE));
        findTab.setOnClickListener(new TabClickListener(CASE_FIND));
        postButton.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the post button and the city layout, chosen by view id; any
        // other id is ignored.
        switch (v.getId()) {
            case R.id.action_bar_right_btn:
            {
                MobclickAgent.onEvent(getContext(), "click_post_content");
                showPostPhotoDialog();
                break;
            }
            case R.id.city_layout:
                MobclickAgent.onEvent(getContext(), "click_change_city");
                showCityPopup();
                break;
        }
    }

    final void showPostPhotoDialog() {
        // The is_from_find flag is saved as true before the dialog opens; nothing else in this
        // view sets it.
        PreferenceUtils.putBooleanPreference(getContext(), "zhichun", "is_from_find", true);
        DialogUtil.showPhotoDialog(MainActivity.mActivity,getResources().getString(R.string.post_photo_dialog_title),
                getResources().getString(R.string.camera), getResources().getString(R.string.photo_album));
    }

    private void showCityPopup() {
        // The popup is built once and reused, so its listeners are attached only on the first
        // call. Later calls just show it again below cityAnchor.
        if (cityPopup == null) {
            CityChooseListener listener = new CityChooseListener();
            cityPopup = new CityPopupWindow(this.context, listener, true);
            cityPopup.getContentView().setOnFocusChangeListener(new TabFindFocusDismissListener(this));
        }
        // Unlike the guide and post popups, this popup takes focus.
        cityPopup.setFocusable(true);
        cityPopup.showAsDropDown(cityAnchor, 0,0);
        cityPopup.update();
    }

    /**
     * Only the two known indices change anything. recommendView is told whether it is the current
     * page, and the chosen label gets the chosen colour while the other gets the unchosen one.
     */
    private void updateTabColors(int pageIndex) {
        switch (pageIndex) {
            case CASE_ESSENCE:
                recommendView.setIsCurPage(true);
                essenceTab.setTextColor(this.context.getResources().getColor(R.color.tab_choosed_color));
                findTab.setTextColor(this.context.getResources().getColor(R.color.tab_un_choosed_color));
                break;
            case CASE_FIND:
                recommendView.setIsCurPage(false);
                essenceTab.setTextColor(this.context.getResources().getColor(R.color.tab_un_choosed_color));
                findTab.setTextColor(this.context.getResources().getColor(R.color.tab_choosed_color));
                break;
        }
    }

    public class TabClickListener implements View.OnClickListener {

        private int tabIndex = CASE_ESSENCE;

        public TabClickListener(int index) {
            this.tabIndex = index;
        }

        @Override
        public void onClick(View view) {
            // For a changed page, setCurrentItem also triggers onPageSelected, which sets
            // currentPage, colours and the line.
            if (currentPage != tabIndex) {
                viewPager.setCurrentItem(tabIndex);
                currentPage = tabIndex;
            }
        }
    }

    class CityChooseListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Fast repeat taps are dropped before anything is saved.
            if (ClickThrottle.isFastClick()) {
                return;
            }
            // Every tap that gets past the throttle, including the more item, marks the location
            // as user-chosen and saves the user data. Later starts then skip the location request.
            SysEnv.USER_DATA.setLocationByUser(true);
            UserDataUtil.updateUserData(context, SysEnv.USER_DATA);
            cityPopup.dismiss();
            // Each city case stores the long string resource (for example R.string.bjs) and shows
            // the short one (R.string.bj), then posts refresh events for the public and recommend
            // pages.
            switch (v.getId()) {
                case R.id.cd:
                    PreferenceUtils.putStringPreference(context, "zhichun",
                            CHOOSED_CITY,getResources().getString(R.string.cds));
                    cityText.setText(getResources().getString(R.string.cd));
                    EventBus.getDefault().post(((RefreshPublicEvent)BaseEvent.makeEvent(BaseEvent.EventType.RefreshPublic)));
                    EventBus.getDefault().post(((RefreshRecommendEvent)BaseEvent.makeEvent(BaseEvent.EventType.RefreshRecommend)));
                    cityPopup.dismiss();
                    break;
                case R.id.bj:
                    PreferenceUtils.putStringPreference(context, "zhichun",
                            CHOOSED_CITY, getResources().getString(R.string.bjs));
                    cityText.setText(getResources().getString(R.string.bj));
                    EventBus.getDefault().post(((RefreshPublicEvent)BaseEvent.makeEvent(BaseEvent.EventType.RefreshPublic)));
                    EventBus.getDefault().post(((RefreshRecommendEvent)BaseEvent.makeEvent(BaseEvent.EventType.RefreshRecommend)));
                    cityPopup.dismiss();

                    break;
                case R.id.sh:
                    PreferenceUtils.putStringPreference(context, "zhichun",
                            CHOOSED_CITY, getResources().getString(R.string.shs));
                    cityText.setText(getResources().getString(R.string.sh));
                    EventBus.getDefault().post(((RefreshPublicEvent)BaseEvent.makeEvent(BaseEvent.EventType.RefreshPublic)));
                    EventBus.getDefault().post(((RefreshRecommendEvent)BaseEvent.makeEvent(BaseEvent.EventType.RefreshRecommend)));
                    cityPopup.dismiss();

                    break;
                case R.id.gz:
                    PreferenceUtils.putStringPreference(context, "zhichun",
                            CHOOSED_CITY, getResources().getString(R.string.gzs));
                    cityText.setText(getResources().getString(R.string.gz));
                    EventBus.getDefault().post(((RefreshPublicEvent)BaseEvent.makeEvent(BaseEvent.EventType.RefreshPublic)));
                    EventBus.getDefault().post(((RefreshRecommendEvent)BaseEvent.makeEvent(BaseEvent.EventType.RefreshRecommend)));
                    cityPopup.dismiss();
                    break;
                // The more item only closes the popup; the stored city and the label stay as they
                // were.
                case R.id.more:
                    cityPopup.dismiss();
                    break;
            }
        }
    }

    /**
     * Moves the indicator line. While a finger drags, the line follows the scroll fraction; when
     * the drag ends or a page is selected, it snaps to the page index times tabLineOffset.
     */
    public class PageChangeListener implements
            ViewPager.OnPageChangeListener {

        private boolean isDragging = false;
        /**
         * The last selected page, used to snap the line when scrolling settles or stops.
         */
        private int lastPage = CASE_ESSENCE;

        public PageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // DRAGGING turns on tracking in onPageScrolled. SETTLING turns it off so the fling
            // does not move the line, and both SETTLING and IDLE snap the line to lastPage.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                isDragging = true;
            } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                isDragging = false;
                indicatorLine.setTranslationX(lastPage * tabLineOffset);
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                indicatorLine.setTranslationX(lastPage * tabLineOffset);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPx) {
            // Only positionOffset is used. Dragging halfway from page 0 gives 0.5 × offset, and
            // dragging back from page 1 reports position 0 with the offset falling from 1, so one
            // formula covers both directions with two pages. A zero offset is skipped, so
            // over-dragging past page 1 does not jump the line to 0.
            if (isDragging && positionOffset != 0) {
                indicatorLine.setTranslationX(tabLineOffset * positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Sets currentPage, the line, lastPage and the label colours, so swipes and label
            // clicks end in the same state.
            currentPage = position;
            indicatorLine.setTranslationX(tabLineOffset * position);
            lastPage = position;
            updateTabColors(position);
        }

    }

    /**
     * The plain android.location callbacks must exist for the listener interface, but they do
     * nothing; only the AMapLocation overload acts.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Acts only on a non-null result whose error code is 0; the user data location then gets any
     * city. Whether it succeeds or not, the proxy is then removed, destroyed and cleared, so each
     * startLocation handles one result.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null&&location.getAMapException().getErrorCode() == 0) {
            String city = location.getCity();
            // Only the supported cities are remembered as the chosen city
            if("\u6210\u90fd\u5e02".equals(city)
                    ||"\u5317\u4eac\u5e02".equals(city)
                    ||"\u4e0a\u6d77\u5e02".equals(city)
                    ||"\u5e7f\u5dde\u5e02".equals(city))
            {
                PreferenceUtils.putStringPreference(context, "zhichun",
                        CHOOSED_CITY, city);
            }
            
            SysEnv.USER_DATA.setLocation(city);
            UserDataUtil.updateUserData(this.context, SysEnv.USER_DATA);
        }
        if (locationProxy != null) {
            locationProxy.removeUpdates(this);
            locationProxy.destroy();
        }
        locationProxy = null;
    }

}
