package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组头固定在顶部的ListView: 当前分组的头行一直画在列表最上面, 下一个分组头滚上来时把它顶走.
 * 哪些行是分组头由adapter决定, 两种接口任选其一 (见 isPinnedViewType).
 * The scroll listener, data observer and refresher are the split-out PinnedSection* classes.
 */
public class PinnedSectionListView extends ListView {

	/**
	 * Adapter that tells by view type which rows are section headers.
	 */
	public interface PinnedSectionListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	/**
	 * Same role under another name; the argument is the row's view type as well.
	 */
	public interface PinnedSectionAdapter {
		boolean isPinned(int viewType);
	}

	/** the caller's own scroll listener; the list keeps its PinnedSectionScrollListener for itself */
	AbsListView.OnScrollListener scrollListener;

	private ListAdapter dataAdapter;
	private final PinnedSectionDataObserver dataObserver = new PinnedSectionDataObserver(this);

	// 当前固定的分组头
	private View pinnedView;
	private int pinnedPosition = -1;
	private int pinnedViewType;
	// 上一个固定头, 留作getView的convertView
	private View recycledView;
	private int recycledViewType;
	// 下一个分组头顶上来时的偏移 (<= 0)
	private int translateY;

	private GradientDrawable shadowDrawable;
	private int shadowHeight;

	private boolean touchingPinned;
	private float downX;
	private float downY;
	private int touchSlop;

	public PinnedSectionListView(Context context) {
		super(context);
		init();
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		super.setOnScrollListener(new PinnedSectionScrollListener(this));
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		setShadowVisible(true);
	}

	/**
	 * True when the row type is a section header for the given adapter. A list with header views
	 * hands out a HeaderViewListAdapter; the adapter it wraps is asked.
	 */
	public static boolean isPinnedViewType(ListAdapter adapter, int viewType) {
		if (viewType < 0) {
			// header/footer views and ignored rows
			return false;
		}
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof PinnedSectionListAdapter) {
			return ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(viewType);
		}
		if (adapter instanceof PinnedSectionAdapter) {
			return ((PinnedSectionAdapter) adapter).isPinned(viewType);
		}
		return false;
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	/**
	 * Shows or hides the soft shadow under the pinned header.
	 */
	public void setShadowVisible(boolean visible) {
		if (visible) {
			if (shadowDrawable == null) {
				shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
						new int[] { 0x40000000, 0x00000000 });
				shadowHeight = (int) (8 * getResources().getDisplayMetrics().density);
			}
		} else {
			shadowDrawable = null;
			shadowHeight = 0;
		}
		invalidate();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (dataAdapter != null) {
			dataAdapter.unregisterDataSetObserver(dataObserver);
		}
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		if (dataAdapter != adapter) {
			destroyPinned();
		}
		dataAdapter = adapter;
		super.setAdapter(adapter);
	}

	/**
	 * Position of the nearest section header at or above the given list position, or -1.
	 */
	int findSectionIndex(int position) {
		ListAdapter adapter = getAdapter();
		if (adapter == null) {
			return -1;
		}
		if (position >= adapter.getCount()) {
			position = adapter.getCount() - 1;
		}
		for (int i = position; i >= 0; i--) {
			if (isPinnedViewType(adapter, adapter.getItemViewType(i))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Pins the header at sectionPosition and works out how far the next visible header pushes it
	 * up.
	 */
	void updateHeader(int sectionPosition, int firstVisibleItem, int visibleItemCount) {
		if (pinnedView == null || pinnedPosition != sectionPosition) {
			hideHeader();
			createPinned(sectionPosition);
			if (pinnedView == null) {
				return;
			}
		}

		translateY = 0;
		ListAdapter adapter = getAdapter();
		int last = Math.min(firstVisibleItem + visibleItemCount, adapter.getCount());
		for (int i = Math.max(sectionPosition, firstVisibleItem) + 1; i < last; i++) {
			if (isPinnedViewType(adapter, adapter.getItemViewType(i))) {
				View next = getChildAt(i - firstVisibleItem);
				if (next != null) {
					int bottom = getPaddingTop() + pinnedView.getHeight();
					if (next.getTop() < bottom) {
						translateY = next.getTop() - bottom;
					}
				}
				break;
			}
		}
		invalidate();
	}

	/**
	 * Takes the pinned header away; its view is kept for reuse.
	 */
	void hideHeader() {
		if (pinnedView != null) {
			recycledView = pinnedView;
			recycledViewType = pinnedViewType;
			pinnedView = null;
			pinnedPosition = -1;
			translateY = 0;
			invalidate();
		}
	}

	/**
	 * Data changed: the pinned copy is rebuilt from the adapter.
	 */
	void refreshHeader() {
		destroyPinned();
		ListAdapter adapter = getAdapter();
		if (adapter == null || adapter.getCount() == 0 || getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		int section = findSectionIndex(first);
		if (section > -1) {
			updateHeader(section, first, getChildCount());
		}
	}

	private void destroyPinned() {
		pinnedView = null;
		pinnedPosition = -1;
		recycledView = null;
		translateY = 0;
		invalidate();
	}

	private void createPinned(int position) {
		ListAdapter adapter = getAdapter();
		int viewType = adapter.getItemViewType(position);
		View convertView = recycledView != null && recycledViewType == viewType ? recycledView : null;
		recycledView = null;
		View view = adapter.getView(position, convertView, this);
		if (view == null) {
			return;
		}

		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = generateDefaultLayoutParams();
			view.setLayoutParams(lp);
		}
		int width = getWidth() - getListPaddingLeft() - getListPaddingRight();
		int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
		int heightSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

		pinnedView = view;
		pinnedPosition = position;
		pinnedViewType = viewType;
		translateY = 0;
	}

	@Override
	public void onRestoreInstanceState(android.os.Parcelable state) {
		super.onRestoreInstanceState(state);
		// rows move on the next layout, so the header is worked out afterwards
		post(new PinnedSectionRefresher(this));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedView == null) {
			return;
		}
		int left = getListPaddingLeft();
		int top = getPaddingTop() + translateY;
		int height = pinnedView.getHeight();

		canvas.save();
		canvas.clipRect(left, getPaddingTop(), left + pinnedView.getWidth(), top + height + shadowHeight);
		if (shadowDrawable != null) {
			shadowDrawable.setBounds(left, top + height, left + pinnedView.getWidth(), top + height + shadowHeight);
			shadowDrawable.draw(canvas);
		}
		canvas.translate(left, top);
		pinnedView.draw(canvas);
		canvas.restore();
	}

	private boolean isInPinned(float x, float y) {
		int left = getListPaddingLeft();
		int top = getPaddingTop() + translateY;
		return x >= left && x < left + pinnedView.getWidth() && y >= getPaddingTop()
				&& y < top + pinnedView.getHeight();
	}

	/**
	 * A tap on the pinned header clicks that header's row; a drag that starts on it scrolls the
	 * list as usual.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN && pinnedView != null && isInPinned(ev.getX(), ev.getY())) {
			touchingPinned = true;
			downX = ev.getX();
			downY = ev.getY();
			return true;
		}
		if (!touchingPinned) {
			return super.dispatchTouchEvent(ev);
		}

		switch (action) {
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getY() - downY) > touchSlop || Math.abs(ev.getX() - downX) > touchSlop) {
				// 变成拖动: 从这里开始交给列表
				touchingPinned = false;
				MotionEvent down = MotionEvent.obtain(ev);
				down.setAction(MotionEvent.ACTION_DOWN);
				super.dispatchTouchEvent(down);
				down.recycle();
				return super.dispatchTouchEvent(ev);
			}
			return true;
		case MotionEvent.ACTION_UP:
			touchingPinned = false;
			ListAdapter adapter = getAdapter();
			if (pinnedView != null && adapter != null && pinnedPosition < adapter.getCount()
					&& adapter.isEnabled(pinnedPosition)) {
				performItemClick(pinnedView, pinnedPosition, adapter.getItemId(pinnedPosition));
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			touchingPinned = false;
			return true;
		default:
			return true;
		}
	}

}
