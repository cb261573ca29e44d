/*
 * Shows one game event's detail screen: a header with logo, name and days remaining, an HTML body
 * in a WebView, the user's reply with its images, and a bottom bar that is shown only while the
 * event is live. onCreate reads the aid and isold extras and builds the views. Every onResume
 * re-reads the user id and then either posts uid and aid to the event-details service behind a
 * loading dialog, or shows a retry dialog when there is no network. showActivity, loadHtml and
 * showReply take the parsed event, its HTML and the reply, and fill the views from them. All
 * clicks go through one onClick switch covering back, share, like and opening the reply screen.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CircleImageView;
import com.example.ichujian.view.ProgressWebView;
import com.valmetor.games.activity.list.EventReplyImageAdapter;
import com.valmetor.games.bean.GameEventDetail_ActivityBean;
import com.valmetor.games.bean.GameEventDetail_ReplyBean;
import com.valmetor.games.dialog.InternetErrorDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.valmetor.games.dialog.ShareDialog;
import com.valmetor.games.util.AppUtils;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import pelrerex.common.SystemUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

 public class GameEventDetailActivity extends Activity implements View.OnClickListener {

	/**
	 * Event id from the launching intent; it is sent with every detail request and passed on to
	 * the reply screen.
	 */
	private String aid;
	private ProgressWebView webView;
	private TextView headerText;
	private TextView titleText;
	private RelativeLayout webContainer;
	GameEventDetail_ActivityBean activityBean;
	GameEventDetail_ReplyBean replyBean;
	private RelativeLayout titleLayout;
	private ImageView contentImage;
	private TextView daysText;
	private LinearLayout backButton;
	String unusedString;
	TextView shareButton;
	CircleImageView personAvatar;
	private TextView personName;
	private TextView personTime;
	private TextView replyText;
	private LinearLayout replyContainer;
	private LinearLayout likeLayout;
	private ImageView likeIcon;
	String userId;
	int likeClicked = 0;// 点赞标志，如果是0代表还没赞过
	private LinearLayout commentButton;
	private LoadingDialog loadingDialog;
	long betweenDays;
	Valmetor_UserInfoDao userInfoDao;
	Handler handler = new DetailMessageHandler(this);
	/**
	 * Like count shown before the user's own like; the like click displays likeNum + 1, so with
	 * likeNum 4 the label reads 5.
	 */
	int likeNum = 0;
	private RelativeLayout replyLayout;
	RelativeLayout bottomBar;
	/**
	 * Static, so one list is shared by every instance of this screen; showReplyImages clears it
	 * before each batch of reply images is loaded.
	 */
	public static ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	private InternetErrorDialog networkDialog;
	private EventReplyImageAdapter replyAdapter;
	/**
	 * Reply image addresses split out of C_IMG; showReply refills this list and showReplyImages
	 * reads it.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();
	/**
	 * Value of the isold extra: "yes" marks the event as expired whatever its end date, while "no"
	 * lets the end date decide.
	 */
	String isOld;
	TextView likeCount;
	private String unusedText;
	String shareId;
	boolean flag = false;
	boolean replyEnabled;
	private ImageView shareIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_event_detail_layout);
		// Created before initViews and onResume because both the click handlers and onResume read
		// login state and uid from it.
		userInfoDao = new Valmetor_UserInfoDao(this);
		loadingDialog = new LoadingDialog(this);
		Intent intent = this.getIntent();
		aid = intent.getStringExtra("aid");
		isOld = intent.getStringExtra("isold");
		backButton = (LinearLayout) findViewById(R.id.common_lv_back);
		backButton.setOnClickListener(this);
		headerText = (TextView) findViewById(R.id.common_tv_text);
		headerText.setText(R.string.game_eventdetail);
		// initViews must run first, since bindListeners attaches listeners to views that initViews
		// looks up.
		initViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, so returning from the login screen reloads the detail with the
		// new uid.
		userId = userInfoDao.getuid();
		// Runs on each resume, so the detail is fetched again whenever the screen comes back to
		// the front.
		loadOrPrompt();

	}

	// 如果联网就去加载数据，如果没联网就提示
	private void loadOrPrompt() {
		if (isNetworkOk()) {
			// This dialog is dismissed in loadHtml after the HTML has been handed to the WebView.
			loadingDialog.show();
			requestDetail();
		} else {
			showNetworkError();
		}

	}

	private void requestDetail() {
		SignedRequest gamesRequest = new SignedRequest(GameEventDetailActivity.this, "", false);
		RequestParams params = new RequestParams();
		params.put("uid", userId);
		params.put("aid", aid);
		// Posts uid and aid as parameters; the result goes to GameEventReplyCallback, which holds
		// this activity.
		gamesRequest.requestPost("http://www.service.example/AppService/game/eventDetails.action", params,
				new GameEventReplyCallback(this));
	}

	/**
	 * The text fields are filled only when C_COMMENT is non-empty; image rows come from C_IMG,
	 * which holds addresses separated by semicolons.
	 */
	protected void showReply(GameEventDetail_ReplyBean content) {		 
		if(!TextUtils.isEmpty(content.getC_COMMENT())){
			replyLayout.setVisibility(View.VISIBLE);
			personName.setText(content.getC_NICKNAME());
			personTime.setText(content.getC_UDATE());
			replyText.setText(content.getC_COMMENT());
		}
		String content_img = content.C_IMG;
		// Cleared every time, so a reload never stacks a second set of image rows onto the first,
		// even when the new reply has no images.
		replyContainer.removeAllViews();
		if(!TextUtils.isEmpty(content_img)){
		imageUrls.clear();
		// For example, "a.jpg;b.jpg" yields two entries and so two image rows.
		String[] imageUrlsArr = content_img.split(";");
		for (int i = 0; i < imageUrlsArr.length; i++) {
			imageUrls.add(imageUrlsArr[i]);
		}
		showReplyImages();
		}
	}	

	/**
	 * The views are looked up here rather than in initViews; the title block becomes visible only
	 * once an event has arrived.
	 */
	protected void showActivity(GameEventDetail_ActivityBean activity) {
		titleLayout = (RelativeLayout) findViewById(R.id.rl_event_detail_content_title);
		titleLayout.setVisibility(View.VISIBLE);
		contentImage = (ImageView) findViewById(R.id.iv_event_detail_content_title);
		titleText = (TextView) findViewById(R.id.tv_event_detail_content_title);
		titleText.setText(activity.C_NAME);
		daysText = (TextView) findViewById(R.id.tv_event_detail_content_title_days);
		String curtime = Game_CSE_Activity.getCurrentTime();
		String endtime = activity.getC_EDATE();
		try {
			// Both strings must match yyyy-MM-dd HH:mm:ss; a ParseException skips the
			// remaining-days logic and leaves the bottom bar as it was, but the logo below still
			// loads.
			betweenDays = daysBetween(curtime, endtime);
			// With isold "yes" the text reads expired and the bottom bar stays hidden from
			// initViews; a value other than "yes" or "no" leaves the days text untouched.
			if (isOld.equals("yes")) {			
				daysText.setText("剩余天数：已过期");
				
			} else if (isOld.equals("no")) {				
				// daysBetween truncates toward zero, so an end time 12 hours past gives 0, not -1,
				// and the event shows 0 days left until a full day has passed.
				if (betweenDays < 0) {
					daysText.setText("剩余天数：已过期");
					bottomBar.setVisibility(View.GONE);
				} else{
					daysText.setText("剩余天数：" + betweenDays);
					bottomBar.setVisibility(View.VISIBLE);
					
				}
			}
		
		} catch (ParseException e) {
			e.printStackTrace();
		}
		imageLoader.displayImage(activity.getC_LOGOURL(), contentImage, displayOptions);
	}

	/**
	 * Returns whole days from now to returndate, truncated toward zero: 36 hours ahead gives 1 and
	 * 36 hours behind gives -1.
	 */
	private long daysBetween(String now, String returndate)
			throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 年-月-日
																			// 时：分：秒
		Date nowTime = sdf.parse(now);
		Date returnTime = sdf.parse(returndate);
		return (returnTime.getTime() - nowTime.getTime()) / (24 * 60 * 60 * 1000);
	}

	/**
	 * Rewrites every img tag to full width with automatic height so that pictures fit the WebView,
	 * then loads the rewritten document as inline HTML.
	 */
	protected void loadHtml(String html) {
		try {
			Document doc = Jsoup.parse(html);
			Elements img_es = doc.select("img");
			if (img_es.size() != 0) {
				// 若文章有图片,就修改 图片的宽和高	
				for (Element e_img : img_es) {
					e_img.attr("width", "100%");
					e_img.attr("height", "auto");
				}				
			}
			html = doc.toString();
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8",
					null);
			loadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindListeners() {
		shareButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
	}

	/**
	 * Looks up and prepares the views that exist from the start; the bottom bar starts hidden and
	 * only showActivity makes it visible, for a live event.
	 */
	private void initViews() {
		bottomBar = (RelativeLayout) findViewById(R.id.rl_event_detail_bottom);
		bottomBar.setVisibility(View.GONE);
		replyLayout = (RelativeLayout) findViewById(R.id.rl_event_detail_reply_content);
		replyAdapter = new EventReplyImageAdapter();
		shareButton = (TextView) findViewById(R.id.iv_event_detail);
		replyText = (TextView) findViewById(R.id.tv_event_detail_activity_repley_content);
		replyContainer = (LinearLayout) findViewById(R.id.ll_event_detail_activity_repley_content);
		// 用以显示html网页
		webContainer = (RelativeLayout) findViewById(R.id.rl_wv_event_detail);
		// webContainer must be found before this call, because setupWebView adds the new WebView
		// into it.
		setupWebView();
		shareIcon = (ImageView) findViewById(R.id.common_iv_icon);
		shareIcon.setBackgroundResource(R.drawable.game_detail_share);
		likeLayout = (LinearLayout) findViewById(R.id.common_lv_second_icon);
		likeLayout.setVisibility(View.VISIBLE);
		likeIcon = (ImageView) findViewById(R.id.common_iv_second_icon);
		likeIcon.setBackgroundResource(R.drawable.like);
		likeLayout.setOnClickListener(this);
		likeCount = (TextView) findViewById(R.id.common_iv_second_text);
		// The cast assumes the like counter sits inside a LinearLayout; the margin is changed on
		// the existing params object.
		LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) likeCount.getLayoutParams();
		layoutParams.leftMargin = (int) dpToPx(getResources().getDimension(R.dimen.size_4));
		likeCount.setVisibility(View.VISIBLE);
		// Starts at 0; the like click replaces it with likeNum + 1.
		likeCount.setText("0");
		likeCount.setOnClickListener(this);
		commentButton = (LinearLayout) findViewById(R.id.common_lv_icon);
		// Hidden here, yet bindListeners still gives it a listener; in onClick its id opens the
		// share dialog.
		commentButton.setVisibility(View.GONE);
		personAvatar = (CircleImageView) findViewById(R.id.iv_event_detail_person);
		personName = (TextView) findViewById(R.id.tv_event_detail_name);
		personTime = (TextView) findViewById(R.id.tv_event_detail_person_time);
	}
	
	
	/**
	 * Inflates one row per image address and starts an asynchronous load into each; rows are
	 * appended in address order, so the layout follows C_IMG even when images finish out of order.
	 */
	private void showReplyImages(){
		if(imageUrls.size() > 0){
			bitmaps.clear();
			for(int index = 0; index < imageUrls.size(); index++){
				View itemImg = LayoutInflater.from(GameEventDetailActivity.this).inflate(R.layout.item_game_event_detail_reply, null);
				ImageView img_reply = (ImageView) itemImg.findViewById(R.id.iv_item_game_event_detail_reply);
				// Each load gets a BitmapCollector tied to this activity, along with the shared
				// displayOptions.
				imageLoader.displayImage(imageUrls.get(index), img_reply, displayOptions, new BitmapCollector(this));
				replyContainer.addView(itemImg);
			}
		}
	}
	
	/**
	 * Creates the WebView in code, makes it fill webContainer, and sets its rendering, zoom and
	 * storage options before any HTML is loaded.
	 */
	private void setupWebView() {
		webView = new ProgressWebView(this);
		RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(webParams);
		webView.setPadding(0, 0, 0, 0);
		webContainer.addView(webView);
		WebSettings settings = webView.getSettings();
		// setMixedContentMode exists only from API 21, hence the version check.
		if(Build.VERSION.SDK_INT >= 21){
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		settings.setUseWideViewPort(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setAllowFileAccess(false);
		settings.setAllowContentAccess(false);
		// The two file-URL settings exist from API 16, so they are guarded the same way.
		if (Build.VERSION.SDK_INT >= 16) {
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}
		// Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setSupportZoom(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setAppCacheEnabled(true);// 设置是否开启应用程序缓存机制
		settings.setDomStorageEnabled(true); // 设置是否开启本地DOM存储，默认为false
		settings.setTextSize(WebSettings.TextSize.SMALLER);
		// Picks the default zoom from screen density: FAR for 240, XHIGH and TV, CLOSE for 120,
		// and MEDIUM for 160 and every other density.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int mDensity = metrics.densityDpi;
		Log.d("maomao", "densityDpi = " + mDensity);
		if (mDensity == 240) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (mDensity == 160) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (mDensity == 120) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (mDensity == DisplayMetrics.DENSITY_TV) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else {
			settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}
		webView.setWebViewClient(new EventWebViewClient(this));
		webView.setDownloadListener(new EventDownloadListener(this));
	}

	/**
	 * The three branches that need a user first send logged-out users to ValmetorLoginActivity
	 * instead of acting.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lv_back:
			this.finish();
			
			break;
		// Opens the share dialog with the event's name and share address, so activityBean must
		// already be set.
		case R.id.common_lv_icon:
			if(userInfoDao.isLoggedOut()){
				startActivity(new Intent(GameEventDetailActivity.this,ValmetorLoginActivity.class));
			}else{
				new ShareDialog(GameEventDetailActivity.this, this, activityBean.C_NAME, activityBean.C_SHAREURL).show();
			}
			
			break;
		case R.id.common_lv_second_icon:{	
			if(userInfoDao.isLoggedOut()){
				startActivity(new Intent(GameEventDetailActivity.this,ValmetorLoginActivity.class));
			}else{
				// Expired events (isold "yes") refuse likes even for logged-in users.
				if(isOld.equals("yes")){					
					ToastUtil.makeText(GameEventDetailActivity.this, "此活动已过期", null, 0).show();
				}else{	
					// likeClicked allows one report per activity instance; it is not saved, so a
					// new instance of the screen starts again at 0.
					if (likeClicked == 0) {
						likeCount.setText((likeNum + 1) + "");
						// 通知服务器赞数
						StatisticsReporter.getInstance().reportGameUserBehavior(this, userId, shareId,
								activityBean.C_ID, "2", "1");
						ToastUtil.makeText(GameEventDetailActivity.this, "亲，点赞成功！", null, 0).show();
						likeClicked = 1;
					}else{
						ToastUtil.makeText(GameEventDetailActivity.this, "已经赞过了，亲~", null, 0).show();
					}
				}
			}
						
			break;
		}
		// Proceeds only when AppUtils.isFastClick returns false.
		case R.id.iv_event_detail:
			if(!AppUtils.isFastClick()){
				if(userInfoDao.isLoggedOut()){
					startActivity(new Intent(GameEventDetailActivity.this,ValmetorLoginActivity.class));
				}else{	
				// Passes the event id, user id, title, days remaining, reply and logo address to
				// GameEventDetailReplyActivity; titleText is the view found in showActivity.
				Intent intent = new Intent(GameEventDetailActivity.this, GameEventDetailReplyActivity.class);
				intent.putExtra("aid", aid);
				intent.putExtra("uid", userId);
				intent.putExtra("gamename", titleText.getText().toString());
				intent.putExtra("betweenDays", betweenDays);
				intent.putExtra("id", replyBean.C_ID);
				intent.putExtra("flag", flag);
				intent.putExtra("replyInfo", replyBean);
				intent.putExtra("logourl", activityBean.getC_LOGOURL());
				startActivity(intent);
				}
			}
			break;
		}
	}

	/**
	 * Adds 0.5 so that a later int cast rounds to the nearest pixel: with density 2.0, 4 dp gives
	 * 8.5 and casts to 8, and 4.3 dp gives 9.1 and casts to 9.
	 */
	public float dpToPx(float dp) {
		float logicalDensity = getResources().getDisplayMetrics().density;
		return dp * logicalDensity + 0.5f;
	}

	private boolean isNetworkOk() {
		return SystemUtils.getInstance().isNetworkConnected(this);
	}

	/**
	 * Touches outside the retry dialog do not close it, so the user must answer through its
	 * buttons, which report to EventDetailListener.
	 */
	private void showNetworkError() {
		networkDialog = new InternetErrorDialog(this, this,
				getResources().getString(R.string.common_network_error_title),
				getResources().getString(R.string.common_network_error),
				0, new EventDetailListener(this));
		networkDialog.setCanceledOnTouchOutside(false);
		networkDialog.show();
	}
	
	/**
	 * Blocking GET decoded as UTF-8; Android refuses network calls on the main thread, so callers
	 * must use a background thread. Only the connect timeout is set, at 5 seconds.
	 */
	public String fetchUrlText(String urlAddr) throws Exception{
		URL url = new URL(urlAddr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(5000);
        
        InputStream inputStream = conn.getInputStream();
        byte[] data = readStream(inputStream);  
        String responseText = new String(data,"UTF-8");
        return responseText;
	}
	
	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, closes it and returns every
	 * byte read; an empty stream gives an empty array.
	 */
	public byte[] readStream(InputStream inputStream) throws Exception{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];  
		int len = 0;  
		while( (len = inputStream.read(buffer)) != -1 ){  
		    bout.write(buffer, 0, len);  
		}  
		inputStream.close();  
		return bout.toByteArray(); 
	}

	/**
	 * One shared ImageLoader instance; the library must be initialised before displayImage is
	 * called.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	// 默认使用RGB_565解码
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(R.drawable.app_logo)
			.showImageOnFail(R.drawable.app_logo)
			.showStubImage(R.drawable.app_logo).cacheInMemory(false)
			.cacheOnDisc(true)
			.build();
	
	

}
