package com.valmetor.games.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ResponseCallback;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import com.valmetor.games.bean.GameGiftDetailBean;

/**
 * 礼包详情框：按编号取礼包详情（ekGame/giftDetail.action → gift），未领取时“领取”调用
 * game/getGift.action（uid, gid）得到礼包码；领到后以礼包编号通知 ResponseListener.onSuccess。
 */
public class GiftDetailDialog extends Dialog implements View.OnClickListener {
	private final Context context;
	private final ResponseListener listener;
	private TextView nameView;
	private TextView contentView;
	private TextView methodView;
	private TextView codeView;
	private Button actionButton;
	private String giftId;
	private GameGiftDetailBean gift;

	public GiftDetailDialog(Context context, ResponseListener listener) {
		super(context, R.style.customerDialog);
		this.context = context;
		this.listener = listener;
		// 先建好视图，show 之前到达的详情也能显示
		setContentView(R.layout.games_gift_detail_dialog);
		nameView = (TextView) findViewById(R.id.games_gift_detail_name);
		contentView = (TextView) findViewById(R.id.games_gift_detail_content);
		methodView = (TextView) findViewById(R.id.games_gift_detail_method);
		codeView = (TextView) findViewById(R.id.games_gift_detail_code);
		actionButton = (Button) findViewById(R.id.games_gift_detail_button);
		actionButton.setOnClickListener(this);
		findViewById(R.id.games_gift_detail_close).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/** 取礼包详情并显示。 */
	public void fetchGift(String id) {
		giftId = id;
		gift = null;
		nameView.setText(R.string.games_gift_detail_loading);
		contentView.setText("");
		methodView.setText("");
		codeView.setText("");
		actionButton.setEnabled(false);
		listener.onRequestStart();
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("uid", new Valmetor_UserInfoDao(context).getuid());
		new SignedRequest(context, null, false).requestPost(
				"http://www.gameservice.example/AppService/ekGame/giftDetail.action", params, new ResponseCallback() {
					@Override
					public void onSuccess(String body) {
						showGift(body);
					}

					@Override
					public void onStart(String body) {
					}

					@Override
					public void onError(String body) {
						nameView.setText(R.string.common_network_error);
						listener.onFailure(body);
						listener.onFinish();
					}
				});
	}

	/** 礼包列表中点的那一项：同 fetchGift。 */
	public void setGameId(String id) {
		fetchGift(id);
	}

	private void showGift(String body) {
		try {
			JSONObject json = JSON.parseObject(body);
			if (!"Y".equals(json.getString("status")) || json.getJSONObject("gift") == null) {
				nameView.setText(R.string.games_gift_detail_none);
				listener.onFailure(json.getString("info"));
				return;
			}
			gift = json.getObject("gift", GameGiftDetailBean.class);
			nameView.setText(gift.NAME);
			contentView.setText(gift.DEPICT);
			methodView.setText(gift.METHOD);
			showState();
		} catch (RuntimeException e) {
			nameView.setText(R.string.games_gift_detail_none);
			listener.onFailure(e.getMessage());
		} finally {
			listener.onFinish();
		}
	}

	private void showState() {
		boolean got = "3".equals(gift.ACTION);
		codeView.setText(got && gift.CODE != null ? context.getString(R.string.games_gift_detail_code) + gift.CODE : "");
		actionButton.setText(got ? R.string.common_close : R.string.games_gift_detail_get);
		actionButton.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.games_gift_detail_button || gift == null || "3".equals(gift.ACTION)) {
			dismiss();
			return;
		}
		actionButton.setEnabled(false);
		RequestParams params = new RequestParams();
		params.put("uid", new Valmetor_UserInfoDao(context).getuid());
		params.put("gid", giftId);
		new SignedRequest(context, null, false).requestGet(
				"http://www.gameservice.example/AppService/game/getGift.action", params, new ResponseCallback() {
					@Override
					public void onSuccess(String body) {
						JSONObject json = null;
						try {
							json = JSON.parseObject(body);
						} catch (RuntimeException e) {
							// 非 JSON 的回复按失败处理
						}
						if (json == null) {
							actionButton.setEnabled(true);
							listener.onFailure(body);
							return;
						}
						String code = json.getString("code");
						if ("Y".equals(json.getString("status")) && code != null && code.length() > 0) {
							gift.ACTION = "3";
							gift.CODE = code;
							showState();
							listener.onSuccess(giftId);
						} else {
							actionButton.setEnabled(true);
							listener.onFailure(json.getString("info"));
						}
					}

					@Override
					public void onStart(String body) {
					}

					@Override
					public void onError(String body) {
						actionButton.setEnabled(true);
						listener.onFailure(body);
					}
				});
	}
}
