/*
 * Shows a full-screen guide overlay for one of four numbered steps, chosen by the integer extra
 * "key". It places an arrow image and a pulsing image at a horizontal offset computed for that
 * step, then runs a looping scale animation on the pulsing image. The step is kept in guideStep,
 * which drives both the layout switch and the preference written when the guide is dismissed.
 * Dismissal comes either from the first back press or from clear(). onCreate hands this activity
 * to the application's touch callback as an ItemCounter, so clear() and size() can also be called
 * from there.
 */
package com.net.mokeyandroid.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.main.callback.ItemCounter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import pelrerex.common.DisplayUtils;

public class GuideHelpActivity extends Activity implements ItemCounter {

	/**
	 * Arrow and pulsing images from the layout. Their parents must be RelativeLayouts, because
	 * layoutViews casts their layout params to RelativeLayout.LayoutParams.
	 */
	private ImageView arrowView, increaseView;
	/**
	 * Step number from the launching intent, expected to be 1 to 4. It is 0 when the extra is
	 * missing, and any value outside 1 to 4 leaves both views where the layout put them and
	 * records nothing.
	 */
	int guideStep;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guide_layout);
		// Gives the application's touch callback a reference to this activity, through which
		// size() and clear() can be called from outside.
		PelreRexApplication.getInstance().getTouchCallback().setGuideCallback(this);
		initViews();
	}

	@SuppressLint("NewApi")
	private void initViews() {
		// guideStep must be set before layoutViews runs, because the switch there reads it.
		guideStep = getIntent().getIntExtra("key", 0);
		arrowView = (ImageView) findViewById(R.id.first_jt);
		increaseView = (ImageView) findViewById(R.id.first_increase);
		layoutViews(arrowView, increaseView);
		startAnimation(arrowView, increaseView);
	}

	private void startAnimation(ImageView arrowView, ImageView increaseView) {
		final AnimatorSet animSet = new AnimatorSet();
		animSet.setInterpolator(new DecelerateInterpolator());

		ObjectAnimator scaleX = ObjectAnimator.ofFloat(increaseView, "scaleX",
				0, 1);
		scaleX.setDuration(800);
		// A repeat count of -1 is ValueAnimator.INFINITE and repeat mode 1 is RESTART, so each
		// animator loops from its start value every 800 ms without reversing.
		scaleX.setRepeatCount(-1);
		scaleX.setRepeatMode(1);

		ObjectAnimator scaleY = ObjectAnimator.ofFloat(increaseView, "scaleY",
				0, 1);
		scaleY.setDuration(800);
		scaleY.setRepeatCount(-1);
		scaleY.setRepeatMode(1);

		ObjectAnimator alpha = ObjectAnimator.ofFloat(increaseView, "Alpha", 1,
				0);
		alpha.setDuration(800);
		alpha.setRepeatCount(-1);
		alpha.setRepeatMode(1);

		// scaleX and scaleY start together so the image grows evenly on both axes; the alpha
		// animator is ordered after scaleX within the same set.
		animSet.play(scaleX).with(scaleY);
		animSet.play(alpha).after(scaleX);

		animSet.start();

	}

	/**
	 * 更新页面布局
	 */
	private void layoutViews(ImageView arrowView, ImageView increaseView) {
		// DeviceConfig supplies margin and screenWidth for the detected device index; the
		// calcMargin methods rescale both by screenSize / screenWidth.
		int deviceType = DeviceConfig.findDeviceModelIndex(this);
		double margin = DeviceConfig.getMarginEdge(this, deviceType);
		double screenWidth = DeviceConfig.getScreenWidth(this, deviceType);
		// Both drawables are decoded only to read their pixel widths, which are used to centre
		// each view on its computed point.
		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.dot_up);
		int bitmapWidth = bm.getWidth();
		Bitmap b = BitmapFactory.decodeResource(getResources(),
				R.drawable.dot_increase);
		int bitmapWidth1 = b.getWidth();

		// Each case applies one calcMargin variant to both views and differs only in the bitmap
		// width subtracted, so the arrow and the pulsing image share one centre.
		switch (guideStep) {
		case 1:
			RelativeLayout.LayoutParams first_btnLayoutParams = (RelativeLayout.LayoutParams) arrowView
					.getLayoutParams();
			// Index 1 of the DisplayUtils screen size array is the screenSize argument in every
			// case.
			first_btnLayoutParams.leftMargin = (int) calcMargin1(margin,bitmapWidth,screenWidth,DisplayUtils.getInstance().getScreenSize()[1]);
			Log.e("TAG", "first_btnLayoutParams:"
					+ first_btnLayoutParams.leftMargin);
			arrowView.setLayoutParams(first_btnLayoutParams);

			RelativeLayout.LayoutParams increaseLayoutParams = (RelativeLayout.LayoutParams) increaseView
					.getLayoutParams();
			increaseLayoutParams.leftMargin = (int) calcMargin1(margin,bitmapWidth1,screenWidth,DisplayUtils.getInstance().getScreenSize()[1]);
			increaseView.setLayoutParams(increaseLayoutParams);
			break;
		case 2:
			RelativeLayout.LayoutParams two_btnLayoutParams = (RelativeLayout.LayoutParams) arrowView
					.getLayoutParams();
			two_btnLayoutParams.leftMargin = (int) calcMargin2(margin,bitmapWidth,screenWidth,DisplayUtils.getInstance().getScreenSize()[1]);
			arrowView.setLayoutParams(two_btnLayoutParams);

			RelativeLayout.LayoutParams two_increaseLayoutParams = (RelativeLayout.LayoutParams) increaseView
					.getLayoutParams();
			two_increaseLayoutParams.leftMargin = (int) calcMargin2(margin,bitmapWidth1,screenWidth,DisplayUtils.getInstance().getScreenSize()[1]);
			Log.e("TAG", "twoMargin:" + two_btnLayoutParams.leftMargin);
			increaseView.setLayoutParams(two_increaseLayoutParams);
			break;
		case 3:
			RelativeLayout.LayoutParams three_btnLayoutParams = (RelativeLayout.LayoutParams) arrowView
					.getLayoutParams();
			three_btnLayoutParams.leftMargin = (int) calcMargin3(margin,bitmapWidth,screenWidth,DisplayUtils.getInstance().getScreenSize()[1]);
			arrowView.setLayoutParams(three_btnLayoutParams);

			RelativeLayout.LayoutParams three_increaseLayoutParams = (RelativeLayout.LayoutParams) increaseView
					.getLayoutParams();
			three_increaseLayoutParams.leftMargin = (int) calcMargin3(margin,bitmapWidth1,screenWidth,DisplayUtils.getInstance().getScreenSize()[1]);
			increaseView.setLayoutParams(three_increaseLayoutParams);
			break;
		case 4:
			RelativeLayout.LayoutParams four_btnLayoutParams = (RelativeLayout.LayoutParams) this.arrowView
					.getLayoutParams();
			four_btnLayoutParams.leftMargin = (int) calcMargin4(margin,bitmapWidth,screenWidth,DisplayUtils.getInstance().getScreenSize()[1]);
			arrowView.setLayoutParams(four_btnLayoutParams);

			RelativeLayout.LayoutParams four_increaseLayoutParams = (RelativeLayout.LayoutParams) increaseView
					.getLayoutParams();
			four_increaseLayoutParams.leftMargin = (int) calcMargin4(margin,bitmapWidth1,screenWidth,DisplayUtils.getInstance().getScreenSize()[1]);
			increaseView.setLayoutParams(four_increaseLayoutParams);

			break;
		}

	}
/**
 * 
 * @param margin 左右边距
 * @param bitmapWidth 图片宽度
 * @param screenWidth 屏幕宽度
 * @param screenSize 容器宽度
 */
	public double calcMargin1(double margin, double bitmapWidth,double screenWidth , double screenSize){
		// Step 1 targets the left margin itself. Example: margin 40, screenWidth 400, screenSize
		// 800 and bitmapWidth 20 give 2 * 40 - 10 = 70.
		return (screenSize/screenWidth)*margin -  (bitmapWidth/2);
	}
	public double calcMargin2(double margin, double bitmapWidth,double screenWidth , double screenSize){
		// Step 2 targets one third of the span between the two margins. With the same inputs: 2 *
		// (40 + 320 / 3) - 10 ≈ 283.3.
		return (screenSize/screenWidth)*(margin+(screenWidth-2*margin)/3) - (bitmapWidth/2);
	}
	public double calcMargin3(double margin, double bitmapWidth,double screenWidth , double screenSize){
		// Step 3 targets two thirds of the span. With the same inputs: 2 * (40 + 640 / 3) - 10 ≈
		// 496.7.
		double d = (screenSize/screenWidth);
		double e = (screenWidth-2*margin)*2;
		double f = e/3;
		double g = margin+f;
		double h = d*g;
		return  h - (1*bitmapWidth/2);
	}
	public double calcMargin4(double margin, double bitmapWidth,double screenWidth , double screenSize){
		// Step 4 targets the right margin: 2 * (400 - 40) - 10 = 710 for the same inputs. The int
		// casts in layoutViews truncate every result toward zero.
		return  (screenSize/screenWidth)*(screenWidth-margin) - (1*bitmapWidth/2);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the initial press is handled here; auto-repeat events from a held key fall through
		// to the default handling. Returning true consumes the press once the step is recorded.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			recordGuideStep();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * 读取 /system/build.prop，含有 floatwindow_setting 中任一标记时返回1，
	 * 读完未匹配返回0，文件不存在或读取出错返回2
	 * 
	 * @param context
	 * @return
	 */
	public int detectRom(Context context) {
		String[] array = context.getResources().getStringArray(
				R.array.floatwindow_setting);
		try {
			File f = new File("/system/build.prop");
			if (f != null && f.isFile() && f.exists()) {
				// The file is decoded as GBK. Every line is echoed to standard output and then
				// tested against each flag in turn, so the scan stops at the first line holding
				// any flag.
				InputStreamReader isr = new InputStreamReader(
						new FileInputStream(f), "GBK");
				BufferedReader br = new BufferedReader(isr);
				String line = "";
				while ((line = br.readLine()) != null) {
					System.out.println(line);
					for (int i = 0; i < array.length; i++) {
						String flag = array[i];
						if (line.contains(flag)) {
							return 1;
						}
					}
				}
				isr.close();
				return 0;
			} else {
				System.out.println("找不到指定的文件");
			}
		} catch (Exception e) {
			System.out.println("读取文件内容出错");
			e.printStackTrace();
		}
		return 2;
	}

	@Override
	public void clear() {
		// Writes the same step preference as a back press, so both ways of dismissing the guide
		// leave the same stored state.
		finish();
		recordGuideStep();
	}

	@Override
	public int size() {
		// Reports the current guide step to the ItemCounter caller, not a count of items.
		return guideStep;
	}

	private void recordGuideStep() {
		// Stores a fixed value under a step-specific key such as "guideHelp2"; steps outside 1 to
		// 4 store nothing.
		switch (guideStep) {
		case 1:
			PreferenceHelper.getInstance().putInt("guideHelp1", 11);
			break;
		case 2:
			PreferenceHelper.getInstance().putInt("guideHelp2", 21);
			break;
		case 3:
			PreferenceHelper.getInstance().putInt("guideHelp3", 31);
			break;
		case 4:
			PreferenceHelper.getInstance().putInt("guideHelp4", 41);
			break;
		}
	}
	
	
}
