/*
 * Runs the first-launch welcome guide: a four-page ViewPager whose last page carries a button,
 * with four dot indicators, each wired to click and page-change listener classes that receive this
 * activity. Pressing the final button marks the welcome as seen in preferences and routes onward.
 * It goes to the code-scan screen when the "wetherScan" extra is 1 or absent, and otherwise to
 * registration or home depending on login state.
 */
package com.net.mokeyandroid.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.activity.HomeActivity;
import com.net.mokeyandroid.control.activity.Valmetor_Launch_RegisterActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideWelcomeActivity extends Activity implements OnClickListener {
	ViewPager viewPager;
	private Integer[] pageImages;
	private List<View> pageViews;
	private ImageView dot1, dot2, dot3, dot4;
	ImageView[] dots;
	private RelativeLayout finalPage;
	private Button finalButton;
	private Valmetor_UserInfoDao userInfoDao;
	int scanFlag;
	String info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guideandwelcome_layout);
		userInfoDao = new Valmetor_UserInfoDao(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// initViews must run first, because initPages reads the dot views and finalPage that it
		// assigns.
		initViews();
		initPages();
	}

	private void initPages() {
		pageImages = new Integer[] { R.drawable.boot_page1,
				R.drawable.boot_page2, R.drawable.boot_page3,
				R.drawable.boot_page4 };
		pageViews = new ArrayList<View>();
		for (int i = 0; i < pageImages.length; i++) {
			// The last of the four slots holds finalPage with its button; the other three are
			// image views showing the drawable at the same index.
			if (i == pageImages.length - 1) {
				pageViews.add(finalPage);
			} else {
				ImageView imageView = new ImageView(this);
				imageView.setImageResource(pageImages[i]);
				pageViews.add(imageView);
			}
		}
		dots = new ImageView[] { dot1, dot2, dot3, dot4 };
		for (int i = 0; i < dots.length; i++) {
			dots[i].setEnabled(true);
			// Each dot is tagged with its page index, 0 to 3, and gets its own listener bound to
			// this activity.
			dots[i].setTag(i);
			dots[i].setOnClickListener(new GuideDotClickListener(this));
		}
		viewPager.setAdapter(new GuidePagerAdapter(pageViews));
		viewPager
				.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager_guideAndWelcome);
		dot1 = (ImageView) findViewById(R.id.iv_guideAndWelcome_dot1);
		dot2 = (ImageView) findViewById(R.id.iv_guideAndWelcome_dot2);
		dot3 = (ImageView) findViewById(R.id.iv_guideAndWelcome_dot3);
		dot4 = (ImageView) findViewById(R.id.iv_guideAndWelcome_dot4);
		finalPage = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_guide_final, null, false);
		finalButton = (Button) finalPage.findViewById(R.id.btn_guide_final);
		finalButton.setOnClickListener(this);
		// Defaults to 1 when the extra is absent, which sends the final button to the scan screen.
		scanFlag = getIntent().getIntExtra("wetherScan", 1);
		info = getIntent().getStringExtra("info");
	}
	
	/**
	 * Pages are built once and reused. instantiateItem attaches the stored view and returns that
	 * same view as the page key, so isViewFromObject is an identity check. destroyItem detaches
	 * the view, so it can be attached again later.
	 */
	class GuidePagerAdapter extends PagerAdapter {
		private List<View> pageViews = null;

		public GuidePagerAdapter(List<View> pageViews) {
			super();
			this.pageViews = pageViews;
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_guide_final:
			// Stored before navigating, on every path out of the final page.
			PreferenceHelper.getInstance().putInt("guideWelcome", 1);
			Intent intent = null;
			if(scanFlag==1){
				// The toast appears only when the "info" extra is present and non-empty.
				if (!TextUtils.isEmpty(info)) {
					ToastUtil.makeText(this,MessageFormatter.format(this, info), null, 3000).show();
				}
				intent = new Intent(this,PelrerexCodeScanActivity.class);
			}else{
				boolean loggedOut = userInfoDao.isLoggedOut();
				// Only a logged-out user whose "passlogin" value was never stored (default -1) goes
				// to registration. Everyone else goes home.
				if(loggedOut==true&&PreferenceHelper.getInstance().getInt("passlogin", -1)==-1){
					intent = new Intent(this,Valmetor_Launch_RegisterActivity.class);
				}else{
					intent = new Intent(this,HomeActivity.class);
				}
			}
			startActivity(intent);
			// Finishing takes the guide off the back stack, so Back from the next screen does not
			// return here.
			finish();
			break;

		}
	}
}
