package com.valmetor.event.activity;

import android.content.Context;

import com.example.ichujian.http.ApiUrls;
import com.valmetor.games.dialog.WebDialog;

/**
 * 用户协议对话框
 */
public class ShowUserProtocol extends WebDialog {

	public ShowUserProtocol(Context context) {
		super(context, ApiUrls.USER_AGREEMENT_URL);
	}
}
