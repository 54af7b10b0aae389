/*
 * A ListView with a pull-down-to-refresh header and a load-more footer. The header is inflated
 * once and hidden by a negative top padding equal to its measured height. onTouchEvent follows a
 * drag from the top of the list and moves headState through pull, release, refreshing and done,
 * and updateHeadState redraws the arrow, texts and padding for each state. onScrollStateChanged
 * starts a footer load when scrolling stops on the last row. Callers receive onRefresh and onLoad
 * callbacks and must call onRefreshComplete or onLoadComplete to return header or footer to idle.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mobile.zhichun.free.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomListView extends ListView implements AbsListView.OnScrollListener {
	
	// YYYY年MM月DD日 HH:MM 时间格式
	private static final String	DATE_FORMAT_PATTERN	= "yyyy年MM月dd日 HH:mm";
	// 头部状态
	private static final int	HEAD_STATE_RELEASE	= 0;	// 释放刷新
	private static final int	HEAD_STATE_PULL		= 1;	// 下拉刷新
	private static final int	HEAD_STATE_REFRESHING	= 2;	// 正在刷新
	private static final int	HEAD_STATE_DONE		= 3;	// 刷新完成
	private static final int	HEAD_STATE_DISABLED	= 4;	// 彻底禁止刷新

	// 底部状态
	private static final int	FOOTER_STATE_LOADING	= 1;	// 脚步状态-正在加载
	private static final int	FOOTER_STATE_CLICK_LOAD	= 2;	// 脚步状态-点击加载更多
	private static final int	FOOTER_STATE_END_LOAD	= 3;	// 脚步状态-结束加载

	/**
	 * Turns the arrow from -180 back to 0 degrees, played once when a drag falls back from RELEASE
	 * to PULL.
	 */
	private RotateAnimation	reverseAnimation;				// 箭头顺时针旋转动画
	/**
	 * Turns the arrow from 0 to -180 degrees about its centre, played on entering RELEASE.
	 */
	private RotateAnimation	flipAnimation;					// 箭头逆时针选择动画
	int						headState;						// 头部状态
	int						footerState;					// 底部状态
	private LayoutInflater	inflater;

	private LinearLayout	headView;						// 顶部刷新组件布局
	private ImageView		headArrowImage;					// 顶部刷新的箭头
	private TextView		headTipsText;					// 顶部刷新组件提示文本
	private TextView		headLastUpdatedText;			// 顶部刷新上次刷新时间文本
	private ProgressBar		headProgressBar;				// 顶部刷新进度条

	private View			footerView;
	private ProgressBar		footerProgressBar;
	private TextView		footerText;

	/**
	 * Although this defaults to true, construction adds no footer; only setCanLoadMore(true) or
	 * setOnLoadListener inflate it, and until then footerView, footerText and footerProgressBar
	 * are null.
	 */
	boolean					canLoadMore			= true;
	boolean					canRefresh			= true;

	/**
	 * Measured once in initHeaderView; it is both the hidden offset (padding -headerHeight) and
	 * the threshold that the finger distance divided by 3 must reach.
	 */
	private int				headerHeight;
	private int				headerWidth;

	/**
	 * Set once per gesture, while pullStarted is false and the list shows position 0.
	 */
	private int				startY;						// 诚动起始位置
	private boolean			pullStarted;					// 准备开始刷新
	/**
	 * Set on entering RELEASE so a later return to PULL plays reverseAnimation once; cleared there
	 * and on ACTION_UP.
	 */
	private boolean			arrowFlipped;					// 箭头翻转方向 true 正向 false 反向

	private int				firstVisibleItem;				// 第一可视项
	/**
	 * Both this and lastItemIndex subtract 2 from list positions, so they are equal exactly when
	 * the last visible row is the last row; for example first 5, 6 visible and 11 total gives 9
	 * and 9.
	 */
	private int				lastVisibleItem;				// 最后可视项
	private int				lastItemIndex;					// 最底项
	private boolean			hasMoreContent;					// 有没有下一页

	private OnRefreshListener	refreshListener;
	private OnLoadListener		loadListener;

	private boolean			autoLoadMore			= true;		// 是否自动加载更多
	private boolean			moveToFirstItemAfterRefresh	= false;		// 刷新之后移动到第一条

	public boolean isCanLoadMore() {
		return canLoadMore;
	}

	/**
	 * Enabling adds a footer only if none exists; disabling just clears the flag, and
	 * onScrollStateChanged removes a visible footer on the next scroll state change.
	 */
	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		if (this.canLoadMore) {
			if (getFooterViewsCount() == 0) {
				initFooterView();
			}
		}
	}

	public boolean isCanRefresh() {
		return canRefresh;
	}

	/**
	 * Gates all pull handling in onTouchEvent and, with auto loading, whether a running refresh
	 * holds back a footer load.
	 */
	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	public boolean isAutoLoadMore() {
		return autoLoadMore;
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	public boolean isMoveToFirstItemAfterRefresh() {
		return moveToFirstItemAfterRefresh;
	}

	public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
		this.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
	}

	public CustomListView(Context context) {
		super(context);
		initView(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Shared by all constructors; inflater must be set before initHeaderView uses it, and passing
	 * 0 gives the arrows the 250 ms default.
	 */
	private void initView(Context context) {
		this.setCacheColorHint(context.getResources().getColor(R.color.transparent));
		inflater = LayoutInflater.from(context);
		initHeaderView();
		this.setOnScrollListener(this);
		// 初始化动画，时间默认为250毫秒:
		createArrowAnimations(0);
	}

	private void initHeaderView() {
		headView = (LinearLayout) inflater.inflate(R.layout.head, null);

		headArrowImage = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		headArrowImage.setMinimumWidth(70);
		headArrowImage.setMinimumHeight(50);
		headProgressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		headTipsText = (TextView) headView.findViewById(R.id.head_tipsTextView);
		headLastUpdatedText = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);

		// The header has no parent yet, so it is measured by hand to learn its height before it is
		// hidden.
		measureView(headView);
		headerHeight = headView.getMeasuredHeight();
		headerWidth = headView.getMeasuredWidth();

		// A top padding of minus its own height pushes the whole header above the list's top edge.
		headView.setPadding(0, -1 * headerHeight, 0, 0);
		headView.invalidate();

		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);

		// Added with no data object and as not selectable, so tapping the header does nothing.
		addHeaderView(headView, null, false);
		headState = HEAD_STATE_DONE;
	}

	private void initFooterView() {
		footerView = inflater.inflate(R.layout.listfooter_more, null);
		footerView.setVisibility(View.VISIBLE);
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
		footerText = (TextView) footerView.findViewById(R.id.load_more);
		
		footerView.setOnClickListener(new LoadMoreClickListener(this));
		addFooterView(footerView);
		// updateFooterState is not called here, so the footer shows its layout's own text until
		// the first state update.
		if (autoLoadMore) {
			footerState = FOOTER_STATE_END_LOAD;
		} else {
			footerState = FOOTER_STATE_CLICK_LOAD;
		}

	}
	
	
	/**
	 * 移除底部视图
	 */
	public void hideFooterView(){
		// After removal getFooterViewsCount no longer counts this view, so setCanLoadMore(true) or
		// setOnLoadListener would inflate a fresh footer.
		footerView.setVisibility(View.GONE);
		removeFooterView(footerView);
	}
	

	/**
	 * 
	 * @param duration
	 *            动画时间阀值
	 */
	private void createArrowAnimations(int duration) {
		// A zero or negative duration falls back to 250 ms.
		if (duration <= 0) {
			duration = 250;
		}
		LinearInterpolator interpolator = new LinearInterpolator();
		flipAnimation = new RotateAnimation(
				0,
				-180,
				//旋转方式: 
				RotateAnimation.RELATIVE_TO_SELF,
				//宽度
				0.5f,
				RotateAnimation.RELATIVE_TO_SELF,
				//高度
				0.5f);
		flipAnimation.setInterpolator(interpolator);
		flipAnimation.setDuration(duration);
		// fillAfter keeps the arrow at its final angle after the rotation ends instead of snapping
		// back.
		flipAnimation.setFillAfter(true);
		reverseAnimation = new RotateAnimation(
				-180,
				0,
				RotateAnimation.RELATIVE_TO_SELF,
				0.5f,
				RotateAnimation.RELATIVE_TO_SELF,
				0.5f);
		reverseAnimation.setInterpolator(interpolator);
		reverseAnimation.setDuration(duration);
		reverseAnimation.setFillAfter(true);
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			// Views inflated with a null root have no layout params, so MATCH_PARENT width and
			// WRAP_CONTENT height are assumed.
			p = new ViewGroup.LayoutParams(-1, -2);
		}

		// With a parent spec of 0 (UNSPECIFIED, size 0) the width is left unconstrained.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			// A fixed positive height is measured exactly; anything else is UNSPECIFIED so the
			// view reports its natural height.
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.lastVisibleItem = firstVisibleItem + visibleItemCount - 2;
		this.lastItemIndex = totalItemCount - 2;

		// True only when some rows do not fit on screen.
		if (totalItemCount > visibleItemCount) {
			hasMoreContent = true;
		} else {
			hasMoreContent = false;
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (canLoadMore) {
			// A load needs the last row visible, scrolling stopped, and no load already running.
			if ((lastVisibleItem == lastItemIndex) && (scrollState == SCROLL_STATE_IDLE) && footerState != FOOTER_STATE_LOADING) {
				if (autoLoadMore) {
					// With refresh enabled, a running header refresh holds back the load; without
					// refresh no such check is made.
					if (canRefresh) {
						if (headState != HEAD_STATE_REFRESHING) {
							footerState = FOOTER_STATE_LOADING;
							onLoadStart();
							// onLoadStart already set the loading text when a listener exists, so
							// updateFooterState's LOADING branch finds the text equal and skips;
							// without a listener it sets the text itself.
							updateFooterState();
						}
					}else{
						footerState = FOOTER_STATE_LOADING;
						onLoadStart();
						updateFooterState();
					}

				} else {
					// Manual mode only shows the click prompt; the load waits for a footer click.
					footerState = FOOTER_STATE_CLICK_LOAD;
					updateFooterState();
				}
			}
		} else {
			if ((footerView != null) && (footerView.getVisibility() == View.VISIBLE)) {
				System.out.println("this.removeFooterView(endRootView);...");
				footerView.setVisibility(View.GONE);
				removeFooterView(footerView);
			}
		}

	}

	private void updateFooterState() {
		if (canLoadMore) {
			switch (footerState) {
				case FOOTER_STATE_LOADING:
					// The text comparison avoids resetting text and visibility on every repeated
					// LOADING update.
					if (!footerText.getText().toString().equals(getResources().getString(R.string.p2refresh_doing_end_refresh))) {
						footerText.setText(R.string.p2refresh_doing_end_refresh);
						footerText.setVisibility(View.VISIBLE);
						footerProgressBar.setVisibility(View.VISIBLE);
					}
					break;
				case FOOTER_STATE_CLICK_LOAD:
					footerText.setText(R.string.p2refresh_end_click_load_more);
					footerText.setVisibility(View.VISIBLE);
					footerProgressBar.setVisibility(View.GONE);
					footerView.setVisibility(View.VISIBLE);
					break;
				case FOOTER_STATE_END_LOAD:
					footerText.setText(R.string.p2refresh_end_load_more);
					footerText.setVisibility(View.VISIBLE);
					footerProgressBar.setVisibility(View.GONE);
					footerView.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Every event still reaches super, so the list scrolls normally while the header is dragged;
	 * the drag distance is divided by 3 so the header moves at a third of the finger's speed.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (canRefresh) {
			// 正在执行上拉刷新的时候，禁止执行下拉刷新
			if (canLoadMore && footerState == FOOTER_STATE_LOADING) {
				return super.onTouchEvent(event);
			}
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:// 按下
					// A pull can only start while position 0, the header, is the first visible
					// item.
					if (firstVisibleItem == 0 && !pullStarted) {
						pullStarted = true;
						startY = (int) event.getY();
					}
					break;

				case MotionEvent.ACTION_UP:// 抬起
					// PULL is tested first and turns into DONE, so the RELEASE test below cannot
					// fire in the same event.
					if (headState == HEAD_STATE_PULL) {
						headState = HEAD_STATE_DONE;
						updateHeadState();
					}
					if (headState == HEAD_STATE_RELEASE) {
						headState = HEAD_STATE_REFRESHING;
						updateHeadState();
						onRefreshTriggered();
					}
					// Reset so the next gesture records a new startY.
					pullStarted = false;
					arrowFlipped = false;
					break;

				case MotionEvent.ACTION_MOVE:// 移动-拖动
					int scrollY = (int) event.getY();
					// 当刚开始拖的时候...
					if (!pullStarted && (firstVisibleItem == 0)) {
						pullStarted = true;
						startY = scrollY;
					}

					// A running refresh, or a gesture that never reached the top, leaves the
					// header untouched.
					if (headState == HEAD_STATE_REFRESHING || !pullStarted || headState == HEAD_STATE_DISABLED) {
						break;
					}

					if (headState == HEAD_STATE_RELEASE) {
						// setSelection(0) keeps the list pinned to the top while the header grows.
						setSelection(0);
						// With headerHeight 60, dragging back to 150 px gives 50, under 60, so the
						// state returns to PULL; moving at or above startY gives DONE.
						if ( (scrollY - startY) / 3 < headerHeight && (scrollY - startY) > 0) {
							headState = HEAD_STATE_PULL;
							updateHeadState();
						} else if (scrollY - startY <= 0) {
							headState = HEAD_STATE_DONE;
							updateHeadState();
						}
						// 还没有执行刷新，重新按了一下后往下推
					}

					if (headState == HEAD_STATE_PULL) {
						setSelection(0);
						// 超过屏幕的高度,拉长度 <标记物是不是超过了距离顶部的高度 ||与上面一样只是位置不同>
						if ( (scrollY - startY) / 3 >= headerHeight) {
							headState = HEAD_STATE_RELEASE;
							arrowFlipped = true;
							updateHeadState();
						} else if (scrollY - startY <= 0) {
							// 一下子推到顶 <未达到，取消刷新-下面还有视图长>
							headState = HEAD_STATE_DONE;
							updateHeadState();
						}
					}

					if (headState == HEAD_STATE_DONE) {
						// <还没有执行刷新，重新按了一下并不马上下推>
						if (scrollY - startY > 0) {
							headState = HEAD_STATE_PULL;
							updateHeadState();
						}
					}

					if (headState == HEAD_STATE_PULL) {
						// 设置边距
						headView.setPadding(0, -1 * headerHeight + (scrollY - startY) / 3, 0, 0);
					}
					if (headState == HEAD_STATE_RELEASE) {
						// 设置头部的Padding :下拉的长度/3-标题的高度 (是负数)
						headView.setPadding(0, (scrollY - startY) / 3 - headerHeight, 0, 0);
					}
					break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Only redraws the header; callers set headState first and the switch reads it.
	 */
	private void updateHeadState() {
		switch (headState) {
			case HEAD_STATE_RELEASE:
				headArrowImage.setVisibility(View.VISIBLE);
				headProgressBar.setVisibility(View.GONE);
				headTipsText.setVisibility(View.VISIBLE);
				headLastUpdatedText.setVisibility(View.VISIBLE);
				headArrowImage.clearAnimation();
				headArrowImage.startAnimation(flipAnimation);
				headTipsText.setText(R.string.p2refresh_release_refresh);
				break;
			case HEAD_STATE_PULL:
				headProgressBar.setVisibility(View.GONE);
				headTipsText.setVisibility(View.VISIBLE);
				headLastUpdatedText.setVisibility(View.VISIBLE);
				headArrowImage.clearAnimation();
				headArrowImage.setVisibility(View.VISIBLE);
				if (arrowFlipped) {
					arrowFlipped = false;
					headArrowImage.clearAnimation();
					headArrowImage.startAnimation(reverseAnimation);
					headTipsText.setText(R.string.p2refresh_pull_to_refresh);
				} else {
					headTipsText.setText(R.string.p2refresh_pull_to_refresh);
				}
				break;

			case HEAD_STATE_REFRESHING:
				// Zero padding shows the full header at rest for as long as the refresh runs.
				headView.setPadding(0, 0, 0, 0);
				headTipsText.setText(R.string.p2refresh_doing_head_refresh);
				headLastUpdatedText.setVisibility(View.VISIBLE);
				break;

			case HEAD_STATE_DONE:
				// Hides the header again and puts back the arrow image resource after any
				// rotation.
				headView.setPadding(0, -1 * headerHeight, 0, 0);
				headProgressBar.setVisibility(View.GONE);
				headArrowImage.clearAnimation();
				headArrowImage.setImageResource(R.drawable.app_icon);
				headTipsText.setText(R.string.p2refresh_pull_to_refresh);
				headLastUpdatedText.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * A null listener is ignored, so this setter cannot clear a listener already set.
	 */
	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		if (refreshListener != null) {
			this.refreshListener = refreshListener;
		}
	}

	public void setOnLoadListener(OnLoadListener loadListener) {
		if (loadListener != null) {
			// Setting a load listener also adds the footer when loading is enabled and no footer
			// exists yet.
			this.loadListener = loadListener;
			if (canLoadMore) {
				if (getFooterViewsCount() == 0) {
					initFooterView();
				}
			}
		}

	}

	private void onRefreshTriggered() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Must be called by the client after a refresh to hide the header; it also stamps the current
	 * time into the last-updated text.
	 */
	public void onRefreshComplete() {
		if (moveToFirstItemAfterRefresh) {
			setSelection(0);
		}
		
		headState = HEAD_STATE_DONE;
		headLastUpdatedText.setText(getResources().getString(R.string.p2refresh_refresh_lasttime) + new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.CHINA).format(new Date()));
		updateHeadState();
	}

	/**
	 * Shows the loading text and progress and calls onLoad only when a load listener is set.
	 */
	final void onLoadStart() {
		if (loadListener != null) {
			footerText.setText(R.string.p2refresh_doing_end_refresh);
			footerText.setVisibility(View.VISIBLE);
			footerProgressBar.setVisibility(View.VISIBLE);
			loadListener.onLoad();
		}
	}

	/**
	 * Returns the footer to the idle state that matches autoLoadMore; the footer must already
	 * exist.
	 */
	public void onLoadComplete() {
		if (autoLoadMore) {
			footerState = FOOTER_STATE_END_LOAD;
		} else {
			footerState = FOOTER_STATE_CLICK_LOAD;
		}
		updateFooterState();
	}

	/**
	 * This overloads rather than overrides ListView.setAdapter(ListAdapter), so only calls whose
	 * argument is statically a BaseAdapter reach it and stamp the time.
	 */
	public void setAdapter(BaseAdapter adapter) {
		headLastUpdatedText.setText(getResources().getString(R.string.p2refresh_refresh_lasttime) + new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.CHINA).format(new Date()));
		super.setAdapter(adapter);
	}

	/**
	 * onRefresh runs from the ACTION_UP touch event once the drag passed the threshold; the client
	 * then calls onRefreshComplete.
	 */
	public interface OnRefreshListener {
		public void onRefresh();
	}

	/**
	 * onLoad runs from onLoadStart when the last row is reached or the footer starts a load; the
	 * client then calls onLoadComplete.
	 */
	public interface OnLoadListener {
		public void onLoad();
	}
}
