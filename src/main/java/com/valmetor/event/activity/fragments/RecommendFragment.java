/*
 * Shows recommended events as a vertical stack of page views, with at most five events per page.
 * Loading starts once the fragment is visible and onActivityCreated has made the request client;
 * RecommendCallback then fills events and calls showEvents, which splits the list into pageMap and
 * builds one view per page with createPageView. Each page binds beans to five fixed slots through
 * parallel id arrays and loads images with BitmapRecycler as listener. A click records a user
 * action and then opens the detail activity. onDestroy recycles every bitmap the recycler
 * collected and clears the image loader's caches.
 */
package com.valmetor.event.activity.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.event.action.UserActionHelper;
import com.valmetor.event.activity.Event_Info_Activity;
import com.valmetor.event.activity.Event_MainFragmentActivity;
import com.valmetor.event.bean.EventBean;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import pelrerex.common.SystemUtils;

/**
 * 活动 推荐
 * 
 */
public class RecommendFragment extends Fragment {

	LinearLayout recommendLayout;// 存放推荐页视图的父容器布局
	RelativeLayout emptyLayout;// 推荐页无数据时的空视图

	ApiUrls httpClient;
	List<EventBean> events = new ArrayList<EventBean>();

	/**
	 * Maps page numbers, counting from 0, to sublists of events; it is rebuilt on each showEvents
	 * call.
	 */
	HashMap<Integer, List<EventBean>> pageMap;
	/**
	 * Set on each click just before the action is recorded.
	 */
	String actionType;// 用户动作类型
	int pageIndex = 1;// 分页号
	/**
	 * Passed to every displayImage call so that loaded bitmaps can be recycled in onDestroy.
	 */
	BitmapRecycler bitmapRecycler;// 位图回收器

	Valmetor_UserInfoDao userInfoDao;
	/**
	 * Device id with spaces replaced by hyphens, sent with each recorded action.
	 */
	String imei;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * One placeholder covers pending, empty and failed loads; images are cached on disc but not in
	 * memory, decoded as RGB_565 and subsampled by an integer factor to save memory.
	 */
	private DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.fang_no_bj).showImageForEmptyUri(R.drawable.fang_no_bj)
			.showImageOnFail(R.drawable.fang_no_bj).cacheInMemory(false).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	/**
	 * Same settings as defaultOptions, with a different placeholder drawable.
	 */
	private DisplayImageOptions smallOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.long_no_bj_small)
			.showImageForEmptyUri(R.drawable.long_no_bj_small)
			.showImageOnFail(R.drawable.long_no_bj_small).cacheInMemory(false).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.event_recommed_fragment, container, false);
		emptyLayout = (RelativeLayout) view
				.findViewById(R.id.event_ll_empty);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		userInfoDao = new Valmetor_UserInfoDao(getActivity());
		bitmapRecycler = new BitmapRecycler();
		imei = SystemUtils.getInstance().getDeviceId(getActivity())
				.replaceAll(" ", "-");
		// Must run before any load, because showEvents clears and fills recommendLayout.
		findRecommendLayout();
		// Created last so that setUserVisibleHint, which tests it for null, cannot start a load
		// before the fields above are set.
		httpClient = new SignedRequest(getActivity(), null, false);
		// 支持库的分页适配器不调用 setUserVisibleHint，可见的页在此加载
		if (getUserVisibleHint()) {
			loadRecommend();
		}

	}

	/**
	 * 找到用于大容器布局的的LinearLayout
	 */
	private void findRecommendLayout() {
		// Searched in the activity's window rather than in the view returned by onCreateView, so
		// recommend_layout must be reachable from the activity when this runs.
		recommendLayout = (LinearLayout) getActivity().findViewById(
				R.id.recommend_layout);
	}

	/********
	 * 加载推荐页资源信息
	 *******/
	private void loadRecommend() {

		// The parameters are fixed, so every call requests the same list again.
		RequestParams params = new RequestParams();
		params.put("cid", "1");
		params.put("isIndex", "1");

		httpClient.requestPost(
				"http://www.service.example/AppService/appActivity/categoryDetail.action",
				params, new RecommendCallback(this));

	}

	/**
	 * 展示推荐信息
	 */
	final void showEvents() {
		// Old page views are removed first; otherwise each reload on becoming visible would stack
		// a second set of pages.
		recommendLayout.removeAllViews();
		pageMap = new HashMap<Integer, List<EventBean>>();
		int size = events.size();
		// Example: 12 events give mod 2, so the loop stores page 0 (items 0 to 4) and page 1
		// (items 5 to 9), and page 2 holds items 10 and 11; 10 events take the last branch and
		// give pages 0 and 1.
		int mod = size % 5;
		// Up to five events become page 0 as the whole list; RecommendCallback calls this only
		// with a non-empty list.
		if (size <= 5) {
			// 如果推荐信息的总个数小于或等于5，则放入同一页中显示
			pageMap.put(0, events);
		} else if (mod != 0) {
			// 如果推荐信息的总个数大于5，且不是5的倍数
			// 先把前n*5个放入指定的页中
			int page = 0;
			for (int i = 0; i < size - mod; i += 5) {
				// 每页5个推荐信息
				List<EventBean> value = events.subList(i, i + 5);
				pageMap.put(page++, value);
			}
			// 再把最后剩下的放入同一页中
			List<EventBean> value = events.subList(size - mod, size);
			pageMap.put(page, value);
		} else {
			// 若推荐信息数量是5的倍数，分页放置
			int page = 0;
			for (int i = 0; i < size; i += 5) {
				List<EventBean> value = events.subList(i, i + 5);
				pageMap.put(page++, value);
			}
		}
		// 把每个页视图放入父容器中
		for (int i = 0; i < pageMap.size(); i++) {
			View pageView = createPageView(pageMap.get(i));
			recommendLayout.addView(pageView);
		}
		((Event_MainFragmentActivity) getActivity()).onPageChanged(0);
	}

	// 该id数组用于定位包裹一个模块布局（专题、图集、长图）的RelativeLayout，为其设置显示或隐藏，及其点击事件
	private int[] layoutIds = { R.id.layout2, R.id.layout3, R.id.layout4,
			R.id.layout5, R.id.layout1 };
	// 该id数组用于定位各个模块中的ImageView
	private int[] imageIds = { R.id.layout2_image1, R.id.layout3_image1,
			R.id.layout4_image1, R.id.layout5_image1, R.id.layout1_image1 };
	// 该id数组用于定位各个模块中的主标题
	private int[] titleIds = { R.id.layout2_text1, R.id.layout3_text1,
			R.id.layout4_text1, R.id.layout5_text1, R.id.layout1_text1 };
	// 该id数组用于定位各个模块中的查看数显示TextView
	private int[] viewIds = { R.id.layout2_text2, R.id.layout3_text2,
			R.id.layout4_text2, R.id.layout5_text2, R.id.layout1_text2 };
	// 该id数组用于定位各个模块中的标签
	private int[] tagIds = { R.id.layout2_image2, R.id.layout3_image2,
			R.id.layout4_image2, R.id.layout5_image2, R.id.layout1_image2 };
	// 该id数组用于定位各个模块中的次标题
	private int[] extraTextIds = { R.id.layout2_text3, R.id.layout3_text3,
			R.id.layout4_text3, R.id.layout5_text3, R.id.layout1_text3 };
	// 该id数组用于定位各个模块中的盖层图片
	private int[] overImageIds = { R.id.layout2_image3, R.id.layout3_image3,
			R.id.layout4_image3, R.id.layout5_image3, R.id.layout1_image3 };

	/**
	 * 根据服务端返回数据创建各个页视图
	 * 
	 * @param value
	 *            包含5个以下推荐信息的List
	 * @return 包含5个以下推荐信息的页视图
	 */
	private View createPageView(List<EventBean> value) {
		// Each page gets a fresh inflation with no parent, so its views start from the layout's
		// defaults.
		View pageView = LayoutInflater.from(getActivity()).inflate(
				R.layout.event_recommend_fragment_layout, null);
		// Index i picks slot i from the parallel id arrays: positions 0 to 3 fill layout2 to
		// layout5, and position 4 fills layout1.
		for (int i = 0; i < value.size(); i++) {
			RelativeLayout layout = (RelativeLayout) pageView
					.findViewById(layoutIds[i]);
			// 各个模块的显示或隐藏根据同一页中推荐信息的个数来判断
			layout.setVisibility(View.VISIBLE);

			TextView extraTextView, textView;

			textView = (TextView) pageView.findViewById(titleIds[i]);
			textView.setText(value.get(i).getC_TITLE());
			// The title is set and then hidden, as is the extra text, so a slot shows only its
			// image, view count, tag and overlay.
			textView.setVisibility(View.GONE);
			extraTextView = (TextView) pageView.findViewById(extraTextIds[i]);
			extraTextView.setVisibility(View.GONE);

			TextView viewTextView = (TextView) pageView.findViewById(viewIds[i]);
			viewTextView.setText(value.get(i).getC_VIEW());

			// 设置模块中底层图片
			ImageView imageView1 = (ImageView) pageView
					.findViewById(imageIds[i]);

			// The fifth bean (slot layout1) prefers C_IMG_INDEX_LONG with smallOptions and falls
			// back to C_IMG_LONG with defaultOptions; the other slots prefer C_IMG_THIN with
			// defaultOptions and fall back to C_IMG_LONG with smallOptions. A null, empty or
			// literal "null" string counts as missing.
			if (i == 4) {
				if (value.get(i).getC_IMG_INDEX_LONG() != null
						&& !value.get(i).getC_IMG_INDEX_LONG().equals("null")
						&& !value.get(i).getC_IMG_INDEX_LONG().equals("")) {
					imageLoader.displayImage(value.get(i).getC_IMG_INDEX_LONG(),
							imageView1, smallOptions, bitmapRecycler);
				} else {
					imageLoader.displayImage(value.get(i).getC_IMG_LONG(), imageView1,
							defaultOptions, bitmapRecycler);
				}

			} else {
				if (value.get(i).getC_IMG_THIN() != null
						&& !value.get(i).getC_IMG_THIN().equals("null")
						&& !value.get(i).getC_IMG_THIN().equals("")) {
					imageLoader.displayImage(value.get(i).getC_IMG_THIN(), imageView1,
							defaultOptions, bitmapRecycler);
				} else {
					imageLoader.displayImage(value.get(i).getC_IMG_LONG(), imageView1,
							smallOptions, bitmapRecycler);
				}

			}

			// 设置模块中具体哪方的标签
			ImageView tagIamgeView = (ImageView) pageView.findViewById(tagIds[i]);
			// A null tag or the value "0" hides the tag image; any other value is loaded as an
			// image URI with the loader's default options.
			if (value.get(i).getC_TAG() == null
					|| value.get(i).getC_TAG().equals("0")) {
				// 如果没有设置标签
				tagIamgeView.setVisibility(View.GONE);
			} else {
				tagIamgeView.setVisibility(View.VISIBLE);
				imageLoader.displayImage(value.get(i).getC_TAG(), tagIamgeView,
						bitmapRecycler);
			}

			ImageView imageView2 = (ImageView) pageView
					.findViewById(overImageIds[i]);
			// Only "0" and "1" are handled: open events get a click listener, while ended ones get
			// the overlay and no listener; any other value leaves both as the fresh inflation had
			// them.
			if (value.get(i).getIsOver().equals("0")) {
				// 如果活动未过期
				imageView2.setVisibility(View.GONE);
				layout.setOnClickListener(new EventClickListener(value, i));
			} else if (value.get(i).getIsOver().equals("1")) {
				// 如果活动已过期为其在顶层设置一个已过期的盖层图片
				imageView2.setVisibility(View.VISIBLE);
				imageView2.setImageResource(R.drawable.event_isold);
				layout.setOnClickListener(null);
			}

		}

		// 每页只有1个或3个时，显示下一个模块的外框并隐藏其内部信息布局
		RelativeLayout infoLayout1 = (RelativeLayout) pageView
				.findViewById(R.id.layout3_layout1);
		RelativeLayout infoLayout2 = (RelativeLayout) pageView
				.findViewById(R.id.layout3_layout2);
		RelativeLayout infoLayout3 = (RelativeLayout) pageView
				.findViewById(R.id.layout5_layout1);
		RelativeLayout infoLayout4 = (RelativeLayout) pageView
				.findViewById(R.id.layout5_layout2);

		// With one bean, the layout3 frame is shown; with three, the layout5 frame is shown. In
		// both cases the frame's info layouts are hidden, and this code binds no bean or click
		// listener to it.
		if (value.size() == 1) {
			RelativeLayout layout = (RelativeLayout) pageView
					.findViewById(layoutIds[1]);
			layout.setVisibility(View.VISIBLE);

			infoLayout1.setVisibility(View.GONE);
			infoLayout2.setVisibility(View.GONE);

		} else if (value.size() == 3) {
			RelativeLayout layout = (RelativeLayout) pageView
					.findViewById(layoutIds[3]);
			layout.setVisibility(View.VISIBLE);

			infoLayout3.setVisibility(View.GONE);
			infoLayout4.setVisibility(View.GONE);

		}

		return pageView;
	}

	/**
	 * 查看某个推荐信息具体内容的响应事件
	 * 
	 */
	private class EventClickListener implements OnClickListener {

		/**
		 * The page's bean list and the clicked position, read only when a click happens.
		 */
		private final List value;
		private final int position;

		public EventClickListener(List value, int position) {
			this.value = value;
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			Intent intent = new Intent();
			// 做查看动作的记录
			actionType = "";
			// The action is sent before the detail activity starts, using the bean's C_ID as item
			// id, the stored uid and the device id.
			UserActionHelper.recordAction(getActivity(),
					((EventBean) value.get(position)).getC_ID(), actionType,
					userInfoDao.getuid(), imei);

			intent.setClass(getActivity(), Event_Info_Activity.class);
			// The detail screen receives the same C_ID under the key aid.
			intent.putExtra("aid", ((EventBean) value.get(position)).getC_ID());

			startActivity(intent);

		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) { //实现懒加载
		// The null check skips hints that arrive before onActivityCreated, which covers that case
		// through getUserVisibleHint. Each time the page becomes visible again, it reloads and
		// rebuilds all pages.
		if (isVisibleToUser && httpClient != null) {
			loadRecommend();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Bitmaps are recycled first, then the memory and disc caches are cleared; with memory
		// caching off, images are downloaded again the next time they are shown.
		bitmapRecycler.recycleBitmaps();
		imageLoader.clearMemoryCache();
		imageLoader.clearDiscCache();
	}

	private class BitmapRecycler implements ImageLoadingListener {

		/**
		 * Holds every bitmap reported as loaded, for the fragment's whole lifetime.
		 */
		private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

		public BitmapRecycler() {

		}

		public void recycleBitmaps() {

			// The isRecycled check lets repeated calls skip bitmaps that are already freed.
			if (bitmaps.size() > 0) {
				for (int i = 0; i < bitmaps.size(); i++) {
					Bitmap b = bitmaps.get(i);
					if (b != null && !b.isRecycled()) {
						b.recycle();
					}
				}
			}

		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			bitmaps.add(loadedImage);

		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}

	}

}
