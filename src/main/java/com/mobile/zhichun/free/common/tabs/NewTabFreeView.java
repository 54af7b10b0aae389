/*
 * Shows the home tab: a three-day grid of morning, noon and night free slots (start hours 6, 12
 * and 18) under date labels, plus a paged month calendar that gains a page whenever its last page
 * is selected. After inflation the view registers on EventBus, builds its views and the calendar
 * from today, and sets the three date columns. setMainActivity must follow, because it supplies
 * the activity, resets the grid to placeholder slots and starts LoadFreeListTask, whose success
 * and error callbacks post Runnables through that activity. The cached freeList is edited by add
 * and delete events and reapplied to the grid when a type-0 FreeWeekClickEvent moves the selected
 * date. A bullet on the new-match button is persisted in preferences; match and invite events set
 * it, and opening the notice screen clears it.
 */
package com.mobile.zhichun.free.common.tabs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.ActivityStack;
import com.mobile.zhichun.free.activity.CreateActActivity;
import com.mobile.zhichun.free.activity.NoticeActivity;
import com.mobile.zhichun.free.common.CalendarView;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.FreeItem;
import com.mobile.zhichun.free.common.MenuPopupWindow;
import com.mobile.zhichun.free.common.viewpager.CalendarPagerAdapter;
import com.mobile.zhichun.free.event.ActJoinInviteEvent;
import com.mobile.zhichun.free.event.AddAndDeleteEvent;
import com.mobile.zhichun.free.event.FreeWeekClickEvent;
import com.mobile.zhichun.free.event.NewFreeMatchEvent;
import com.mobile.zhichun.free.game.ChooseContactToPlayActiviy;
import com.mobile.zhichun.free.model.CalendarWeek;
import com.mobile.zhichun.free.model.Free;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.CalendarUtils;
import com.mobile.zhichun.free.util.ConvertUtils;
import com.mobile.zhichun.free.util.PreferenceUtils;

import app.task.LoadFreeListTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 可约首页
 */
public class NewTabFreeView extends RelativeLayout implements
		View.OnClickListener, LoadFreeListTask.FreeListListener {

	/**
	 * Preference key, stored in the "zhichun" preference file, that keeps the new-match bullet's
	 * visibility across recreation of the view.
	 */
	public static final String IS_SHOW_BULLET = "is_show_bullet";
	private ImageView newMatchBullet;
	/**
	 * 头部的左边按钮
	 */
	private ImageView leftImage;
	/**
	 * 头部右边菜单功能按钮
	 */
	private ImageView funImage;

	public LayoutInflater mInflater;

	private TextView titleText;
	Activity activity;

	/**
	 * 功能弹出层展示
	 */
	MenuPopupWindow popupMenu;
	/**
	 * 头部三个日期对应显示的日 “1”-“31”
	 */
	private TextView dateLabel1, dateLabel2, dateLabel3;
	private FreeItem morningFree1, morningFree2, morningFree3;
	private FreeItem noonFree1, noonFree2, noonFree3;
	private FreeItem nightFree1, nightFree2, nightFree3;

	private Date selectedDate;
	private Context context;

	/**
	 * 展开后对应显示的日历条数和日期，从0到2
	 */
	private ArrayList<CalendarWeek> weeks;
	/**
	 * Each of these lists holds three items indexed 0..2 by column, in the same order as weeks and
	 * dateLabels, and findFreeItems fills them once.
	 */
	private ArrayList<FreeItem> morningFreeItems = new ArrayList<FreeItem>();
	private ArrayList<FreeItem> noonFreeItems = new ArrayList<FreeItem>();
	private ArrayList<FreeItem> nightFreeItems = new ArrayList<FreeItem>();
	private ArrayList<TextView> dateLabels = new ArrayList<TextView>();

	private RelativeLayout newMatchLayout;
	private TextView monthText;
	private ViewPager viewPager;
	private CalendarPagerAdapter pagerAdapter;
	private List<CalendarView> calendarViews;
	private CalendarView currentMonthView;
	private CalendarView nextMonthView;
	Dialog loadingDialog;
	private View anchorView;
	
	/**
	 * 最新空闲数据
	 */
	ArrayList<Free> freeList = new ArrayList<Free>();

	public NewTabFreeView(Context context) {
		super(context);
	}

	public NewTabFreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewTabFreeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Uses the current activity's base context rather than the one passed to the constructor,
		// so ActivityStack must already hold an activity when inflation finishes.
		this.context = ActivityStack.getTopActivity().getBaseContext();
		// The guard is needed because onAttachedToWindow registers too, and EventBus rejects
		// registering the same subscriber twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The order matters: selectedDate must exist before setDate, initViews fills dateLabels
		// (through findFreeItems) before setDate indexes them, and initCalendars needs monthText
		// and pagerAdapter from initViews.
		initSelectedDate();
		initViews();
		bindClickListeners();
		setDate(selectedDate);
		initCalendars();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistering on detach stops events reaching a removed view; onAttachedToWindow
		// registers it again.
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	/**
	 * 初始化当前时间
	 */
	private void initSelectedDate() {
		this.selectedDate = new Date();
	}

	private void bindClickListeners() {
		funImage.setOnClickListener(this);
		newMatchLayout.setOnClickListener(this);

	}

	/**
	 * 设置右边按钮的新消息提示气泡可见性
	 * 
	 * @param visible 是否可见
	 */
	private void setBulletVisible(boolean visible) {
		if (visible) {
			newMatchBullet.setVisibility(View.VISIBLE);
		} else {
			newMatchBullet.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化视图。
	 */
	private void initViews() {
		anchorView = findViewById(R.id.nullview);
		leftImage = (ImageView) findViewById(R.id.left_img);
		leftImage.setVisibility(View.GONE);
		funImage = (ImageView) findViewById(R.id.fun_img);
		funImage.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.action_bar_title);
		titleText.setText(this.context.getResources().getString(
				R.string.tag_free));
		newMatchLayout = (RelativeLayout) findViewById(R.id.new_match);
		newMatchLayout.setVisibility(View.VISIBLE);

		newMatchBullet = (ImageView) findViewById(R.id.new_match_bullet);
		// The default is false, so the bullet stays hidden until an event has stored true.
		setBulletVisible(PreferenceUtils.getBooleanPreference(context, "zhichun",
				IS_SHOW_BULLET, false));

		monthText = (TextView) findViewById(R.id.year_month);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(new PageChangeListener());

		pagerAdapter = new CalendarPagerAdapter(this.context);
		viewPager.setAdapter(pagerAdapter);

		findFreeItems();
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int idx, float offset, int offsetPx) {
		}

		@Override
		public void onPageSelected(int idx) {
			// idx indexes calendarViews directly because that same list is what the adapter was
			// given.
			CalendarView calendarView = calendarViews.get(idx);
			monthText.setText(String.format(
					context.getResources().getString(R.string.which_month),
					CalendarUtils.getMonth(calendarView.getFirstDate())));
			int totolCount = calendarViews.size();
			// 滑到最后一页时追加下一个月的日历
			if (idx == (totolCount - 1)) {
				CalendarView newCv = calendarViews.get(totolCount - 1);
				calendarViews.add(createCalendarView(newCv.getFinalDate()));
				pagerAdapter.setViews(calendarViews);
			}
		}
	}

	private void initCalendars() {
		// The list must exist and be empty before the first createCalendarView call, which reads
		// its size to pick the first-page branch.
		calendarViews = new ArrayList<CalendarView>();
		currentMonthView = createCalendarView(this.selectedDate);
		monthText.setText(String.format(
				context.getResources().getString(R.string.which_month),
				CalendarUtils.getMonth(currentMonthView.getFirstDate())));
		calendarViews.add(currentMonthView);
		// The second page continues from the first page's final date instead of from selectedDate.
		nextMonthView = createCalendarView(currentMonthView.getFinalDate());
		calendarViews.add(nextMonthView);
		pagerAdapter.setViews(calendarViews);
	}

	private CalendarView createCalendarView(Date date) {
		CalendarView cv = (CalendarView) mInflater.inflate(
				R.layout.calendar_layout, null);
		// Only the very first page is built with setWeeksFromDate. Every page after it uses
		// setWeekDays starting from the previous page's final date.
		if (calendarViews.size() == 0) {
			cv.setWeeksFromDate(date, 0);
		} else {
			cv.setWeekDays(date, 0);
		}
		return cv;
	}

	private Free createFree(int startTime, CalendarWeek calendarWeek) {
		Free free = new Free();
		free.setFreeDate(ConvertUtils.dateToString(calendarWeek.getDate()));
		free.setFreeTimeStart(startTime);
		// Placeholder slot with id -1 and result 0; applyFrees later sets result 1 on any free
		// whose id is non-null.
		free.setId(-1);
		free.setResult(0);
		return free;
	}

	/**
	 * 根据日期，展开日历
	 * 
	 * @param date 日期
	 */
	private void setDate(Date date) {
		weeks = new ArrayList<CalendarWeek>();
		// Builds three consecutive columns with CalendarUtils.getCalendarWeek(date, i), shows each
		// one's day of month, and colours red the column whose date is today.
		for (int i = 0; i < 3; i++) {
			CalendarWeek week = CalendarUtils.getCalendarWeek(date, i);
			weeks.add(week);
			// Comparing formatted date strings compares calendar days and ignores the time of day.
			if (ConvertUtils.dateToString(week.getDate()).equals(
					ConvertUtils.dateToString(new Date()))) {
				dateLabels.get(i).setTextColor(
						this.context.getResources().getColor(R.color.red));
			} else {
				dateLabels.get(i).setTextColor(
						this.context.getResources().getColor(
								R.color.tab_free_text_color));
			}
			dateLabels.get(i).setText(String.valueOf(week.getDay()));
		}
	}
	
	/**
	 * 重置并绑定默认空闲数据
	 */
	private void bindFreeItems() {
		for (int i = 0; i < 3; i++) {
			CalendarWeek calendarWeek = weeks.get(i);
			// Every slot is cleared and rebound to a placeholder so state from previously shown
			// dates does not linger; applyFrees then overlays real frees.
			morningFreeItems.get(i).clearViewStatus();
			noonFreeItems.get(i).clearViewStatus();
			nightFreeItems.get(i).clearViewStatus();
			// Hours 6, 12 and 18 must match the switch cases in applyFrees, or loaded frees never
			// bind to these rows.
			morningFreeItems.get(i).bind(createFree(6, calendarWeek),
					activity);
			noonFreeItems.get(i).bind(createFree(12, calendarWeek),
					activity);
			nightFreeItems.get(i).bind(createFree(18, calendarWeek),
					activity);
		}
	}

	private void findFreeItems() {
		morningFree1 = (FreeItem) findViewById(R.id.morinig_free1);
		morningFree2 = (FreeItem) findViewById(R.id.morinig_free2);
		morningFree3 = (FreeItem) findViewById(R.id.morinig_free3);
		noonFree1 = (FreeItem) findViewById(R.id.noon_free1);
		noonFree2 = (FreeItem) findViewById(R.id.noon_free2);
		noonFree3 = (FreeItem) findViewById(R.id.noon_free3);
		nightFree1 = (FreeItem) findViewById(R.id.night_free1);
		nightFree2 = (FreeItem) findViewById(R.id.night_free2);
		nightFree3 = (FreeItem) findViewById(R.id.night_free3);

		dateLabel1 = (TextView) findViewById(R.id.date1);
		dateLabel2 = (TextView) findViewById(R.id.date2);
		dateLabel3 = (TextView) findViewById(R.id.date3);
		// Insertion order fixes index 0 to the first column, index 1 to the second and index 2 to
		// the third.
		morningFreeItems.add(morningFree1);
		morningFreeItems.add(morningFree2);
		morningFreeItems.add(morningFree3);
		noonFreeItems.add(noonFree1);
		noonFreeItems.add(noonFree2);
		noonFreeItems.add(noonFree3);
		nightFreeItems.add(nightFree1);
		nightFreeItems.add(nightFree2);
		nightFreeItems.add(nightFree3);
		dateLabels.add(dateLabel1);
		dateLabels.add(dateLabel2);
		dateLabels.add(dateLabel3);
	}

	/**
	 * 设置Activity，取得最新空闲数据
	 * 
	 * @param mainActivity 主界面
	 */
	public void setMainActivity(Activity mainActivity) {
		this.activity = mainActivity;
		// activity must be assigned first, because the dialog and every FreeItem.bind call below
		// use it.
		loadingDialog = LoadingDialogUtil.createLoadingDialog(activity, "");
		loadingDialog.show();
		bindFreeItems();
		loadFrees();
	}

	/**
	 * 加载最新空闲数据
	 */
	private void loadFrees() {
		LoadFreeListTask task = new LoadFreeListTask(ActivityStack.getTopActivity().getBaseContext(),
				this);
		// executeOnExecutor with THREAD_POOL_EXECUTOR lets the task run in parallel with other
		// AsyncTasks instead of on the serial default executor; the single argument is null.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[] { null });
	}

	/**
	 * 显示新的约球事件提示
	 * 
	 * @param event 约球事件数据
	 */
	public void onEvent(NewFreeMatchEvent event) {
		// The flag is stored before the bullet is shown, so the bullet is shown again when
		// initViews next reads the preference.
		PreferenceUtils.putBooleanPreference(context, "zhichun",
				IS_SHOW_BULLET, true);
		setBulletVisible(true);
	}

	/**
	 * 约战确认事件显示
	 * 
	 * @param event  约战确认事件数据
	 */
	public void onEvent(ActJoinInviteEvent event){
		PreferenceUtils.putBooleanPreference(context, "zhichun",
				IS_SHOW_BULLET, true);
		setBulletVisible(true);
	}
	
	/**
	 * 空闲时间点击事件
	 */
	public void onEvent(FreeWeekClickEvent event) {
		// Only type 0 changes the selected date; other types are ignored.
		if (event.type == 0) {
			selectedDate = event.date;
			setDate(selectedDate);
			bindFreeItems();
			// Reapplies the cached frees to the freshly reset grid for the new dates.
			applyFrees(freeList);
		}
	}

	/**
	 * 空闲时间添加或者删除事件
	 */
	public void onEvent(AddAndDeleteEvent event) {
		int status = event.status;
		Free free = event.free;
		// Removes every cached entry with the same date and start hour, so at most one entry per
		// slot remains, then status 0 adds the new one; any other status only deletes. The grid is
		// not redrawn here; the change appears on the next applyFrees.
		if (freeList != null && freeList.size() > 0) {
			Iterator<Free> iterator = freeList.iterator();
			while (iterator.hasNext()) {
				Free fr = iterator.next();
				boolean startEquals = fr.getFreeTimeStart().intValue() == free
						.getFreeTimeStart().intValue();
				boolean dateEquals = fr.getFreeDate().equals(free.getFreeDate());
				if (startEquals && dateEquals) {
					iterator.remove();
				}
			}
		}
		if (status == 0) {// 0 添加
			freeList.add(free);
		}

	}

	private void bindFreeItem(FreeItem freeItem, Free free) {
		// The row is already chosen by start hour, so this date check binds a free only to the
		// column whose placeholder has the same date string.
		if (free.getFreeDate().equals(freeItem.getFree().getFreeDate())) {
			freeItem.bind(free, activity);
		}
	}

	final void applyFrees(ArrayList<Free> frees) {
		if (frees != null && frees.size() > 0) {
			for (Free free : frees) {
				// result is 1 when the free has an id and 0 otherwise, and it is set before any
				// binding.
				if (free.getId() != null) {
					free.setResult(1);
				} else {
					free.setResult(0);
				}
				// Start hours other than 6, 12 or 18 match no case and are skipped.
				switch (free.getFreeTimeStart()) {
				case 6:
					for (int i = 0; i < 3; i++) {
						bindFreeItem(morningFreeItems.get(i), free);
					}
					break;
				case 12:
					for (int i = 0; i < 3; i++) {
						bindFreeItem(noonFreeItems.get(i), free);
					}
					break;
				case 18:
					for (int i = 0; i < 3; i++) {
						bindFreeItem(nightFreeItems.get(i), free);
					}
					break;
				}
			}
		}
	}

	@Override
	public void onSuccess(ArrayList<Free> frees) {
		// The callback hands the frees to a Runnable on the activity's UI thread, because view
		// state must change there.
		activity.runOnUiThread(new ShowFreesRunnable(this, frees));
	}

	@Override
	public void onError(Result result) {
		showError(result);
	}

	@Override
	public void onFreeListCancelled() {

	}

	private void showError(Result result) {
		// Like onSuccess, the error is handed to the UI thread through the activity, so
		// setMainActivity must have run before any callback.
		activity.runOnUiThread(new ShowErrorRunnable(this, result));
	}

	/**
	 * 跳转至最新约球事件界面
	 */
	private void openNotice() {
		Intent intent = new Intent(activity, NoticeActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 打开选择联系人界面框
	 */
	private void openChooseContact() {
		Intent intent = new Intent(activity, ChooseContactToPlayActiviy.class);
		activity.startActivity(intent);
	}

	/**
	 * 打开发布约战界面框
	 */
	private void openCreateAct() {
		Intent intent = new Intent(activity, CreateActActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 菜单展示层
	 */
	private void showMenu() {
		// The popup is built once on first use and then reused; only focus and position are
		// reapplied on each show.
		if (popupMenu == null) {
			MenuClickListener menuClickListener = new MenuClickListener();
			popupMenu = new MenuPopupWindow(activity, menuClickListener);
			popupMenu.getContentView().setOnFocusChangeListener(new FocusChangeListener(this));
		}
		popupMenu.setFocusable(true);
		popupMenu.showAsDropDown(anchorView, 0, 0);
		popupMenu.update();
	}

	/**
	 * 菜单项点击监听器
	 */
	class MenuClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The menu is dismissed before the chosen screen starts; ids other than game and act
			// only close it.
			popupMenu.dismiss();
			switch (v.getId()) {
			case R.id.game:
				openChooseContact();
				break;
			case R.id.act:
				openCreateAct();
				break;
			}
		}
	}

	/**
	 * 头部按钮点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fun_img:
			showMenu();
			break;

		case R.id.new_match:
			// The stored flag is cleared before the bullet is hidden, so it stays hidden after
			// recreation; then the notice screen opens.
			PreferenceUtils.putBooleanPreference(context, "zhichun",
					IS_SHOW_BULLET, false);
			setBulletVisible(false);
			openNotice();
			break;
		}
	}
}
