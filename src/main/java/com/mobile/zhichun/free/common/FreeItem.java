/*
 * A calendar cell view for one Free, which is a date plus a start-time slot, that the user toggles
 * by tapping. bind stores the Free and a context, starts LoadMatchesTask and paints the cell.
 * Tapping a still-valid slot with result 0 sets result to 1 and posts the Free to /free/add on a
 * background thread with this item's handler. Tapping a slot whose result is not 0 opens its match
 * list. While attached, the item also listens on EventBus: it reloads matches on refresh, adopts a
 * cancelled Free with the same date and slot, and shows a friend mark when new matches arrive for
 * its slot.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.MatchSucListActivity;
import com.mobile.zhichun.free.activity.ShareFreeActivity;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.event.CancelFreeEvent;
import com.mobile.zhichun.free.event.NewFreeMatchEvent;
import com.mobile.zhichun.free.event.RefreshFreeItemEvent;
import com.mobile.zhichun.free.model.Free;
import com.mobile.zhichun.free.model.FreeMatch;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.CalendarUtils;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.JsonSerializeUtil;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

/**
 * 日程单元view
 */

public class FreeItem extends RelativeLayout implements View.OnClickListener {

	/**
	 * Code passed to HttpRequestTask, together with this item's handler, for the /free/add
	 * request.
	 */
	public final static int ADD_FREE = 0;
	/**
	 * REFRESH and HIDE_FRIEND share the value 2. Only SHOW_FRIEND and HIDE_FRIEND are used as
	 * setFriendState arguments.
	 */
	public final static int REFRESH = 2;
	final static int SHOW_FRIEND = 1;
	private final static int HIDE_FRIEND = 2;

	private ImageView freeImage;
	private ImageView friendImage;
	/**
	 * Set by bind and used for toasts, dialogs and starting activities. It stays null until bind
	 * is called.
	 */
	Context context;
	/**
	 * Result 0 means this view has not submitted the slot. onClick sets it to 1 before submitting,
	 * and submitFree puts it back to 0 when no location is known.
	 */
	Free free;
	ArrayList<FreeMatch> matches;
	/**
	 * One handler per item, handed to each HttpRequestTask this item starts.
	 */
	Handler handler = new FreeItemHandler(this);

	public FreeItem(Context context) {
		super(context);
	}

	public FreeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FreeItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Guarded because registering the same subscriber twice with EventBus throws; this item is
		// unregistered when detached from the window and registered again when reattached.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initViews();
		initListeners();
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
		// Unregistering before super detaches stops events from reaching a view that is off
		// screen. onAttachedToWindow registers it again.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDetachedFromWindow();
	}

	private void initViews() {
		freeImage = (ImageView) findViewById(R.id.free);
		friendImage = (ImageView) findViewById(R.id.friend);
	}

	private void initListeners() {
		setOnClickListener(this);
	}

	public void clearViewStatus() {
		setFriendState(HIDE_FRIEND);
	}

	/**
	 * Must run before onClick, refreshView or any event handler, since they all read free. A Free
	 * without an id first gets the friend mark, which hides the free image. refreshView runs last,
	 * though, and makes the free image visible again whenever result is not 0.
	 */
	public void bind(Free free, Context context) {
		this.free = free;
		this.context = context;
		loadMatches();
		if (this.free.getId() == null) {
			setFriendState(SHOW_FRIEND);
		}
		refreshView();
	}

	private void loadMatches() {
		// Each call creates a new task, so every RefreshFreeItemEvent starts another one.
		LoadMatchesTask loadMatchesTask = new LoadMatchesTask(this);
		loadMatchesTask.execute();
	}

	public Free getFree() {
		return this.free;
	}

	private void openMatchList() {
		// HIDE_FRIEND only hides the friend image, so refreshView follows to restore the free
		// image for a submitted slot.
		setFriendState(HIDE_FRIEND);
		refreshView();
		Intent intent = new Intent(context, MatchSucListActivity.class);
		// NEW_TASK lets startActivity work even when the bound context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("free", free);
		context.startActivity(intent);
	}

	private void submitFree() {
		String location = SysEnv.USER_DATA.getLocation();
		// With no known location the submission is dropped, and result, which onClick had already
		// set to 1, goes back to 0.
		if (TextUtils.isEmpty(location)) {
			ToastUtils.showShortToast(context,
					context.getResources().getString(R.string.no_location));
			free.setResult(0);
		} else {
			// The city and an id of -1 are written into the Free before serialization, so both
			// travel in the JSON body.
			free.setCity(location);
			free.setId(-1);
			String params = JsonSerializeUtil.toJsonExcluding(free, Free.class, new String[] { "" });
			HttpRequestTask task = new HttpRequestTask("/free/add",
					params, handler, "post", ADD_FREE);
			// The request runs on a new plain thread rather than the UI thread. The handler and
			// the ADD_FREE code go with it.
			new Thread(task).start();
		}
	}

	/**
	 * Builds an ActionDialog around one match. Its date and not-date buttons call back into this
	 * item through their listeners.
	 */
	private void showDateDialog(FreeMatch match) {
		ActionDialog.ActionDialogBuilder builder = new ActionDialog.ActionDialogBuilder(context);
		builder.setMatch(match);
		builder.setPositiveButton(getResources().getString(R.string.date),
				new DateItemClickListener(this, match)
		);
		builder.setNegativeButton(getResources().getString(R.string.not_date),
				new DateItemCancelListener(this)
		);
		builder.create().show();
	}

	/**
	 * Opens ShareFreeActivity with the tag text, date and start time as extras. Unlike
	 * openMatchList it adds no NEW_TASK flag.
	 */
	final void shareFree(String tag, String date, int time) {
		Intent intent = new Intent(context, ShareFreeActivity.class);
		intent.putExtra("free_date", date);
		intent.putExtra("free_time", time);
		intent.putExtra("free_content", tag);
		context.startActivity(intent);
	}

	/**
	 * Action sheet with cancel and share buttons. Both listeners receive this item and the
	 * builder.
	 */
	final void showCancelDialog() {
		ActionSheet.ActionSheetBuilder builder = new ActionSheet.ActionSheetBuilder(context);
		builder.setNegativeButton(getContext().getResources().getString(R.string.cancel),
				new ShareCancelListener(this, builder)
		);
		builder.setPositiveButton(getContext().getResources().getString(
				R.string.share_free_share), 
				new ShareOkListener(this, builder)
		);
		builder.create().show();
	}

	final void refreshView() {
		// Result 0 shows the plain background with no free image. Any other result shows the image
		// and the pressed background.
		if (this.free.getResult() == 0) {
			freeImage.setVisibility(View.GONE);
			this.setBackgroundDrawable(getContext().getResources().getDrawable(
					R.drawable.free_item_bg));
		} else {
			freeImage.setVisibility(View.VISIBLE);
			this.setBackgroundDrawable(getContext().getResources().getDrawable(
					R.drawable.free_item_pressed_bg));
		}
	}

	/**
	 * whether the free's date and time slot have not passed yet
	 */
	private boolean isTimeValid() {
		// Starts as true, so a compareWithToday value other than 0, 1 or 2, or a start time other
		// than 6, 12 or 18, counts as valid.
		boolean timeValid = true;
		switch (CalendarUtils.compareWithToday(this.free.getFreeDate())) {
		case 0:
			timeValid = false;
			break;
		// For comparison result 1, the current hour is checked against the end of the slot: start
		// 6 is valid before 12, start 12 before 18, and start 18 always. Example: at 14:30 the
		// hour is 14, so a 12 slot passes (14 < 18) and a 6 slot fails.
		case 1:
			Date today = new Date();
			int hour = CalendarUtils.getHour(today);
			switch (free.getFreeTimeStart()) {
			case 6:
				timeValid = (hour < 12) ? true : false;
				break;
			case 12:
				timeValid = (hour < 18) ? true : false;
				break;
			case 18:
				timeValid = true;
				break;
			}
			break;
		case 2:
			return true;
		}
		return timeValid;
	}

	@Override
	public void onClick(View v) {
		if (isTimeValid()) {
			// The result is set to 1 before submitFree serializes the Free, so the request carries
			// 1. A slot whose result is already non-zero opens its matches instead.
			if (free.getResult() == 0) {
				this.free.setResult(1);
				submitFree();
			} else {
				openMatchList();
			}
		} else {
			ToastUtils.showLongToast(context, context.getResources().getString(
					R.string.time_out)
			);
		}
	}

	/**
	 * SHOW_FRIEND swaps the free image for the friend image. HIDE_FRIEND only hides the friend
	 * image and leaves the free image as it is, so callers pair it with refreshView. Any other
	 * value does nothing.
	 */
	final void setFriendState(int state) {
		switch (state) {
		case SHOW_FRIEND:
			friendImage.setVisibility(View.VISIBLE);
			freeImage.setVisibility(View.GONE);
			break;
		case HIDE_FRIEND:
			friendImage.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * reload the matches on a refresh event
	 * 
	 * @param event
	 */
	public void onEvent(RefreshFreeItemEvent event) {
		loadMatches();
	}

	/**
	 * update this item when the free at the same date and time was cancelled
	 * 
	 * @param event
	 */
	public void onEvent(CancelFreeEvent event) {
		// Slots match on start time and date, and calling intValue requires both start times to be
		// non-null. On a match, this item takes the event's Free object itself, repaints from its
		// result, hides the friend mark and clears the new flag for that slot's matches in the
		// database.
		Free cancelledfree = event.free;
		boolean sameStartTime = (cancelledfree.getFreeTimeStart().intValue() == this.free
				.getFreeTimeStart().intValue()) ? true : false;
		boolean sameDate = cancelledfree.getFreeDate().equals(
				this.free.getFreeDate()) ? true : false;
		if (sameStartTime && sameDate) {
			this.free = cancelledfree;
			refreshView();
			setFriendState(HIDE_FRIEND);
			DBManager.getInstance(getContext()).updateFreeMatchNotNew(
					this.free.getFreeDate(), this.free.getFreeTimeStart());
		}
	}

	/**
	 * show the friend mark when a new match falls on this date and time
	 * 
	 * @param event
	 */
	public void onEvent(NewFreeMatchEvent event) {
		// Any match in the list with the same date and start time shows the friend mark. The mark
		// is never hidden here when nothing matches.
		for (FreeMatch match : event.freeMatchList) {
			boolean sameStartTime = (match.getFreeTimeStart() == this.free
					.getFreeTimeStart()) ? true : false;
			boolean sameDate = match.getFreeDate().equals(
					this.free.getFreeDate()) ? true : false;
			if (sameStartTime && sameDate) {
				setFriendState(SHOW_FRIEND);
			}
		}
	}
}
