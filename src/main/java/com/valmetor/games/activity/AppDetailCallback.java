/*
 * Handles the game detail response for GamesAppDetail. On success it closes the loading dialog.
 * When status is "Y" it parses appInfo into gameDetail and the activities into the shared event
 * list, attaches the four section fragments, and fills the header. It then updates the download
 * controls. Any parse failure is caught and printed, which can leave the header half filled. On
 * error it closes the dialog and shows a failure toast.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameAppDetailBean;
import com.valmetor.games.bean.Game_On_EventBean;
import com.net.mokeyandroid.R;

import java.text.DecimalFormat;
import java.util.Locale;

import org.json.JSONObject;

class AppDetailCallback implements ResponseCallback {
	final GamesAppDetail detail; AppDetailCallback(GamesAppDetail game_detailss_main) {
		 detail = game_detailss_main; } @Override
	public void onStart(String url) {
	}

	@Override
	public void onSuccess(String response) {
		Log.e("tag", "----appdetail>>>>>" + response);
		if (detail.loadingDialog.isShowing()) {
			detail.loadingDialog.dismiss();
		}
		try {
			JSONObject jsonObject = new JSONObject(response);

			String status = jsonObject.getString("status");
			// Any other status only dismisses the dialog, and the screen keeps what it showed
			// before.
			if (TextUtils.equals(status, "Y")) {
				JSONObject appInfo = jsonObject.getJSONObject("appInfo");
				detail.gameDetail = JSON.parseObject(appInfo.toString(),
						GameAppDetailBean.class);
				String activities = jsonObject.getString("activities");
				// gameEventList is static, so every GamesAppDetail instance sees the list stored
				// here.
				GamesAppDetail.gameEventList = JSON
						.parseArray(activities, Game_On_EventBean.class);
				// The isAdded checks keep a repeated success from adding the same fragment twice.
				if (!detail.detailFragment.isAdded()) {
					detail.fragmentManager
							.beginTransaction()
							.add(R.id.fl_details, detail.detailFragment,
									"Game_Details_Fragment").commit();
				}
				if (!detail.commentFragment.isAdded()) {
					detail.fragmentManager
							.beginTransaction()
							.add(R.id.fl_comment, detail.commentFragment,
									"Game_Comment_Fragment").commit();
				}
				if (!detail.packagesFragment.isAdded()) {
					detail.fragmentManager
							.beginTransaction()
							.add(R.id.fl_packages, detail.packagesFragment,
									"Game_Packages_Fragment").commit();
				}
				if (!detail.strategyFragment.isAdded()) {
					detail.fragmentManager
							.beginTransaction()
							.add(R.id.fl_strategy, detail.strategyFragment,
									"Game_Strategy_Fragment").commit();
				}
				// icon
				detail.imageLoader.displayImage(detail.gameDetail.getC_LOGOURL(),
						detail.appLogoView, detail.options);

				detail.appNameView.setText(detail.gameDetail
						.getC_NAME());
				detail.shareContent = appInfo.getString("C_SHARE_PATH");
				// GRADE 评分
				String grade = appInfo.getString("GRADE");
				// A missing grade can arrive as the text "null", which shows zero stars instead of
				// failing to parse.
				if (grade == null
						|| grade.equals("null")) {
					detail.gradeBar.setRating(0);
				} else {
					detail.gradeBar.setRating(Float.valueOf(grade));
					detail.gradeBar.setRating(Float.parseFloat(grade));

				}
				// C_SIZE is in bytes, and the two divisions give megabytes; for example 5242880
				// gives 5.0, shown as "5M".
				float size = Float.parseFloat(detail.gameDetail.getC_SIZE()) / 1024 / 1024;
				DecimalFormat df4 = new DecimalFormat("###");
				String uptime = detail.gameDetail.getNUMBEROFDOWNLOADS();
				// Counts of four or more digits are shown in units of 万 with two decimals.
				if (uptime.length() >= 4) {
					int partInt = Integer.valueOf(uptime) / 10000;
					int partDouble = Integer.valueOf(uptime) % 10000;
					DecimalFormat df5 = new DecimalFormat("######0.00");
					// 余数补足四位，保证小数位正确
					double d=Double.parseDouble(partInt+"."+String.format(Locale.US, "%04d", partDouble));
					uptime =df5.format(d)+"万";
				}
				if ((int) Float.parseFloat(df4.format(size)) == 0) {
					detail.appParamsView.setText(
							uptime + "下载" + " | "+"0"+df4.format(size)+"M" + " | "+detail.gameDetail.getCATNAME()
							);
				} else {
					detail.appParamsView.setText(
							uptime + "下载" + " | " + df4.format(size)+"M" + " | "+detail.gameDetail.getCATNAME()
							);
				}
				/* 游戏下载状态 */
				if (detail.downloadState == 2) {
					detail.setProgressStyle(2);
				} else if (detail.downloadState == 0) {
					detail.setProgressStyle(0);
				}
				detail.refreshDownloadState();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String errorMessage) {
		if (detail.loadingDialog.isShowing()) {
			detail.loadingDialog.dismiss();
		}
		ToastUtil.makeText(detail,
				detail.getResources().getString(R.string.common_content_fail),
				null, 3000).show();
	} }
