/*
 * Lists game gift packs and drives claiming them. getView binds each GameGiftInfo to a row and
 * picks the button text, background and state line from its ACTION value "1", "2" or "3". It then
 * gives a GiftClickListener the adapter, position, info and row holder, and that listener calls
 * back into isAppInstalled and requestGift. requestGift shows loadingDialog and sends a signed GET
 * that either claims the gift (with a holder, answered by GiftFetchCallback) or draws a code
 * (without one, answered by TaohaoCallback). The listeners and callbacks all read this adapter's
 * package-level fields directly.
 */
package com.valmetor.games.activity.list;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.games.bean.GameGiftInfo;
import com.valmetor.games.dialog.GiftDetailDialog;
import com.valmetor.games.dialog.ResponseListener;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import pelrerex.common.SystemUtils;

public class GameGiftAdapter extends BaseAdapter {

	Context context;
	List<GameGiftInfo> gifts;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	GiftDetailDialog giftDialog;
	/**
	 * Overwritten with the REMAIN and GOT values of whichever row getView bound last.
	 * GiftFetchCallback later decrements and increments these and prints them on the claimed row.
	 */
	int remainCount;
	int gotCount;
	/**
	 * Set by GiftClickListener to the clicked row's position. RetryClickListener later opens the
	 * gift dialog for the gift at this index.
	 */
	int selectedPosition;

	// 连接登录模块数据库
	// 判断用户是否登录
	Valmetor_UserInfoDao userDao;

	ResponseListener giftCallback;
	LoadingDialog loadingDialog;

	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.app_logo).showImageForEmptyUri(R.drawable.app_logo)
			.showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	@Override
	public Object getItem(int position) {
		return getGift(position);
	}

	public GameGiftAdapter(Context ctx, GiftDetailDialog dialog) {
		context = ctx;
		giftDialog = dialog;
	}

	/**
	 * GiftFetchCallback calls onSuccess on this listener with the gift id after a successful
	 * claim, so it must be set before any gift can be claimed.
	 */
	public void setGiftCallback(ResponseListener callback) {
		this.giftCallback = callback;
	}

	/**
	 * Replaces the list and refreshes the view. getCount reads gifts directly, so this must be
	 * called before the adapter is attached.
	 */
	public void setGifts(List<GameGiftInfo> l) {
		gifts = l;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return gifts.size();
	}

	public GameGiftInfo getGift(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GiftViewHolder viewHolder = null;
		final GameGiftInfo info = gifts.get(position);
		// A new LoadingDialog and user DAO are made on each bind and kept in fields. requestGift
		// and the callbacks therefore use the ones from the most recent getView call.
		loadingDialog = new LoadingDialog(context);

		userDao = new Valmetor_UserInfoDao(context);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.game_gift_item_layout, null);
			viewHolder = new GiftViewHolder();
			viewHolder.logo = (ImageView) convertView
					.findViewById(R.id.iv_game_gift_item);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tv_game_gift_item_title);
			viewHolder.stateText = (TextView) convertView
					.findViewById(R.id.tv_game_gift_item_state);
			viewHolder.contentText = (TextView) convertView
					.findViewById(R.id.tv_game_gift_item_content);
			viewHolder.actionButton = (TextView) convertView
					.findViewById(R.id.tv_game_gift_item_check);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GiftViewHolder) convertView.getTag();
		}

		// Padding and text are reset before the ACTION branch. With an ACTION other than "1", "2"
		// or "3", the button stays blank and the state text keeps what the recycled row showed.
		viewHolder.actionButton.setPadding(0, 0, 0, 0);

		String logoUrl = info.C_LOGOURL;
		imageLoader.displayImage(logoUrl, viewHolder.logo, displayOptions);
		viewHolder.title.setText(info.NAME);
		viewHolder.actionButton.setText("");
		remainCount = info.REMAIN;
		gotCount = info.GOT;
		// 判断礼包操作类型，动态设置按钮UI及事件
		if ("1".equals(info.ACTION)) {
			viewHolder.actionButton.setText(context.getResources().getString(R.string.game_gift_get));
			// With GOT 12 and REMAIN 88, the state line reads 12, then the people-got text, then
			// 88, then the count text.
			viewHolder.stateText.setText(info.GOT + context.getResources().getString(R.string.game_gift_people_got)
					+ remainCount + context.getResources().getString(R.string.game_gift_num));
			viewHolder.actionButton.setBackground(context.getResources().getDrawable(R.drawable.game_detail_btn_install));
			viewHolder.actionButton.setTextColor(context.getResources().getColor(R.color.c2));
			viewHolder.actionButton.setPadding(0,0,0,0);
		} else if ("2".equals(info.ACTION)) {
			viewHolder.actionButton.setText(context.getResources().getString(R.string.game_gift_taohao));
			viewHolder.stateText.setText(info.GOT + context.getResources().getString(R.string.game_gift_people_got)
					+ info.REMAIN + context.getResources().getString(R.string.game_gift_num));
			viewHolder.actionButton.setBackground(context.getResources().getDrawable(R.drawable.game_detail_btn_install));
			viewHolder.actionButton.setTextColor(context.getResources().getColor(R.color.c2));
			viewHolder.actionButton.setPadding(0,0,0,0);
		} else if ("3".equals(info.ACTION)) {
			viewHolder.actionButton.setText(context.getResources().getString(R.string.game_gift_look));
			viewHolder.actionButton.setBackground(context.getResources().getDrawable(R.drawable.game_detail_btn_download));
			// For ACTION "3" the listener is cleared here, but a GiftClickListener is installed
			// below on every row. A view click on these rows therefore still goes through that
			// listener.
			viewHolder.actionButton.setOnClickListener(null);
			viewHolder.actionButton.setTextColor(context.getResources().getColor(R.color.c2));
			viewHolder.stateText.setText(context.getResources().getString(R.string.game_gift_had_got));
			viewHolder.actionButton.setPadding(0,0,0,0);
		}

		viewHolder.contentText.setText(info.DEPICT);
		final GiftViewHolder holder = viewHolder;
		// Each bind gets a new listener bound to this row's position, info and holder. A
		// successful claim then updates the holder that was on screen when the button was pressed.
		viewHolder.actionButton.setOnClickListener(new GiftClickListener(this, position, info, holder));

		return convertView;
	}

	class GiftViewHolder {
		ImageView logo;
		TextView title;
		TextView stateText;
		TextView contentText;
		TextView actionButton;
	}

	/**
	 * Returns true only for a non-null, non-empty package name that PackageManager resolves. With
	 * GET_UNINSTALLED_PACKAGES this also matches packages removed with their data kept. A
	 * NameNotFoundException leaves the result false.
	 */
	boolean isAppInstalled(String packageName) {
		boolean isAppInstalled = false;

		if (packageName != null && !"".equals(packageName)) {
			try {
				context.getPackageManager()
						.getApplicationInfo(packageName,
								PackageManager.GET_UNINSTALLED_PACKAGES);
				isAppInstalled = true;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return isAppInstalled;
	}

	/**
	 * 请求礼包
	 */
	public void requestGift(final String giftId, final GiftViewHolder holder,
			final String giftCode) {

		// 判断是否有网络
		if (isNetworkAvailable()) {
			// The holder decides the request. A non-null holder, from an ACTION "1" click, claims
			// the gift. A null one, from an ACTION "2" click, draws a code, and giftCode is then
			// handed to TaohaoCallback as its loadUrl. The callbacks dismiss this dialog in
			// onSuccess.
			loadingDialog.show();
			if (holder != null) {
				fetchGift(giftId, holder);
			} else {
				fetchGiftCode(giftId, giftCode);
			}

		} else {// 没有网络
			// Without a network no request is sent and loadingDialog is not opened, only the
			// network error toast is shown.
			ToastUtil.makeText(
					context,
					context.getResources().getString(R.string.common_network_error_title),
					null, 0).show();
		}

	}

	/**
	 * 检测网络
	 */
	private boolean isNetworkAvailable() {
		return SystemUtils.getInstance().isNetworkConnected(context);
	}

	/**
	 * 获得礼包
	 */
	private void fetchGift(final String giftId, final GiftViewHolder holder) {
		// The request goes through SignedRequest with an empty second argument. The user id from
		// userDao and the gift id are sent as the "uid" and "gid" parameters of a GET.
		ApiUrls api = new SignedRequest(context, "", false);
		RequestParams params = new RequestParams();
		params.put("uid", userDao.getuid());
		params.put("gid", giftId);
		api.requestGet(
				"https://www.gamecenter.example/AppService/ekGame/getGift.action",
				params, new GiftFetchCallback(this, holder, giftId));
	}

	/**
	 * Sends the same parameters as fetchGift to the code-drawing endpoint. loadUrl is not sent; it
	 * is handed to TaohaoCallback for the dialog that callback opens.
	 */
	private void fetchGiftCode(final String giftId, final String loadUrl) {
		ApiUrls api = new SignedRequest(context, "", false);
		RequestParams params = new RequestParams();
		params.put("uid", userDao.getuid());
		params.put("gid", giftId);
		api.requestGet(
				"https://www.gamecenter.example/AppService/ekGame/drawGiftCode.action",
				params, new TaohaoCallback(this, loadUrl));
	}
}
