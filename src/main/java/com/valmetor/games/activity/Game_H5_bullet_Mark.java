/*
 * Hosts a web game page in a WebView built in code and lays scrolling bullet comments over it.
 * onCreate sets up the WebView, reads the game id and URL from the intent, restores the overlay
 * on/off flag from preferences, then loads the page or shows a network error dialog. While the
 * activity is resumed, DanmuReceiver takes "updateDanmu" broadcasts, and addDanmu turns each one
 * into a TextView that slides across containerVG and removes itself when its animation ends. The
 * user's own comments go to the server through sendComment, which first sends logged-out users to
 * the login screen.
 */
package com.valmetor.games.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.games.activity.list.AnimationFactory;
import com.valmetor.games.dialog.InternetErrorDialog;
import com.valmetor.games.util.ScreenUtil;
import com.valmetor.games.util.ShareHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import pelrerex.common.SystemUtils;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class Game_H5_bullet_Mark extends Activity {
	Valmetor_UserInfoDao userInfoDao;
	DanmuReceiver danmuReceiver;
	private WebView webView;
	private LinearLayout ll;
	private ImageButton shareButton;
	ImageButton sendButton;

	private String id;
	private InputMethodManager imm;
	private SignedRequest httpRequester;
	private Valmetor_UserInfoDao userDao;
	RelativeLayout containerVG;
	private  boolean danmuOpen = true;
	private EditText dEt;
	private ImageButton danmuButton;
	/**
	 * Holds top margins of comments on screen; when a comment's animation ends, its margin is
	 * removed from this set if present.
	 */
	Set<Integer> ids = new HashSet<Integer>();
	/**
	 * Cached inner height of containerVG, measured in getRandomMarginTop; zero means it has not
	 * been measured yet.
	 */
	int layoutHeight = 0;
	
	// Slows the text down around the middle of its run
	public class TanInterpolator  implements Interpolator {
        public TanInterpolator() {
		}
        @Override
        public float getInterpolation(float x) {
            float result;
            // Maps x in [0,1] through tan over [-π/4, π/4]: x=0 gives tan(-π/4)/2+0.5 = 0, x=0.5
            // gives 0.5 and x=1 gives 1, so the run starts and ends where a linear one would; the
            // slope is about 1.57 at both ends and about 0.79 in the middle.
            result = (float)Math.tan(Math.PI * (x * 2 - 1) / 4) / 2 + (float)0.5;
            return result;
        }
 
    }
	

	@SuppressWarnings("deprecation")
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" }) 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Points the WebView's static config callback at the application's window manager before
        // the WebView below is created; onDestroy resets it to null.
        setWindowManager((WindowManager) getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE));
 		setContentView(R.layout.game_h5_mark);
 		userInfoDao=new Valmetor_UserInfoDao(this);
 		danmuReceiver = new DanmuReceiver();
 		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		httpRequester = new SignedRequest(this, null, false);
		userDao = new Valmetor_UserInfoDao(this);
 		containerVG = (RelativeLayout) findViewById(R.id.containerVG);
 		dEt = (EditText) findViewById(R.id.h5_entry_edit_text);
 		sendButton = (ImageButton) findViewById(R.id.h5_entry_send_btn);
 		danmuButton=(ImageButton) findViewById(R.id.h5_entry_btn);
 		// Switches the send icon between its active and inactive image, depending on whether the
 		// text has any non-whitespace character.
 		dEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (s.toString().trim().length() > 0) {
					sendButton.setImageResource(R.drawable.game_send_yes);
				} else {
					sendButton.setImageResource(R.drawable.game_send_no);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}
			@Override

			public void afterTextChanged(Editable s) {

			}
		});
 		
		shareButton = (ImageButton) findViewById(R.id.h5_entry_share);
		shareButton.setImageResource(R.drawable.game_share);
		ll = (LinearLayout) findViewById(R.id.ll_game_h5_wv);
		// The WebView is made with the application context and added to ll in code; onDestroy
		// removes it from ll and then destroys it.
		webView = new WebView(getApplicationContext());
		ll.addView(webView);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);
		WebSettings webSettings = webView.getSettings();
		// setMixedContentMode exists only from API 21, hence the version check.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
	        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
	    }
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		webSettings.setUseWideViewPort(true);

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setAllowContentAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setSupportZoom(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDomStorageEnabled(true);
		webSettings.setSavePassword(false);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int mDensity = metrics.densityDpi;

		Log.d("devuser", "densityDpi = " + mDensity);
		// Picks the default zoom from screen density: 240, DENSITY_XHIGH and DENSITY_TV get FAR,
		// 160 gets MEDIUM, 120 gets CLOSE, and any other value such as 480 falls to the last
		// branch, MEDIUM.
		if (mDensity == 240) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (mDensity == 160) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (mDensity == 120) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (mDensity == DisplayMetrics.DENSITY_TV) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}

		// Overrides the SINGLE_COLUMN algorithm set above, so NARROW_COLUMNS is the one in effect.
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.getSettings().setLightTouchEnabled(true);
		webView.setHapticFeedbackEnabled(false);

		webView.setWebChromeClient(new BulletWebChromeClient(this));
		
		webView.setWebViewClient(new BulletWebViewClient(this));

		// The game id forms the "ICJ" + id topic passed to MiPushClient, the gid of sent comments
		// and the id in the back-key report.
		id = getIntent().getStringExtra("gameid");
		
		// Defaults to true when nothing was saved; the MiPushClient call and the button image
		// below follow from this flag.
		SharedPreferences settings = getSharedPreferences("game_h5_page_tanmu", MODE_PRIVATE);  
       danmuOpen = settings.getBoolean("tanmu_opened", true);
       if(danmuOpen){
    	   MiPushClient.f(this, "ICJ" + id, null);
    	   danmuButton.setImageResource(R.drawable.game_barrage);
       }else{
    	   MiPushClient.g(this, "ICJ" + id, null);
    	   danmuButton.setImageResource(R.drawable.game_barrage_no);
       }
       
		// With no connection the page is not loaded; only the error dialog is shown, with
		// BulletActivityCallback as its callback.
		if (hasNetwork()) {
			String url = getIntent().getStringExtra("url");
			webView.loadUrl(url);
		} else {
			showNetworkError();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so broadcasts arrive only while the
		// activity is in the foreground, with one unregister for each register.
		danmuReceiver.registerDanmuReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(danmuReceiver);
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the WebView's history and state into the same bundle as the activity state.
		webView.saveState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Dispatches by view id to share, send or the overlay toggle; any other id does nothing.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.h5_entry_share:
			// The page URL from the intent is passed as all three share arguments.
			ShareHelper.share(this, getIntent().getStringExtra("url"), getIntent().getStringExtra("url"), getIntent().getStringExtra("url"));
			break;
			
		case R.id.h5_entry_send_btn:
			// Blank or whitespace-only text is not sent.
			String content = dEt.getText().toString().trim();
			if (!TextUtils.isEmpty(content)) {
				sendComment(content.trim());
			}
			break;
		case R.id.h5_entry_btn:
			// Flips the in-memory flag. Opening calls MiPushClient.f and shows containerVG;
			// closing calls MiPushClient.g and hides containerVG with GONE, so comments already on
			// screen vanish with it.
			danmuOpen = !danmuOpen;
			 if(danmuOpen){
		    	   Log.e("tag", "open "+"ICJ" + id);
		    	   MiPushClient.f(this, "ICJ" + id, null);
		    	   danmuButton.setImageResource(R.drawable.game_barrage);
		    	   containerVG.setVisibility(View.VISIBLE);
		       }else{
		    	   Log.e("tag", "unopen "+"ICJ" + id);
		    	   MiPushClient.g(this, "ICJ" + id, null);
		    	   danmuButton.setImageResource(R.drawable.game_barrage_no);
		    	   containerVG.setVisibility(View.GONE);
		       }
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// Clears the window manager that onCreate set.
		setWindowManager(null);
		ll.removeView(webView);
		webView.destroy();
		// If the overlay is still open at exit, MiPushClient.g is called with the same topic used
		// when it was opened.
		if (danmuOpen) {
			MiPushClient.g(this, "ICJ" + id, null);
		}
		super.onDestroy();
	}
	

	/**
	 * Logged-out users are sent to ValmetorLoginActivity with from=1, and their text stays in the
	 * box. Otherwise, given a connection, the input is cleared, the keyboard hidden and the
	 * comment posted with type 5 and source 1, with MsgSendResponseHandler handling the reply.
	 */
	public void sendComment(String msgString) {
		if (userDao.isLoggedOut()) {
			Intent intent = new Intent(this, ValmetorLoginActivity.class);
			intent.putExtra("from", 1);
			startActivity(intent);
		} else {
			// Without a connection the error dialog is shown and the typed text is kept.
			if (!hasNetwork()) {
				showNetworkError();
				return;
			}
			sendButton.setImageResource(R.drawable.game_send_no);
			dEt.setText("");
			dEt.clearFocus();
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(dEt.getWindowToken(), 0);
			}
			Log.e("tag", "rec gameid = "+id);
			RequestParams params = new RequestParams();
			params.put("uid", userDao.getuid());
			params.put("gid", id);
			params.put("type", "5");
			params.put("source", "1");
			params.put("comment", msgString);
			httpRequester.requestPost("http://www.gamecenter.example/AppService/ekGame/h5Barrage.action", params,
					new MsgSendResponseHandler(this));
		}

	}

	private InternetErrorDialog networkDialog;

	private void showNetworkError() {
		networkDialog = new InternetErrorDialog(this, this, getResources()
				.getString(R.string.common_network_error_title), getResources()
				.getString(R.string.common_network_error), 0,new BulletActivityCallback(this));
		networkDialog.show();
	}

	private boolean hasNetwork() {
		return SystemUtils.getInstance().isNetworkConnected(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends a behavior report with codes "4","4", then finishes and returns false. A
		// failure while reporting is only printed, so the activity still closes; other keys get
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				StatisticsReporter.getInstance().reportUserBehavior(this,userInfoDao.getuid(), id, null, "4", "4");
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	private class DanmuReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Comments that arrive while the overlay is closed are dropped, not queued.
			if (action.equals("updateDanmu")&&danmuOpen) {
				addDanmu(intent.getStringExtra("content"));
			}
		}

		public void registerDanmuReceiver() {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("updateDanmu");
			// The priority changes delivery order only for ordered broadcasts.
			intentFilter.setPriority(1000);
			registerReceiver(this, intentFilter);
		}

	}

	/**
	 * Makes one single-line white TextView per comment and places it at a random top margin. It
	 * slides from the right edge of containerVG's content to minus the screen width, fully past
	 * the left side, and is removed from containerVG when the animation ends.
	 */
	private void addDanmu(String text) {
		final TextView tv = new TextView(this);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_16px));
		
     	tv.setText(text);
     	tv.setTextColor(getResources().getColor(R.color.common_white));
     	tv.setSingleLine(true);

		int containerWidth = containerVG.getRight() - containerVG.getLeft() - containerVG.getPaddingLeft();
		
		int marginValue = getRandomMarginTop(); 
		// The margin is kept as the view's tag so the end listener can look it up in ids.
		tv.setTag(marginValue);
		RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  
	    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    
	    params.topMargin = marginValue;   
	    
	    tv.setLayoutParams(params);

		int _width  = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
					
		Animation animation = AnimationFactory.createSlideAnimation(Game_H5_bullet_Mark.this, containerWidth,-_width);
		 animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
     		public void onAnimationStart(Animation animation) {
     		}
     		@Override
     		public void onAnimationRepeat(Animation animation) {
     		}
     		@Override
     		public void onAnimationEnd(Animation animation) {
     			// clearAnimation drops the fill-after transform before the view is taken out of
     			// the container.
     			tv.clearAnimation();
	    		Integer valueInteger = (Integer)tv.getTag();
	    		if(ids.contains(valueInteger)){
	    			ids.remove(valueInteger);
	    		}
	    		containerVG.removeView(tv);
     		}
     	});
	     tv.startAnimation(animation);
	     containerVG.addView(tv);
	}
	
	/**
	 * Divides the container height by a random integer from 1 to 5; with a height of 600 px the
	 * margin is one of 600, 300, 200, 150 or 120, so each comment lands on one of five fixed rows.
	 */
	private int getRandomMarginTop() {
		
		int marginValue = ((int)(Math.random()*5)+1);
		Log.e("tag","---marginValue>>>>>"+marginValue);
		// Measured once and then cached; if the container has not been laid out yet the height
		// stays 0, and the next call measures again.
		if(layoutHeight == 0){
			layoutHeight = containerVG.getBottom() - containerVG.getTop() - containerVG.getPaddingTop() - containerVG.getPaddingBottom();
		}
		
		return (layoutHeight/marginValue);
	}

	public Animation createSlideAnimation(Context context, int xFrom, int xTo) {
		TranslateAnimation slide = new TranslateAnimation(xFrom, xTo, 0, 0);
		// Scales duration with distance at 4000 ms per screen width: moving from 1080 to -1080 on
		// a 1080-px-wide screen gives 2160/1080*4000 = 8000 ms.
		long duration =(long) ((Math.abs(xTo - xFrom)*1.0f/ScreenUtil.getScreenWidth() )*4000) ;
		Log.e("tag","----duration>>>>"+duration);
		slide.setDuration(duration);
		
		
		// Uses the tan curve above; fillAfter holds the end position until the animation is
		// cleared.
		slide.setInterpolator(new TanInterpolator());
		slide.setFillAfter(true);

		return slide;
	}

	// Replaces the window manager kept by the old WebView's static config callback
	public void setWindowManager(WindowManager windowManager) {
        // Any exception while finding or setting these private fields is caught and ignored, and
        // the method then has no effect.
        try {
            // Walks from WebView.mWebViewCore to its mBrowserFrame and that type's static
            // sConfigCallback by field type; a null callback means there is nothing to change.
            Field field_mWebViewCore = WebView.class.getDeclaredField("mWebViewCore");
            Field field_mBrowserFrame = field_mWebViewCore.getType().getDeclaredField("mBrowserFrame");
            Field field_sConfigCallback = field_mBrowserFrame.getType().getDeclaredField("sConfigCallback");
            field_sConfigCallback.setAccessible(true);
            Object sConfigCallback = field_sConfigCallback.get(null);

            if (sConfigCallback == null) {
                return;
            }
            Field field = field_sConfigCallback.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(sConfigCallback, windowManager);
        } catch (Exception e) {
        }
    }
}
