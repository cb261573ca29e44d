/*
 * Shows a full-screen first-run screen with four text labels whose left margins are computed from
 * device-specific measures. Each time a key code arrives through onValue, it recolours one label.
 * onCreate binds the views, positions them through adjustButtonMargins and the four calc methods,
 * then registers this activity as the touch callback's key listener when isForceUpdate is false.
 * changeColor moves a per-label index through the colour list and keeps that index in
 * colorIndexes. Leaving by the finish button or the back key stores MAIN_FIRST as true in
 * PreferenceHelper before finishing, and both paths, like onDestroy, reset the colour indexes.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.IntListener;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.util.AppConfig;
import com.net.mokeyandroid.main.DeviceConfig;
import com.net.mokeyandroid.main.PreferenceStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import pelrerex.common.DisplayUtils;

public class MainFirst extends Activity implements OnClickListener, IntListener {

	TextView firstBtn;
	TextView newBtn;
	TextView smBtn;
	TextView smBtn2;
	Button finishBtn;
	double baseRatio = 6f;
	double baseOffset = 71f;
	double unusedK;
	double unusedJ;
	double unusedI;
	double unusedH;

	/**
	 * Seven colours, matching the modulo 7 in changeColor; changing the count here without
	 * changing that divisor would skip entries or index past the end.
	 */
	private String[] colors = new String[] { "#12dbd4", "#32d81c", "#34a7f3",
			"#ce57ff", "#f1d40f", "#ff871d", "#ff4444", };

	/**
	 * One colour index per label, in the order firstBtn, newBtn, smBtn, smBtn2 (slots 0 to 3).
	 * Each starts at 0 and is replaced by a fresh zeroed array whenever the screen is left.
	 */
	private int[] colorIndexes = new int[4];

	/**
	 * Records which labels have been recoloured, with a fixed key and value per label, so repeat
	 * presses overwrite an entry rather than add one.
	 */
	Map<String, Integer> clickCounts;
	int unusedCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so these two calls
		// have to stay ahead of it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main_first);
		firstBtn = (TextView) findViewById(R.id.first_btn);
		newBtn = (TextView) findViewById(R.id.first_new_btn);
		smBtn = (TextView) findViewById(R.id.first_sm_btn);
		smBtn2 = (TextView) findViewById(R.id.first_sm_btn_2);
		finishBtn = (Button) findViewById(R.id.btn_main_first_finish);
		finishBtn.setOnClickListener(this);
		clickCounts = new HashMap<String, Integer>();
		// Runs after the four labels are found, because it reads and rewrites their layout params.
		adjustButtonMargins();
		// The touch callback gets this listener only while pelrerexEnabled is false. Otherwise
		// onValue is never fed from it.
		if (!PelreRexApplication.getInstance().isForceUpdate) {
			PelreRexApplication.getInstance().getTouchCallback().setKeyActionListener(this);
		}
		Log.e("TAG", "CESHI");
		// The detectRomType result is only logged here, but the call still reads the build
		// properties file line by line.
		Log.e("TGA", "SettigFloatWindow(this):"+detectRomType(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_main_first_finish:
			// Marks the screen as seen before finishing; onKeyDown does the same for the back key,
			// so both exits store the flag.
			PreferenceHelper.getInstance()
					.putBoolean(AppConfig.getInstance().MAIN_FIRST, true);
			colorIndexes = new int[4];
			finish();
			break;
		}

	}

	private void changeColor(int i) {
		switch (i) {
		case 1:
			// Pre-increment then wrap: an index of 6 becomes 7 % 7 = 0, returning the label to the
			// first colour. Codes other than 1 to 4 match no case and change nothing.
			colorIndexes[0] = (++colorIndexes[0]) % 7;
			firstBtn.setTextColor(Color.parseColor(colors[colorIndexes[0]]));
			clickCounts.put("ck", 1);
			break;

		case 2:
			colorIndexes[1] = (++colorIndexes[1]) % 7;
			newBtn.setTextColor(Color.parseColor(colors[colorIndexes[1]]));
			clickCounts.put("news", 2);
			break;
		case 3:
			colorIndexes[2] = (++colorIndexes[2]) % 7;
			smBtn.setTextColor(Color.parseColor(colors[colorIndexes[2]]));
			clickCounts.put("game", 3);
			break;
		case 4:
			colorIndexes[3] = (++colorIndexes[3]) % 7;
			smBtn2.setTextColor(Color.parseColor(colors[colorIndexes[3]]));
			clickCounts.put("sm2", 4);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event acts. A held back key (repeat count above 0) is consumed by
		// the final return true without finishing again, and every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			PreferenceHelper.getInstance()
					.putBoolean(AppConfig.getInstance().MAIN_FIRST, true);
			colorIndexes = new int[4];
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * 调整四个按钮的间距
	 */
	private void adjustButtonMargins() {
		// The model index selects which device entry getMarginEdge and getScreenWidth read, giving
		// the edge margin c and the width d that are passed to the margin formulas.
		int i = DeviceConfig.findDeviceModelIndex(this);
		double c = DeviceConfig.getMarginEdge(this, i);
		double d = DeviceConfig.getScreenWidth(this, i);

		if (!PelreRexApplication.getInstance().isFloatWindowRunning()) {
			new PreferenceStore(this).getValue("pelrerex").equals("0");
		}

		// Twice the pixel width of the decoded arrows drawable. Each formula subtracts half of it,
		// so every label is shifted left by one arrow width.
		int actualMaginLeftOrRight = BitmapFactory
				.decodeResource(getResources(), R.drawable.arrows_vertical)
				.getWidth() * 2;

		Log.e("tag", "actualMaginLeftOrRight------" + actualMaginLeftOrRight);

		RelativeLayout.LayoutParams layoutParams = (LayoutParams) firstBtn
				.getLayoutParams();
		// The second entry of getScreenSize() is the scale base. Each margin is a device measure
		// times a / pelrerexWidth, so pelrerexWidth must be non-zero.
		layoutParams.leftMargin = (int) calcFirstMargin(c, actualMaginLeftOrRight,
				d, DisplayUtils.getInstance().getScreenSize()[1]);
		firstBtn.setLayoutParams(layoutParams);

		// 计算头条
		LayoutParams layoutParams1 = (LayoutParams) newBtn.getLayoutParams();
		layoutParams1.leftMargin = (int) calcSecondMargin(c,
				actualMaginLeftOrRight, d, DisplayUtils.getInstance().getScreenSize()[1]);
		newBtn.setLayoutParams(layoutParams1);

		// 计算游戏
		LayoutParams layoutParams2 = (LayoutParams) smBtn.getLayoutParams();
		layoutParams2.leftMargin = (int) calcThirdMargin(c, actualMaginLeftOrRight,
				d, DisplayUtils.getInstance().getScreenSize()[1]);
		smBtn.setLayoutParams(layoutParams2);

		LayoutParams layoutParams3 = (LayoutParams) smBtn2.getLayoutParams();
		layoutParams3.leftMargin = (int) calcFourthMargin(c, actualMaginLeftOrRight,
				d, DisplayUtils.getInstance().getScreenSize()[1]);
		smBtn2.setLayoutParams(layoutParams3);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		colorIndexes = new int[4];

	}

	@Override
	public void onValue(int code) {
		// Forwards the key code unchanged, so only codes 1 to 4 have a visible effect.
		changeColor(code);
		clickCounts.size();
	}

	/**
	 * 第一个按钮的左边距
	 */
	public double calcFirstMargin(double brickMarginWidth, double offset,
			double pelrerexWidth, double a) {
		// With a=1080, pelrerexWidth=100, brick=10, offset=40: 10.8 * 10 - 20 = 88.
		return (a / pelrerexWidth) * brickMarginWidth - offset / 2;
	}

	/**
	 * 第二个按钮的左边距
	 */
	public double calcSecondMargin(double brickMarginWidth, double offset,
			double pelrerexWidth, double a) {
		// One third of the span from the first position (brick * s) to the fourth ((pelrerexWidth -
		// brick) * s), where s = a / pelrerexWidth. Same numbers: (972 - 108) / 3 + 108 - 20 = 376.
		return ((pelrerexWidth - brickMarginWidth) * (a / pelrerexWidth) - brickMarginWidth / pelrerexWidth * a) / 3
				+ brickMarginWidth / pelrerexWidth * a - offset / 2;
	}

	/**
	 * 第三个按钮的左边距
	 */
	public double calcThirdMargin(double brickMarginWidth, double offset,
			double pelrerexWidth, double a) {
		// Two thirds of the same span, measured from the first position. Same numbers: (972 - 108)
		// / 3 * 2 + 108 - 20 = 664.
		return ((pelrerexWidth - brickMarginWidth) * (a / pelrerexWidth) - brickMarginWidth / pelrerexWidth * a) / 3 * 2
				+ brickMarginWidth / pelrerexWidth * a - offset / 2;
	}

	/**
	 * 第四个按钮的左边距
	 */
	public double calcFourthMargin(double brickMarginWidth, double offset,
			double pelrerexWidth, double a) {
		// The last label sits at the right edge margin, mirroring the first. Same numbers: (100 -
		// 10) * 10.8 - 20 = 952.
		return (pelrerexWidth - brickMarginWidth) * (a / pelrerexWidth) - offset / 2;
	}

	/**
	 * 判断是否支持悬浮窗 1为支持，0为不支持
	 * 
	 * @param context
	 * @return
	 */
	public int detectRomType(Context context) {
		// Returns 1 as soon as any line contains any entry of the floatwindow_setting array. It
		// returns 0 when the whole file is read without a match, and 2 when the file is absent or
		// reading throws.
		int model = 0;
		String[] array = context.getResources().getStringArray(
				R.array.floatwindow_setting);
		try {
			File file = new File("/system/build.prop");
			if (file.isFile() && file.exists()) {
				// The file is decoded as GBK, and each line is printed to standard output before
				// it is matched.
				InputStreamReader inputReader = new InputStreamReader(
						new FileInputStream(file), "GBK");
				BufferedReader bufReader = new BufferedReader(inputReader);
				String line = "";
				while ((line = bufReader.readLine()) != null) {
					System.out.println(line);
					for (int i = 0; i < array.length; i++) {
						if (line.contains(array[i])) {
							model = i + 1;
							return 1;
						}
					}
				}
				inputReader.close();
				return model;
			} else {
				System.out.println("找不到指定的文件");
			}
		} catch (Exception e) {
			System.out.println("读取文件内容出错");
			e.printStackTrace();
		}
		return 2;
	}
}
