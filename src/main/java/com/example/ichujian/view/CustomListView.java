/*
 * Extends ListView with a pull-down refresh header and a load-more footer, and coordinates touch
 * handling with enclosing containers. init inflates the header, measures it and hides it with a
 * negative top padding equal to its height. onTouchEvent moves the header through the DONE, PULL,
 * RELEASE and REFRESHING states, using updateHeadState to redraw it, and fires OnRefreshListener
 * when the finger lifts in RELEASE. onScroll records visible positions, and onScrollStateChanged
 * uses them to start a load when the list settles at its end. Callers must call onRefreshComplete
 * or onLoadComplete when their work ends, to return the header or footer to its idle form.
 */
package com.example.ichujian.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.net.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	// 实际的padding的距离与界面上偏移距离的比例
	private final static int RATIO = 3;

	private LayoutInflater inflater;

	/**
	 * Header row; its top padding sets how much of it shows, from -headHeight (hidden) through 0
	 * (fully shown) to more than 0 while pulled past its height.
	 */
	private LinearLayout headView;

	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private ImageView arrowImageView;
	private ProgressBar headProgressBar;

	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	/**
	 * Measured height of the header; both the hidden padding and the pull threshold derive from
	 * it.
	 */
	private int headHeight;
	private int headWidth;

	private int firstVisibleItem;
	/**
	 * This and lastItemIndex are both offset by 2 in onScroll, so they compare equal exactly when
	 * the last position is on screen.
	 */
	private int lastVisibleItem;

	private int lastItemIndex;

	/** 是否已记录下拉的起点 */
	private boolean isTracking;

	/** 是否由松开刷新状态退回到下拉刷新状态 */
	private boolean isBack;

	/** 是否有超过一页的数据 */
	private boolean hasMoreThanOnePage;

	/** 头部刷新模块的状态 */
	int headState;

	/**
	 * Y where a pull-to-refresh drag started; offsets from it divided by RATIO become header
	 * padding.
	 */
	private int downtouchY;
	//按下时记录的Y坐标
	private float downTouchYStart = 0;
	//判断是否正在滑动
	private boolean isDragging = false;
	//最近一次触摸的Y坐标
	private float lastTouchY;

	// 正在下拉松开刷新的状态
	private final static int HEAD_STATE_RELEASE = 0;

	// 正在下拉刷新的状态
	private final static int HEAD_STATE_PULL = 1;

	// 正在刷新中的状态
	private final static int HEAD_STATE_REFRESHING = 2;

	// 刷新完毕的状态
	private final static int HEAD_STATE_DONE = 3;

	/**
	 * While headState holds this value, touch handling leaves the header alone and updateHeadState
	 * changes nothing.
	 */
	private final static int HEAD_STATE_RESERVED = 4;


	// 正在加载更多的状态
	private final static int FOOTER_STATE_LOADING = 1;

	// 显示“更多”
	private final static int FOOTER_STATE_CLICK_LOAD_MORE = 2;

	// 加载结束，目前显示为隐藏
	private final static int FOOTER_STATE_END_LOAD_MORE = 3;

	/** “更多”模块 */
	private View footerView;
	
	/** 加载似乎进度条 */
	private ProgressWheel footerProgressWheel;
	/** “更多” */
	private TextView loadMoreTextView;


	/**
	 * Holds one of the FOOTER_STATE values; LOADING blocks new loads, footer clicks and
	 * pull-to-refresh until onLoadComplete.
	 */
	int footerState;

	private OnLoadListener loadListener;

	/** 是否要显示加载更多模块，如果否，就不会显示“更多” */
	boolean canLoadMore = false;

	/** 是否要显示头部刷新模块 */
	boolean canRefresh = false;

	/** 是否启用自动加载，如果否，就需要加载更多，请点击”更多”*/
	private boolean autoLoadMore = true;

	/** 是否在完成刷新将最新数据显示在ListView顶部 */
	private boolean moveToFirstItemAfterRefresh = false;

	/**
	 * System touch slop in pixels; dispatchTouchEvent ignores drags shorter than this.
	 */
	private int touchSlop;

	private int classifyBottom;
	
	/** ListView所在的scrollView */
	ScrollView scrollView;
	/** 是否禁止父容器拦截触摸事件 */
	boolean disallowParentIntercept;
	/**
	 * Container that dispatchTouchEvent tells, on every event, whether it may intercept the
	 * gesture.
	 */
	ViewGroup parentLayout;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		//根据上下滑动的位置和触摸位置（是否触摸第一个、是否触摸最后一个）决定父容器是否拦截该触摸事件
		disallowParentIntercept = true;
		if (isDragging){
			// dY uses the start Y and the last Y stored by earlier events, because the switch
			// below updates them only after this check; a negative dY means the finger moved down.
			// Example: touchSlop 16, down at 500, last at 530 gives dY -30, a downward drag.
			float dY = downTouchYStart - lastTouchY;
			if (Math.abs(dY) > touchSlop) {
				if (dY < 0) {
					//向下滑动
					if (getFirstVisiblePosition() == 0) {
						View firstVisibleItemView = getChildAt(0);
						// The parent may intercept a downward drag only when the list is scrolled
						// fully to the top.
						if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
							disallowParentIntercept = false;
						}
					}
				}
				// For an upward drag the parent may intercept once the last adapter item is
				// showing and its bottom reaches or sits above the list's bottom edge.
				if (dY > 0) {
					int lastItemPos = getLastVisiblePosition();
					if (getAdapter() != null && getAdapter().getCount() > 0 && lastItemPos == getAdapter().getCount() - 1) {
						//显示最后一个item，允许父容器拦截触摸
						View lastItemView = getChildAt(getChildCount() - 1);
						if (lastItemView != null && lastItemView.getBottom() == getHeight()) {
							disallowParentIntercept = false;
						} else if (lastItemView != null && lastItemView.getBottom() < getHeight()) {
							//如果最后一个item没有充满会是下面的灰色背景，也需要父控件拦截
							disallowParentIntercept = false;
						}
					}
				}
			}
		}

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				lastTouchY = ev.getY();
				downTouchYStart = ev.getY();
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				isDragging = false;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				lastTouchY = ev.getY();
				if (!isDragging) {
					//标记为正在滑动
					isDragging = true;
				}
				break;
			}
		}

		//设置父控件是否拦截时间
		if (parentLayout != null) {
			// Applied on every event; it defaults to true (parent must not intercept) unless one
			// of the edge cases above cleared it.
			parentLayout.requestDisallowInterceptTouchEvent(disallowParentIntercept);
		}
		
		return super.dispatchTouchEvent(ev);
	}


	public CustomListView(Context context) {
		super(context);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/** 获取“更多”是否已显示 */
	public boolean getCanLoadMore() {
		return canLoadMore;
	}

	/** 设置ListView底部是否有”更多” */
	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		// The footer is built only when none is attached yet; turning the flag off here does not
		// remove it.
		if (this.canLoadMore && getFooterViewsCount() == 0) {
			initFooterView();
		}
	}

	public boolean getCanRefresh() {
		return canRefresh;
	}
	
	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	public boolean getAutoLoadMore() {
		return autoLoadMore;
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	public boolean getMoveToFirstItemAfterRefresh() {
		return moveToFirstItemAfterRefresh;
	}

	public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
		this.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
	}

	private void init(Context context) {

		setCacheColorHint(context.getResources().getColor(R.color.transparent));
		inflater = LayoutInflater.from(context);

		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		 // The header is built here, so lastUpdatedTextView exists before setAdapter writes the
		 // time into it.
		 initHeadView();

		// The list listens to its own scrolling; a later outside call to setOnScrollListener would
		// replace this and stop load-more detection.
		setOnScrollListener(this);

		initAnimations(0);
	}

	private void initHeadView() {

		headView = (LinearLayout) inflater.inflate(R.layout.customlistview_head, null);

		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		arrowImageView.setMinimumWidth(70);
		arrowImageView.setMinimumHeight(50);
		headProgressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);

		// Measured before layout because the height is needed now for the hiding padding; e.g. a
		// 60 px header gets top padding -60.
		measureView(headView);
		headHeight = headView.getMeasuredHeight();
		headWidth = headView.getMeasuredWidth();

		headView.setPadding(0, -1 * headHeight, 0, 0);
		headView.invalidate();

		Log.v("size", "width:" + headWidth + " height:" + headHeight);

		addHeaderView(headView, null, false);

		headState = HEAD_STATE_DONE;
	}

	private void initFooterView() {
		footerView = inflater.inflate(R.layout.customlistview_footer, null);
		footerProgressWheel = (ProgressWheel) footerView.findViewById(R.id.pull_to_refresh_progress);
		loadMoreTextView = (TextView) footerView.findViewById(R.id.load_more);

		footerView.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Taps start a load only from the CLICK or END states, so taps made during loading
				// are ignored.
				if (footerState != FOOTER_STATE_LOADING
						&& (footerState == FOOTER_STATE_CLICK_LOAD_MORE || footerState == FOOTER_STATE_END_LOAD_MORE)) {
					footerState = FOOTER_STATE_LOADING;
					updateFooterState();
					notifyLoadMore();
				}
			}
		});

		// Starts hidden; updateFooterState shows it when loading or when offering "more".
		footerView.setVisibility(View.GONE);

		// Attached only if loading more is already enabled at this point.
		if (canLoadMore) {
			addFooterView(footerView);
		}

		if (autoLoadMore) {
			footerState = FOOTER_STATE_END_LOAD_MORE;
		} else {
			footerState = FOOTER_STATE_CLICK_LOAD_MORE;
		}
	}

	private void initAnimations(int animDuration) {

		// A non-positive duration, as init passes, falls back to 250 ms.
		if (animDuration <= 0)
			animDuration = 250;

		LinearInterpolator mLinearInterpolator = new LinearInterpolator();

		// Both rotations pivot on the arrow's centre and keep their final angle, so the arrow
		// stays flipped until the opposite animation or clearAnimation.
		flipUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
				.5f);
		flipUpAnimation.setInterpolator(mLinearInterpolator);
		flipUpAnimation.setDuration(animDuration);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
				.5f);
		flipDownAnimation.setInterpolator(mLinearInterpolator);
		flipDownAnimation.setDuration(animDuration);
		flipDownAnimation.setFillAfter(true);

	}

	// “估计”headView的width以及height
	private void measureView(View child) {

		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Width is measured against a zero, unspecified parent spec; height is exact when the
		// layout params give a positive height and unbounded otherwise, so the header reports its
		// natural size.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 滚动时记录可见Item的位置.
	 * 
	 */
	@Override
	public void onScroll(AbsListView view, int firstItem, int visibleItemCount, int totalItemCount) {
		//第一个可见的Item索引
		this.firstVisibleItem = firstItem;
		// Both values subtract 2, so they match exactly when the last position is visible: total
		// 22, first 12 and visible 10 give 20 and 20.
		lastVisibleItem = firstItem + visibleItemCount - 2;
		//最后一个Item的索引
		lastItemIndex = totalItemCount - 2;
		//判断是否超过一页（在ListView显示存在item，item数量大于可视页数）数据存在隐藏
		if(totalItemCount > visibleItemCount) {
			hasMoreThanOnePage = true;
		} else {
			hasMoreThanOnePage = false;
		}
	}

	/**
	 * 滚动停止.
	 * 
	 */
	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState) {
		if (canLoadMore) {
			// Acts only when scrolling has stopped with the last position on screen; an ongoing
			// load returns early, so one load never starts twice.
			if (lastVisibleItem == lastItemIndex && scrollState == SCROLL_STATE_IDLE ) {
				if (footerState == FOOTER_STATE_LOADING) {
					return;
				}

				if (autoLoadMore) {
					/**
					 * 此时要实现：1、footer划上来2、loading旋转
					 */
					if(canRefresh) {
						//正在刷新数据时不加载更多
						if(headState != HEAD_STATE_REFRESHING) {
							footerState = FOOTER_STATE_LOADING;
							notifyLoadMore();
							updateFooterState();
						}
					} else {
						//否则可以直接加载数据
						footerState = FOOTER_STATE_LOADING;
						notifyLoadMore();
						updateFooterState();
					}


				} else {
					// 底部显示“更多”
					footerState = FOOTER_STATE_CLICK_LOAD_MORE;
					updateFooterState();
				}
			}
		}else if (footerView!=null && footerView.getVisibility() == View.VISIBLE) {
				removeFooterView(footerView);
		}

	}

	public void setgv_classifyBottom(int classifyBottom) {
		this.classifyBottom = classifyBottom;
	}
	
	public void setParentScrollView(ViewGroup parentLayout) {
		this.parentLayout = parentLayout;
	}

	/**
	 * Changes only the footer's views to match footerState, and nothing at all when load-more is
	 * disabled; END hides the whole footer, CLICK shows the "more" text without the wheel.
	 */
	private void updateFooterState() {
		if (canLoadMore) {
			
			switch (footerState) {
			case FOOTER_STATE_LOADING:
				footerView.setVisibility(View.VISIBLE);
				if(!loadMoreTextView.getText().equals(R.string.p2refresh_doing_end_refresh)) {
					loadMoreTextView.setText(R.string.p2refresh_doing_end_refresh);
					loadMoreTextView.setVisibility(View.VISIBLE);
					footerProgressWheel.setVisibility(View.VISIBLE);
				}
				
				break;
			case FOOTER_STATE_CLICK_LOAD_MORE:
				loadMoreTextView.setText(R.string.p2refresh_end_click_load_more);
				loadMoreTextView.setVisibility(View.VISIBLE);
				footerProgressWheel.setVisibility(View.GONE);
				footerView.setVisibility(View.VISIBLE);
				break;
			case FOOTER_STATE_END_LOAD_MORE:
				loadMoreTextView.setText(R.string.p2refresh_end_load_more);
				loadMoreTextView.setVisibility(View.VISIBLE);
				footerProgressWheel.setVisibility(View.GONE);
				footerView.setVisibility(View.GONE);
				break;
			}
			
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// On down, move and up, when a ScrollView is set, this asks ancestors not to intercept
		// while the touch lies inside that ScrollView's visible area and lets them intercept
		// otherwise; ListView still decides its own interception.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				if (scrollView != null) {
					boolean isTouchInside = isTouchInsideScrollView(ev);
					if (isTouchInside) {
						requestDisallowInterceptTouchEvent(true);
					} else {
						requestDisallowInterceptTouchEvent(false);
					}
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (scrollView != null) {
					boolean isTouchInside = isTouchInsideScrollView(ev);
					if (isTouchInside) {
						requestDisallowInterceptTouchEvent(true);
					} else {
						requestDisallowInterceptTouchEvent(false);
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (scrollView != null) {
					boolean isTouchInside = isTouchInsideScrollView(ev);
					if (isTouchInside) {
						requestDisallowInterceptTouchEvent(true);
					} else {
						requestDisallowInterceptTouchEvent(false);
					}
				}
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The pull-to-refresh steps run only when refresh is enabled; every event still reaches
		// ListView's own handling afterwards.
		if (canRefresh) {
			// 如果正在加载更多，就不处理下拉刷新
			if (canLoadMore && footerState == FOOTER_STATE_LOADING) {
				return super.onTouchEvent(event);
			}

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// 如果ListView没有滚到最上面，不允许往下拉
				if (this.firstVisibleItem == 0 && !isTracking) {
					isTracking = true;
					downtouchY = (int) event.getY();
				}
				break;

			case MotionEvent.ACTION_MOVE:

				int movedTouchY = (int) event.getY();

				// A drag that began mid-list starts tracking at the first move after the list
				// reaches its top, and uses that move's Y as the origin.
				if (!isTracking && firstVisibleItem == 0) {
					isTracking = true;
					downtouchY = movedTouchY;
				}

				// The header follows one third of the drag. Example with headHeight 60: a 90 px
				// drag gives padding -30 in PULL, and 180 px or more switches to RELEASE.
				if (headState != HEAD_STATE_REFRESHING && isTracking && headState != HEAD_STATE_RESERVED) {

					if (headState == HEAD_STATE_RELEASE) {
						// Keeps the list pinned at the top while the header is pulled.
						setSelection(0);
						// 往回推到不足headHeight时，回到下拉刷新状态
						if ((movedTouchY - downtouchY) / RATIO < headHeight && movedTouchY - downtouchY > 0) {
							headState = HEAD_STATE_PULL;
							updateHeadState();
						} else if (movedTouchY - downtouchY <= 0) {
							headState = HEAD_STATE_DONE;
							updateHeadState();
						}

					}

					if (headState == HEAD_STATE_PULL) {
						setSelection(0);

						// 大于等于headHeight,放开后刷新
						if ((movedTouchY - downtouchY) / RATIO >= headHeight) {
							headState = HEAD_STATE_RELEASE;
							// Marks that a later return to PULL should play the arrow's flip-back
							// animation.
							isBack = true;
							updateHeadState();
						} else if (movedTouchY - downtouchY <= 0) {
							headState = HEAD_STATE_DONE;
							updateHeadState();
						}
					}

					// A downward drag from DONE enters PULL in this same event, so its padding is
					// set just below.
					if (headState == HEAD_STATE_DONE && movedTouchY - downtouchY > 0) {
						headState = HEAD_STATE_PULL;
						updateHeadState();
					}

					if (headState == HEAD_STATE_PULL) {
						headView.setPadding(0, -1 * headHeight + (movedTouchY - downtouchY) / RATIO, 0, 0);
					}

					if (headState == HEAD_STATE_RELEASE) {
						headView.setPadding(0, (movedTouchY - downtouchY) / RATIO - headHeight, 0, 0);
					}
				}

				break;

			case MotionEvent.ACTION_UP:

				// On lift a partial pull collapses the header, while a pull past the threshold
				// enters REFRESHING and calls the refresh listener; refreshing ends only through
				// onRefreshComplete.
				if (headState != HEAD_STATE_REFRESHING && headState != HEAD_STATE_RESERVED) {
					if (headState == HEAD_STATE_PULL) {
						headState = HEAD_STATE_DONE;
						updateHeadState();
					}

					if (headState == HEAD_STATE_RELEASE) {
						headState = HEAD_STATE_REFRESHING;
						updateHeadState();
						notifyRefresh();
					}
				}

				// Tracking resets on every lift, so the next pull measures from a new origin.
				isTracking = false;
				isBack = false;

				break;
			}
		}

		return super.onTouchEvent(event);
	}

	/**
	 * Only redraws the header for the current headState; callers assign headState first.
	 */
	private void updateHeadState() {

		switch (headState) {
		case HEAD_STATE_RELEASE:
			arrowImageView.setVisibility(View.VISIBLE);
			headProgressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);

			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(flipUpAnimation);
			tipsTextView.setText(R.string.p2refresh_release_refresh);
			break;
		case HEAD_STATE_PULL:
			headProgressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			// 是由RELEASE_To_REFRESH状态转变来的
			if (isBack) {
				isBack = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(flipDownAnimation);

				tipsTextView.setText(R.string.p2refresh_pull_to_refresh);
			} else {
				tipsTextView.setText(R.string.p2refresh_pull_to_refresh);
			}
			break;

		case HEAD_STATE_REFRESHING:
			// Zero padding shows the whole header during the refresh.
			headView.setPadding(0, 0, 0, 0);

			headProgressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText(R.string.p2refresh_doing_head_refresh);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;

		case HEAD_STATE_DONE:
			// Negative padding equal to the height hides the header again.
			headView.setPadding(0, -1 * headHeight, 0, 0);

			headProgressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			tipsTextView.setText(R.string.p2refresh_pull_to_refresh);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;

		case HEAD_STATE_RESERVED:

			break;

		default:
			break;
		}
	}

	/**
	 * A null listener is ignored and refresh stays as it was; a non-null one also turns refresh
	 * on.
	 */
	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		if (refreshListener != null) {
			this.refreshListener = refreshListener;
			this.canRefresh = true;
		}
	}

	/**
	 * Load-more is enabled exactly when a listener is given, and the footer is built on that first
	 * enable if no footer is attached.
	 */
	public void setOnLoadListener(OnLoadListener loadListener) {
		this.loadListener = loadListener;
		if (loadListener == null) {
			canLoadMore = false;
		} else {
			canLoadMore = true;
		}
		if (canLoadMore && getFooterViewsCount() == 0) {
			initFooterView();
		}
	}

	private OnRefreshListener refreshListener;

	private void notifyRefresh() {
		if (refreshListener != null)
			refreshListener.onRefresh();
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	/**
	 * Returns the header to DONE, which hides it, and writes the current time into the header's
	 * last-updated text.
	 */
	public void onRefreshComplete() {

		// 滚动到第一个位置
		if (moveToFirstItemAfterRefresh) {
			setSelection(0);
		}

		headState = HEAD_STATE_DONE;
		// 显示刷新时间
		lastUpdatedTextView.setText(getResources().getString(R.string.p2refresh_refresh_lasttime)
				+ new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date()));
		updateHeadState();
	}

	/**
	 * Without a load listener this does nothing; otherwise it puts the footer text and wheel into
	 * loading form, then asks the listener for more data.
	 */
	final void notifyLoadMore() {

		if (loadListener != null) {
			loadMoreTextView.setText(R.string.p2refresh_doing_end_refresh);
			loadMoreTextView.setVisibility(View.VISIBLE);
			footerProgressWheel.setVisibility(View.VISIBLE);
			loadListener.onLoadMore();
		}

	}

	/**
	 * Ends a load: auto mode hides the footer again, click mode shows "more".
	 */
	public void onLoadComplete() {

		if (autoLoadMore) {
			footerState = FOOTER_STATE_END_LOAD_MORE;
		} else {
			footerState = FOOTER_STATE_CLICK_LOAD_MORE;
		}

		updateFooterState();

	}

	public interface OnLoadListener {
		public void onLoadMore();
	}

	public interface OnScrollPositionListener {
		void onScrollPosition(int scrollY);
	}


	/**
	 * Overloads rather than overrides ListView.setAdapter, so it runs only when the argument's
	 * static type is BaseAdapter; it writes the time into the header before passing the adapter
	 * on.
	 */
	public void setAdapter(BaseAdapter adapter) {
		lastUpdatedTextView.setText(getResources().getString(R.string.p2refresh_refresh_lasttime)
				+ new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date()));
		super.setAdapter(adapter);
	}

	/**
	 * Compares the event's raw screen coordinates with the ScrollView's visible rectangle; callers
	 * check scrollView for null first.
	 */
	private boolean isTouchInsideScrollView(MotionEvent ev) {
		Rect globalRect = new Rect();
		scrollView.getGlobalVisibleRect(globalRect);
		return globalRect.contains((int)ev.getRawX(), (int)ev.getRawY());
	}

}
