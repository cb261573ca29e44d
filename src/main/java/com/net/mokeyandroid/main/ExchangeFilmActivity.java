/*
 * Runs a UnionPay payment in three steps. A worker thread fetches a transaction number from a
 * fixed server URL, the handler passes it to UPPayAssistEx on the main thread, and the payment
 * control's reply comes back in onActivityResult. The activity is its own Runnable and
 * Handler.Callback, so run() and handleMessage() share only the Message that carries the number.
 * progressDialog must be assigned before a message arrives, because handleMessage calls isShowing
 * on it.
 */
package com.net.mokeyandroid.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.pay.SignVerifier;
import com.unionpay.UPPayAssistEx;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class ExchangeFilmActivity extends Activity implements Handler.Callback, View.OnClickListener, Runnable {
	/**
	 * Mode value passed unchanged to UPPayAssistEx.startPay with each transaction number.
	 */
	private final String payMode = "01";
	private final String serverUrl = "http://101.231.204.84:8091/sim/getacptn";

	ProgressDialog progressDialog = null;
	private Handler handler = null;
	
	private Button payButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_film_layout);

		// Created on the main thread with this activity as its callback, so messages sent from
		// run() are handled on the main thread.
		handler = new Handler(this);
		payButton = (Button) this.findViewById(R.id.exchange_button_pay);
		payButton.setOnClickListener(payClickListener);
	}
	
	/**
	 * Field initializers run before onCreate, so this listener already exists when the pay button
	 * is wired to it.
	 */
	private View.OnClickListener payClickListener = new ExchangeFilmFetchClickListener(this); 

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// A null or empty body, including the null left by a failed fetch, shows an alert; any
		// other text is used as the transaction number.
		if (msg.obj == null || ((String) msg.obj).length() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle( "" );
			builder.setMessage( "" );
			builder.setNegativeButton("", new ExchangeFilmCancelListener(this));
			builder.create().show();
		} else {
			startUnionPay(ExchangeFilmActivity.this, (String) msg.obj, payMode);
		}

		// Returning false lets the Handler go on to its own handleMessage, which does nothing by
		// default.
		return false;
	}

	private void startUnionPay(ExchangeFilmActivity ctx, String tn, String mode) {
		// The ctx parameter is not used: this activity is passed to startPay, with null for the
		// two middle arguments.
		UPPayAssistEx.startPay(ExchangeFilmActivity.this, null, null, tn, mode);
	}

	int checkPayStatus(Activity ctx, String tn, int times) {
		return 0;
	}

	/**
	 * @see android.app.Activity#onActivityResult(int, int,
	 *      android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without result data the method returns and no dialog appears.
		if (data == null) {
			return;
		}
		String msg = "";
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");

		if (str.equalsIgnoreCase("success")) {
			// On success, result_data is parsed as JSON and its data field is checked against its
			// sign field with SignVerifier. Any parse or verification exception is swallowed,
			// which leaves msg empty.
			if ( data.hasExtra("result_data") ) {
				String result = data.getExtras().getString("result_data");
				try {
					JSONObject resultJson = new JSONObject( result);
					String sign = resultJson.getString("sign");
					String dataOrg = resultJson.getString("data");
					boolean ret = SignVerifier.verify( dataOrg, sign, "");
					if (ret) {
						// 验证通过
						msg = "";
					} else {
						// 验证不通过
						msg = "";
					}
				} catch (Exception e) {
				}
			}
			else
				msg = "";
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}

		// A dialog is shown for every non-null result, and msg stays empty for any pay_result
		// other than the three values handled above.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle( "" );
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("", new ExchangeFilmDismissListener(this));
		builder.create().show();

	}

	@Override
	public void run() {
		// Blocking network I/O, so this must run on a worker thread. Any exception leaves tn null,
		// and the message is still sent so that the handler can report the failure.
		String tn = null;
		try {
			URL url = new URL( serverUrl);
			URLConnection ucon = url.openConnection();
			// Only the connect timeout is set, at 120000 ms or two minutes; no read timeout is
			// set.
			ucon.setConnectTimeout(120000);
			InputStream is = ucon.getInputStream();
			int i = -1;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while ((i = is.read()) != -1) {
				baos.write(i);
			}
			// The bytes are decoded with the platform's default charset.
			tn = baos.toString();
			is.close();
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		android.os.Message msg = handler.obtainMessage();
		msg.obj = tn;
		handler.sendMessage(msg);
	}
}
