/*
 * One collapsible group of friend matches that share a date and start-time slot. setMatches fills
 * the header from the first match, inflates one MatchSucTipsItem row per match into matchList, and
 * leaves the list hidden. Tapping the header expands it and posts a FreeMatchIsOpenEvent carrying
 * the dateTime key; each registered group with a different key collapses, so opening one group
 * closes the others. Expanding also clears the new-match flags in DBManager. Long presses on the
 * header or on a row open delete confirmations whose listeners receive this group.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.FreeMatchIsOpenEvent;
import com.mobile.zhichun.free.model.CalendarWeek;
import com.mobile.zhichun.free.model.FreeMatch;
import com.mobile.zhichun.free.util.CalendarUtils;
import com.mobile.zhichun.free.util.ConvertUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FreeMatchDateTimeItem extends RelativeLayout implements
		View.OnClickListener, View.OnLongClickListener {

	private TextView dateText;
	private TextView countText;
	private ImageView bulletImage;
	private ImageView arrowImage;
	/**
	 * Holds the rows. Its visibility is what shows on screen, while the expanded field drives the
	 * arrow and the click toggle.
	 */
	LinearLayout matchList;
	ArrayList<FreeMatch> matches;
	private RotateAnimation expandAnim;
	private RotateAnimation collapseAnim;
	private LayoutInflater inflater;
	/**
	 * Key compared in FreeMatchIsOpenEvent: the date string followed by the start time, so a date
	 * D with slot 12 gives D12.
	 */
	String dateTime;
	private boolean expanded = false;
	/**
	 * True when any row's match was new at the last setMatches. It is reset only there and is not
	 * cleared when the group expands.
	 */
	private boolean hasNewMatch = false;
	private int matchCount;
	int freeTimeStart;
	String freeDate;

	public FreeMatchDateTimeItem(Context context) {
		super(context);
	}

	public FreeMatchDateTimeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FreeMatchDateTimeItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		inflater = (LayoutInflater) this.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initViews();
		initListeners();
		initAnimations();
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
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	private void initAnimations() {
		// The arrow turns from 0 to -90 degrees about its center in 200 ms. fillAfter holds the
		// end angle, because the animation alone does not change the view. collapseAnim runs the
		// reverse.
		this.expandAnim = new RotateAnimation(0f, -90f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		expandAnim.setFillAfter(true);
		expandAnim.setDuration(200);
		this.collapseAnim = new RotateAnimation(-90f, 0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		collapseAnim.setFillAfter(true);
		collapseAnim.setDuration(200);
	}

	private void initViews() {
		this.dateText = (TextView) findViewById(R.id.date);
		this.countText = (TextView) findViewById(R.id.count);
		this.bulletImage = (ImageView) findViewById(R.id.bullet);
		this.matchList = (LinearLayout) findViewById(R.id.match_list);
		this.arrowImage = (ImageView) findViewById(R.id.arraw);
	}

	private void initListeners() {
		this.setOnClickListener(this);
		this.setOnLongClickListener(this);
	}

	/**
	 * Requires a non-empty list, since get(0) supplies the date and slot for the header and the
	 * key. The other matches are not checked against it.
	 */
	public void setMatches(ArrayList<FreeMatch> matches) {
		// Reset first because populateMatches only ever sets it to true.
		hasNewMatch = false;
		this.matches = matches;
		matchCount = this.matches.size();
		FreeMatch match = this.matches.get(0);
		freeTimeStart = match.getFreeTimeStart();
		freeDate = match.getFreeDate();
		this.dateTime = freeDate + Integer.toString(freeTimeStart);
		CalendarWeek week = CalendarUtils.getCalendarWeek(
				ConvertUtils.stringToDate(match.getFreeDate()), 0);
		this.dateText.setText(week.getMonth() + "月" + week.getDay() + "日  "
				+ CalendarUtils.getWeekName(week.getWeek()) + "  "
				+ getTimeText(match.getFreeTimeStart()));
		this.countText.setText(String.format(getContext().getString(
				R.string.match_person_num), matchCount));
		populateMatches();
		// Every rebind starts with the list hidden. The expanded field and the arrow are left as
		// they were.
		setListVisible(false);
	}

	private void populateMatches() {
		// Clearing first keeps repeated setMatches calls from stacking duplicate rows.
		matchList.removeAllViews();
		for (int i = 0; i < matchCount; i++) {
			FreeMatch match = this.matches.get(i);
			MatchSucTipsItem item = (MatchSucTipsItem) inflater.inflate(
					R.layout.match_suc_item_2, null);
			if (match.isNewMatch()) {
				this.hasNewMatch = true;
			}
			if (i == matchCount - 1) {
				item.hideDivider();
			}
			item.setMatch(match);
			matchList.addView(item);
			// Row listeners receive this group and the match; the click listener also receives the
			// row view.
			item.setOnClickListener(new MatchItemClickListener(this, match,
					item));
			item.setOnLongClickListener(new MatchItemLongClickListener(this,
					match));
		}
		setBulletVisible(hasNewMatch);
	}

	/**
	 * Confirms removal of one friend's match, naming the friend in the message. The OK listener
	 * receives the match and its row view.
	 */
	final void showDeleteMatchDialog(final FreeMatch match, final View view) {
		DialogHelpers.ConfirmDialogBuilder builder = new DialogHelpers.ConfirmDialogBuilder(getContext());
		builder.setMessage(String.format(getContext().getString(
				R.string.delete_free_match), match.getAccount()
				.getFriendName())
		);
		builder.setPositiveButton(getContext().getResources().getString(R.string.ok),
				new DeleteMatchOkListener(this, match, view)
		);
		builder.setNegativeButton(getContext().getResources().getString(R.string.cancel),
				new DeleteMatchCancelListener(this));
		builder.create().show();
	}

	private void showDeleteDateTimeDialog() {
		// Shadows the field: this is the date plus the readable slot name for the message, not the
		// event key.
		String dateTime = freeDate + getTimeText(freeTimeStart);
		DialogHelpers.ConfirmDialogBuilder builder = new DialogHelpers.ConfirmDialogBuilder(getContext());
		builder.setMessage(String.format(getContext().getString(
				R.string.delete_free_match_datetime), dateTime));
		builder.setPositiveButton(getContext().getResources().getString(R.string.ok),
				new DeleteDateTimeOkListener(this)
		);
		builder.setNegativeButton(getContext().getResources().getString(R.string.cancel),
				new DeleteDateTimeCancelListener(this)
		);
		builder.create().show();
	}


	private String getTimeText(int time) {
		String timeStr = null;
		// 6, 12 and 18 map to the morning, noon and night strings. Any other value returns null,
		// which appears as the text null when concatenated.
		switch (time) {
		case 6:
			timeStr = getContext().getResources().getString(R.string.morning);
			break;
		case 12:
			timeStr = getContext().getResources().getString(R.string.noon);
			break;
		case 18:
			timeStr = getContext().getResources().getString(R.string.night);
			break;
		}
		return timeStr;
	}

	public void setBulletVisible(boolean visible) {
		if (visible) {
			bulletImage.setVisibility(VISIBLE);
		} else {
			bulletImage.setVisibility(GONE);
		}
	}

	public void setListVisible(boolean visible) {
		if (visible) {
			matchList.setVisibility(VISIBLE);
		} else {
			matchList.setVisibility(GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (!expanded) {
			// The event is posted before the list is shown. This group also receives it with its
			// own key and stays expanded, while other groups collapse.
			arrowImage.startAnimation(expandAnim);
			FreeMatchIsOpenEvent event = (FreeMatchIsOpenEvent) BaseEvent
					.makeEvent(BaseEvent.EventType.FreeMatchIsOpen);
			event.setParameters(dateTime);
			EventBus.getDefault().post(event);
			setBulletVisible(false);
			setListVisible(true);
			// Clears the new flag in the database for this date and slot. hasNewMatch itself stays
			// true, and the row bullets remain until the group collapses.
			if (hasNewMatch) {
				DBManager.getInstance(getContext()).updateFreeMatchNotNew(
						this.freeDate, this.freeTimeStart);
			}
			expanded = true;
		} else {
			// Collapsing hides every row's bullet before the list is hidden.
			collapseItems();
			arrowImage.startAnimation(collapseAnim);
			setListVisible(false);
			expanded = false;
		}
	}

	/**
	 * hide the new-match bullet of every match item
	 */
	private void collapseItems() {
		int childCount = matchList.getChildCount();
		for (int i = 0; i < childCount; i++) {
			MatchSucTipsItem item = (MatchSucTipsItem) matchList.getChildAt(i);
			item.setBulletVisible(false);
		}
	}

	public void onEvent(FreeMatchIsOpenEvent event) {
		if (!event.dateTime.equals(this.dateTime)) {
			setListVisible(false);
			// The collapse animation runs only when this group was open, so a closed arrow is not
			// turned from -90 degrees.
			if (expanded) {
				arrowImage.startAnimation(collapseAnim);
			}
			expanded = false;
		} else {
			expanded = true;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		showDeleteDateTimeDialog();
		// Returning false leaves the long press unconsumed, so the framework also runs onClick
		// when the press is released.
		return false;
	}

}
