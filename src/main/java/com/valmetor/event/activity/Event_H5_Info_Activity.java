/*
 * Shows an event detail page in a WebView. onCreate reads the address from the intent extra named
 * url. initViews then sets the title bar, wires the back button to finish the activity, configures
 * the WebView settings and finally loads that address. JavaScript, DOM storage and app cache are
 * on, zoom controls are off, and the default zoom is picked from the screen density.
 */
package com.valmetor.event.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.mokeyandroid.R;

public class Event_H5_Info_Activity extends Activity{
	String url;
	WebView webView;
	TextView titleView;
	LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_h5_info_activity);
        url = getIntent().getStringExtra("url");
        Log.e("--->?>", url);
        initViews();
    }
    private void initViews() {
    	webView = (WebView) findViewById(R.id.event_info_webview);
    	titleView = (TextView) findViewById(R.id.event_common_tv_text);
    	titleView.setText(getResources().getString(R.string.event_info));
    	backLayout = (LinearLayout) findViewById(R.id.event_common_lv_back);
    	backLayout.setOnClickListener(new H5BackListener(this));
    	WebSettings settings = webView.getSettings();
        // setMixedContentMode exists only from API 21, so older devices skip this call and keep
        // the platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
        	settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    	settings.setJavaScriptEnabled(true);
    	settings.setJavaScriptCanOpenWindowsAutomatically(true);
    	settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    	settings.setAllowFileAccess(true);
    	settings.setAllowContentAccess(true);
    	settings.setBuiltInZoomControls(false);
    	settings.setDisplayZoomControls(false);
    	settings.setSupportZoom(false);
    	settings.setTextSize(WebSettings.TextSize.LARGER);
    	//缩放到合适大小
    	settings.setLoadWithOverviewMode(true);
        // Together with overview mode, a wide viewport lets pages lay out at their declared width
        // and then scale to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
    	DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	int densityDpi = metrics.densityDpi;
		Log.d("h5info", "densityDpi = " + densityDpi);
    	// Maps density to a default zoom: 240 (high), extra-high and TV densities get FAR, 120
    	// (low) gets CLOSE, and 160 or any other value gets MEDIUM.
    	if (densityDpi == 240) {
    		settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (densityDpi == 160) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if(densityDpi == 120) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if(densityDpi == DisplayMetrics.DENSITY_XHIGH){
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (densityDpi == DisplayMetrics.DENSITY_TV) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else {
			settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}
    	webView.loadUrl(url);
    }
}
