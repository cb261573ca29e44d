/*
 * Shows a guide of one, two or three illustrated steps, chosen by two integer intent extras.
 * onCreate binds the views, then reads "system_version" and "soure" (both default to -1). It gives
 * the same pair to FlowWindowSettingClickListener for the setting button, then switches on source
 * to one of three per-source methods. Each per-source method switches on version and calls one of
 * three fill helpers with drawable ids and description strings. Any source or version that no case
 * matches leaves every step view exactly as the layout inflated it.
 */
package com.net.mokeyandroid.main;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.mokeyandroid.R;

/**
 * The view fields are bound once in onCreate and are written only by the fill helpers, so they
 * must be bound before any guide method runs.
 */
public class FlowWindowSettingActivity extends Activity {
	/**
	 * The three text and icon pairs are step slots: showStepOne fills the first, showStepOneAndTwo
	 * the first two, and showAllSteps all three.
	 */
	TextView stepOneText, stepTwoText, stepThreeText;
	ImageView stepOneIcon, stepTwoIcon, stepThreeIcon;
	Button settingButton;
	/**
	 * Only the second and third containers have their visibility changed in this class; the first
	 * keeps whatever state the layout gives it.
	 */
	RelativeLayout stepOneLayout, stepTwoLayout, stepThreeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before the findViewById calls below, since they search the
		// inflated hierarchy and would find nothing without it.
		setContentView(R.layout.activity_flowwindow_setting_show);

		settingButton = (Button) findViewById(R.id.btn_setting);

		stepOneLayout = (RelativeLayout) findViewById(R.id.rl_step_one);
		stepTwoLayout = (RelativeLayout) findViewById(R.id.rl_step_two);
		stepThreeLayout = (RelativeLayout) findViewById(R.id.rl_step_three);
		stepOneText = (TextView) findViewById(R.id.tv_step_one);
		stepOneIcon = (ImageView) findViewById(R.id.iv_step_one);
		stepTwoText = (TextView) findViewById(R.id.tv_step_two);
		stepTwoIcon = (ImageView) findViewById(R.id.iv_step_two);
		stepThreeText = (TextView) findViewById(R.id.tv_step_three);
		stepThreeIcon = (ImageView) findViewById(R.id.iv_step_three);

		// A missing extra becomes -1, which no case in any switch matches, so the guide stays
		// unfilled; the listener still receives that -1.
		int version = getIntent().getIntExtra("system_version", -1);
		// The key is read as "soure" exactly, so a caller using any other key gets -1 here and no
		// guide is shown.
		int source = getIntent().getIntExtra("soure", -1);

		// The listener gets the same source and version that select the guide below, so the button
		// action and the shown steps follow one pair.
		settingButton.setOnClickListener(new FlowWindowSettingClickListener(
				FlowWindowSettingActivity.this, source, version));

		// pick the guide set for the requesting source, then the device version
		switch (source) {
		case 1:

			showGuideForSourceOne(version);
			break;

		case 2:

			showGuideForSourceTwo(version);
			break;

		case 3:

			showGuideForSourceThree(version);
			break;
		// Any source other than 1, 2 or 3, including the -1 default, fills no step.
		default:
			break;
		}

	}

	/**
	 * Unlike the multi-step helpers, this one adds no init_step_one prefix: the text is just the
	 * description followed by as_figure. It leaves the second and third step containers'
	 * visibility untouched.
	 */
	private void showStepOne(int imageID, String textDescript) {
		stepOneIcon.setImageResource(imageID);
		stepOneText.setText(textDescript + getResources().getString(R.string.as_figure));
	}

	/**
	 * Each step text is built as step prefix + description + as_figure, so a description may be a
	 * generic string such as init_guide1 and still reads as a numbered step. Only the second
	 * container is made visible; the third keeps its inflated state.
	 */
	private void showStepOneAndTwo(int stepOneImgID, int stepTwoImgID,
			String stepOneTextDes, String stepTwoTextDes) {
		stepOneText.setText(getResources().getString(R.string.init_step_one)
				+ stepOneTextDes + getResources().getString(R.string.as_figure));
		stepOneIcon.setImageResource(stepOneImgID);
		stepTwoText.setText(getResources().getString(R.string.init_step_two)
				+ stepTwoTextDes + getResources().getString(R.string.as_figure));
		stepTwoIcon.setImageResource(stepTwoImgID);
		stepTwoLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds all three texts the same way (prefix, description, as_figure) and sets both the
	 * second and third containers VISIBLE. For example, source 2 with version 32 lands here with
	 * the m16 images and init_step_three_m16 as the third description.
	 */
	private void showAllSteps(int stepOneImgID, int stepTwoImgID,
			int stepThreeImgID, String stepOneTextDes, String stepTwoTextDes,
			String stepThreeTextDes) {
		stepOneText.setText(getResources().getString(R.string.init_step_one)
				+ stepOneTextDes + getResources().getString(R.string.as_figure));
		stepOneIcon.setImageResource(stepOneImgID);
		stepTwoText.setText(getResources().getString(R.string.init_step_two)
				+ stepTwoTextDes + getResources().getString(R.string.as_figure));
		stepTwoIcon.setImageResource(stepTwoImgID);
		stepThreeText.setText(getResources().getString(R.string.init_step_three)
				+ stepThreeTextDes + getResources().getString(R.string.as_figure));
		stepThreeIcon.setImageResource(stepThreeImgID);

		stepTwoLayout.setVisibility(View.VISIBLE);
		stepThreeLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Version table for source 1. Every version from 1 to 13 is mapped and any other does nothing.
	 * Several versions share one branch, for example 3 and 6 both give the miui image with
	 * init_guide1.
	 */
	private void showGuideForSourceOne(int version) {
		Log.e("tag", "--->>>>>" + version);
		switch (version) {
		case 1:
			showStepOne(R.drawable.miuiv4v5, getResources().getString(R.string.init_miuiv4v5guide1));
		case 2:
			showStepOne(R.drawable.miuiv4v5, getResources().getString(R.string.init_miuiv4v5guide1));
			break;
		case 3:
		case 6:
			showStepOne(R.drawable.miui,
					getResources().getString(R.string.init_guide1));
			break;
		case 4:
			showStepOne(R.drawable.huawei_emui,
					getResources().getString(R.string.init_guide1));
			break;
		case 5:
		case 8:
			showStepOne(R.drawable.huawei_emui,
					getResources().getString(R.string.init_guide1));
			break;
		case 7:
		case 9:
			showStepOne(R.drawable.huawei_emui,
					getResources().getString(R.string.init_guide1));
			break;
		// For this source, versions 10 to 12 are the only ones shown as two steps; every other
		// mapped version uses the single-step helper.
		case 10:
			showStepOneAndTwo(R.drawable.m12_xuan_1, R.drawable.m12_xuan_2,
					getResources().getString(R.string.init_step_one_m12),
					getResources().getString(R.string.init_step_two_m12));
			break;
		case 11:
		case 12:
			showStepOneAndTwo(R.drawable.m25_xuan_1, R.drawable.m25_xuan_2,
					getResources().getString(R.string.init_step_one_m25),
					getResources().getString(R.string.init_step_two_m25));
			break;

		case 13:
			showStepOne(R.drawable.oppo_float,
					getResources().getString(R.string.init_guide1));
			break;
		default:
			break;
		}

	}

	/**
	 * Version table for source 2, the largest one. Versions 1–25 and 57–59 get one step, 26–31 and
	 * 100 get two, and 32–56 get three. Any value outside these, such as 60 or -1, fills nothing.
	 */
	private void showGuideForSourceTwo(int version) {
		switch (version) {
		case 1:
		case 6:
		case 9:
		case 11:
			showStepOne(R.drawable.m04_m52_m68_zi,
					getResources().getString(R.string.init_guide1));
			break;

		case 2:
			showStepOne(R.drawable.m07_zi,
					getResources().getString(R.string.init_guide1));
			break;
		case 3:
		case 5:
		case 24:
			showStepOne(R.drawable.m17_m110_m66_m102_m51_zi,
					getResources().getString(R.string.init_guide1));
			break;
		case 4:
		case 7:
			showStepOne(R.drawable.m40_m83_zi,
					getResources().getString(R.string.init_guide1));
			break;
		case 8:
		case 18:
			showStepOne(R.drawable.m05_m06_zi,
					getResources().getString(R.string.init_guide1));
			break;
		case 10:
			showStepOne(R.drawable.m65_zi,
					getResources().getString(R.string.init_guide1));
			break;
		case 12:
			showStepOne(R.drawable.m85_zi,
					getResources().getString(R.string.init_guide1));
			break;
		case 13:
		case 15:
			showStepOne(R.drawable.m86_zi,
					getResources().getString(R.string.init_guide1));
			break;
		case 14:
			showStepOne(R.drawable.m103_zi,
					getResources().getString(R.string.init_guide2));
			break;
		case 16:
			showStepOne(R.drawable.m92_zi,
					getResources().getString(R.string.init_guide1));
			break;
		case 17:
			showStepOne(R.drawable.m93_zi,
					getResources().getString(R.string.init_guide1));
			break;
		case 19:
			showStepOne(R.drawable.yijia1_1_zi, getResources().getString(R.string.init_guide2));
			break;
		case 20:
			showStepOne(R.drawable.yijia1_2_zi, getResources().getString(R.string.init_guide2));
			break;
		case 21:
			showStepOne(R.drawable.m65_zi,
					getResources().getString(R.string.init_guide2));
			break;
		case 22:
		case 23:
			showStepOne(R.drawable.m17_m110_m66_m102_m51_zi,
					getResources().getString(R.string.init_guide1));
			break;
		case 25:
		case 57:
		case 58:
			showStepOne(R.drawable.m12_zi,
					getResources().getString(R.string.init_guide1));
			break;
		// For two-step branches the second description is often a generic guide string. For
		// example, version 26 sets step two's text to init_step_two + init_guide2 + as_figure.
		case 26:
			showStepOneAndTwo(R.drawable.m03_zi_1, R.drawable.m03_zi_2,
					getResources().getString(R.string.init_step_one_m03),
					getResources().getString(R.string.init_guide2));
			break;
		case 27:
			showStepOneAndTwo(R.drawable.m09_zi_1, R.drawable.m09_zi_2,
					getResources().getString(R.string.init_step_one_m09_m65),
					getResources().getString(R.string.init_guide1));
			break;
		case 28:
		case 29:
		case 30:
			showStepOneAndTwo(R.drawable.m94_m108_zi_1,
					R.drawable.m94_m108_zi_2,
					getResources().getString(R.string.init_step_one_m12_m25_m94_m108),
					getResources().getString(R.string.init_guide1));
			break;
		case 31:
			showStepOneAndTwo(R.drawable.m105_zi_1, R.drawable.m105_zi_2,
					getResources().getString(R.string.init_step_one_m105),
					getResources().getString(R.string.init_guide1));
			break;
		// From here to version 56 every branch shows three steps. Some branches reuse one image
		// set and description set for several versions, such as 34–37 and 40, 41, 42 and 44.
		case 32:
			showAllSteps(R.drawable.m16_m37_zi_1, R.drawable.m16_m37_zi_2,
					R.drawable.m16_zi_3,
					getResources().getString(R.string.init_step_one_m16_bai),
					getResources().getString(R.string.init_step_two_m16),
					getResources().getString(R.string.init_step_three_m16));
			break;
		case 33:
			showAllSteps(R.drawable.m26_zi_bai_1, R.drawable.m26_zi_2,
					R.drawable.m26_zi_3,
					getResources().getString(R.string.init_step_one_m26_bai),
					getResources().getString(R.string.init_step_two_m26),
					getResources().getString(R.string.init_guide2));
			break;
		case 34:
		case 35:
		case 36:
		case 37:
			showAllSteps(R.drawable.m29_m31_m32_m33_zi_1,
					R.drawable.m29_m31_m32_m33_zi_2,
					R.drawable.m29_m31_m32_m33_zi_3,
					getResources().getString(R.string.init_step_one_m31),
					getResources().getString(R.string.init_step_two_m31),
					getResources().getString(R.string.init_step_three_m31));
			break;
		case 38:
		case 55:
			showAllSteps(R.drawable.m36_zi_1, R.drawable.m36_zi_2,
					R.drawable.m36_zi_3,
					getResources().getString(R.string.init_step_one_m16_bai),
					getResources().getString(R.string.init_step_two_m36),
					getResources().getString(R.string.init_guide2));
			break;
		case 39:
		case 50:
			showAllSteps(R.drawable.m39_m96_zi_1, R.drawable.m39_m96_zi_2,
					R.drawable.m39_m96_zi_3,
					getResources().getString(R.string.init_step_one_m39_m96),
					getResources().getString(R.string.init_step_two_m39_m96),
					getResources().getString(R.string.init_guide1));
			break;
		case 40:
		case 41:
		case 42:
		case 44:
			showAllSteps(R.drawable.m41_m42_m46_m56_zi_1,
					R.drawable.m41_m42_m46_m56_zi_2,
					R.drawable.m41_m42_m46_m56_zi_3,
					getResources().getString(R.string.init_step_one_m39),
					getResources().getString(R.string.init_step_two_m39),
					getResources().getString(R.string.init_step_three_m41));
			break;
		case 43:
			showAllSteps(R.drawable.m54_m71_zi_1, R.drawable.m54_m71_zi_2,
					R.drawable.m54_m71_zi_3,
					getResources().getString(R.string.init_step_one_m54),
					getResources().getString(R.string.init_step_two_m54),
					getResources().getString(R.string.init_guide1));
			break;
		case 45:
		case 52:
			showAllSteps(R.drawable.m62_m112_zi_1, R.drawable.m62_m112_zi_2,
					R.drawable.m62_m112_zi_3,
					getResources().getString(R.string.init_step_one_m112),
					getResources().getString(R.string.init_step_two_m112),
					getResources().getString(R.string.init_guide2));
			break;
		case 46:
			showAllSteps(R.drawable.m72_zi_1, R.drawable.m72_zi_2,
					R.drawable.m72_zi_3,
					getResources().getString(R.string.init_step_one_m54),
					getResources().getString(R.string.init_step_two_m54),
					getResources().getString(R.string.init_guide1));
			break;
		case 47:
			showAllSteps(R.drawable.m76_zi_1, R.drawable.m76_zi_2,
					R.drawable.m76_zi_3,
					getResources().getString(R.string.init_step_one_m54),
					getResources().getString(R.string.init_step_two_m54),
					getResources().getString(R.string.init_step_three_m76));
			break;
		case 48:
		case 56:
			showAllSteps(R.drawable.m87_zi_1, R.drawable.m87_zi_2,
					R.drawable.m87_zi_3,
					getResources().getString(R.string.init_step_one_m87),
					getResources().getString(R.string.init_step_two_m16),
					getResources().getString(R.string.init_guide1));
			break;
		case 49:
			showAllSteps(R.drawable.m75_m91_m95_zi_1,
					R.drawable.m75_m91_m95_zi_2,
					R.drawable.m75_m91_m95_zi_3,
					getResources().getString(R.string.init_step_one_m95),
					getResources().getString(R.string.init_step_two_m95),
					getResources().getString(R.string.init_step_three_m95));
			break;
		case 51:
			showAllSteps(R.drawable.m104_zi_1, R.drawable.m104_zi_2,
					R.drawable.m104_zi_3,
					getResources().getString(R.string.init_step_one_m104),
					getResources().getString(R.string.init_step_two_m104),
					getResources().getString(R.string.init_guide1));
			break;
		case 53:
			showAllSteps(R.drawable.m01_zi_1, R.drawable.m01_zi_2, R.drawable.m01_zi_3,
					getResources().getString(R.string.init_step_one_m01),
					getResources().getString(R.string.init_step_two_m31),
					getResources().getString(R.string.init_step_three_m31));
			break;
		case 54:
			showAllSteps(R.drawable.m13_zi_1, R.drawable.m13_zi_2, R.drawable.m13_zi_3,
					getResources().getString(R.string.init_step_one_m13),
					getResources().getString(R.string.init_step_two_m13),
					getResources().getString(R.string.init_guide1));
			break;
		case 59:
		    showStepOne(R.drawable.oppo_3_0_0_zi, getResources().getString(R.string.init_guide1));
		    break;
        // Version 100 sits apart from the contiguous 1–59 range and is matched only by this
        // explicit case, which gives a two-step guide.
        case 100:
            showStepOneAndTwo(R.drawable.m22_zi_1, R.drawable.m22_zi_2,
                    getResources().getString(R.string.init_step_one_m22), getResources().getString(R.string.init_guide1));
            break;
		default:
			break;
		}

	}

	/**
	 * Version table for source 3. Versions 1–10 get one step, 11–15 get two and 16–21 get three;
	 * any other value fills nothing. Only this table and source 2's use init_guide3 in places, for
	 * example versions 3, 8 and 18 here.
	 */
	private void showGuideForSourceThree(int version) {
		switch (version) {
		case 1:
			showStepOne(R.drawable.m07_m08_bai,
					getResources().getString(R.string.init_guide1));
			break;
		case 2:
		case 4:
		case 10:
			showStepOne(R.drawable.m17_m110_m66_m102_m51_bai,
					getResources().getString(R.string.init_guide2));
			break;
		case 3:
		case 8:
			showStepOne(R.drawable.m71_m72_bai,
					getResources().getString(R.string.init_guide3));
			break;
		case 5:
			showStepOne(R.drawable.m68_bai,
					getResources().getString(R.string.init_guide2));
			break;
		case 6:
			showStepOne(R.drawable.m104_bai,
					getResources().getString(R.string.init_guide2));
			break;
		case 7:
			showStepOne(R.drawable.m54_bai,
					getResources().getString(R.string.init_guide1));
			break;
		case 9:
			showStepOne(R.drawable.m65_bai,
					getResources().getString(R.string.init_guide2));
			break;
		case 11:
		case 12:
			showStepOneAndTwo(R.drawable.m03_m04_m52_bai_1,
					R.drawable.m03_m04_m52_bai_2,
					getResources().getString(R.string.init_step_one_m03_m04_m52_m53_bai),
					getResources().getString(R.string.init_guide1));
			break;
		case 13:
			showStepOneAndTwo(R.drawable.m53_bai_1, R.drawable.m53_bai_2,
					getResources().getString(R.string.init_step_one_m03_m04_m52_m53_bai),
					getResources().getString(R.string.init_guide1));
			break;
		case 14:
		case 15:
			showStepOneAndTwo(R.drawable.m62_m112_bai_1,
					R.drawable.m62_m112_bai_2,
					getResources().getString(R.string.init_step_one_m62_m112_bai),
					getResources().getString(R.string.init_guide2));
			break;
		case 16:
			showAllSteps(R.drawable.m09_bai_1, R.drawable.m09_bai_2,
					R.drawable.m09_bai_3,
					getResources().getString(R.string.init_step_one_m09_m65_bai),
					getResources().getString(R.string.init_step_two_m09_m65_bai),
					getResources().getString(R.string.init_guide1));
			break;
		// Version 17 reuses the m26_zi_bai_1 image and the init_step_one_m26_bai text that source
		// 2's version 33 uses for step one, with different images and text for steps two and
		// three.
		case 17:
			showAllSteps(R.drawable.m26_zi_bai_1, R.drawable.m26_bai_2,
					R.drawable.m26_bai_3,
					getResources().getString(R.string.init_step_one_m26_bai),
					getResources().getString(R.string.init_step_two_m26_bai),
					getResources().getString(R.string.init_guide2));
			break;
		case 18:
			showAllSteps(R.drawable.m16_bai_1, R.drawable.m16_bai_2,
					R.drawable.m16_bai_3,
					getResources().getString(R.string.init_step_one_m16_bai),
					getResources().getString(R.string.init_step_two_m16_bai),
					getResources().getString(R.string.init_guide3));
			break;
		case 19:
			showAllSteps(R.drawable.yijia_bai_2, R.drawable.yijia_bai_2, R.drawable.yijia1_2_zi,
					getResources().getString(R.string.init_step_one_yijia_bai),
					getResources().getString(R.string.init_step_two_yijia_bai),
					getResources().getString(R.string.init_guide2));
			break;
		case 20:
		case 21:
			showAllSteps(R.drawable.m113_bai_1, R.drawable.m113_bai_2,
					R.drawable.m113_bai_3,
					getResources().getString(R.string.init_step_one_m113_bai),
					getResources().getString(R.string.init_step_two_m113_bai),
					getResources().getString(R.string.init_guide1));
			break;
		default:
			break;
		}
	}
}
