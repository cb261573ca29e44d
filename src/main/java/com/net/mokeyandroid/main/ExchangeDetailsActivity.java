/*
 * Collects a trade-in order on one screen and then starts payment through either UnionPay or
 * Alipay. The phone model and courier come from child activities, and the address and consignee
 * are typed in. Both pickers are launched for result and told apart by result code in
 * onActivityResult, which stores each chosen name and code in fields. The confirm button checks
 * connectivity first; submitExchange then validates the fields and branches on payType. The Alipay
 * path builds an unsigned order string with a fresh outTradeNo and posts it with the order
 * details, and startAlipayPayment appends a signature string to a fee-bearing order string that
 * PayRunnable sends on a worker thread.
 */
package com.net.mokeyandroid.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.activity.MainActivity;
import com.net.mokeyandroid.main.crypto.RsaSigner;
import com.net.mokeyandroid.main.pay.PaymentTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import pelrerex.common.SystemUtils;

public class ExchangeDetailsActivity extends Activity implements View.OnClickListener{
	private LinearLayout backLayout;
	private RelativeLayout phoneTypeLayout,expressTypeLayout,unionPayLayout,alipayLayout;
	private TextView phoneTypeText,expressTypeText;
	private Button ensureButton;
	private ImageView unionPayFlag,alipayFlag;
	/**
	 * Set only from the phone picker's result: phoneType is shown on screen and sent as the phone
	 * field, and phoneCode goes out as pCode.
	 */
	private String phoneType,phoneCode;
	/**
	 * Set from the courier picker's result; expressName is sent as express and expressCode as
	 * expressCode. submitExchange does not require them, so they can still be null when payment
	 * starts.
	 */
	private String expressName,expressCode;
	/**
	 * Request code used for both the phone and courier pickers; onActivityResult separates them by
	 * RESULT_PHONE (2) and RESULT_EXPRESS (3), and handles any other request code as a
	 * payment-control result.
	 */
	private final int REQUEST_PHONE = 1;
	private final int RESULT_PHONE = 2; 
	private final int RESULT_EXPRESS = 3;
	/**
	 * Selected payment method; it stays "pay" until a payment row is tapped, and submitExchange
	 * treats any value other than "alipay" or "unionpay" as no choice made.
	 */
	private String payType = "pay";
	/**
	 * Tracks which flag image is lit, so the icons are repainted only when the selection changes;
	 * tapping the row that is already chosen leaves the images as they are.
	 */
	private int payFlag = 0;  //0为未选   1为银联    2为支付宝
	//联系人信息
	private String address;// 地址
	private String consignee;// 联系人
	private String consigneePhone;// 联系人电话
	private EditText addressInput,consigneeInput,consigneePhoneInput;
	//是否选择了手机型号
	private boolean phoneSelected = false;
	/**
	 * Each of these flags is recomputed from its input on every submit, whereas phoneSelected is
	 * only ever set to true, once a non-empty phone model comes back from the picker.
	 */
	private boolean consigneeSelected = false,addressSelected = false,consigneePhoneSelected = false;
	//alipay
	/***
	 * 外部订单号
	 */
	private String outTradeNo;
	public final String emptyTitle="";
	public final String emptyMessage= "";
	String payInfo;
	private final int REQUEST_CODE = 1;
	Handler handler = new PayResultHandler(this);
	public final String emptyTag = "";

	com.example.ichujian.dialog.LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_details_layout);
		
		// initViews must run first, because bindClickListeners dereferences the views it looks up
		// and startAlipayPay uses the loading dialog created there.
		initViews();
		bindClickListeners();
	}
	
	/**
	 * Ends a successful payment by showing a toast for either payment type and then opening
	 * MainActivity; FLAG_ACTIVITY_CLEAR_TOP finishes the activities stacked above an existing
	 * MainActivity in the task, this screen included, instead of adding a new copy on top.
	 */
	protected void goToMainActivity() {
        if ( "alipay".equals( payType ) ) {
        	com.example.ichujian.common.ToastUtil.makeText(this, emptyMessage, null, 0).show();
        }else if ( "unionpay".equals( payType) ) {
        	com.example.ichujian.common.ToastUtil.makeText(this, emptyMessage, null, 0).show();
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
	};

	private void bindClickListeners() {
		backLayout.setOnClickListener(this);
		phoneTypeLayout.setOnClickListener(this);
		expressTypeLayout.setOnClickListener(this);
		unionPayLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		ensureButton.setOnClickListener(this);
	}

	private void initViews() {
		loadingDialog = new com.example.ichujian.dialog.LoadingDialog(this);
		backLayout = (LinearLayout) this.findViewById(R.id.exchange_details_common_lv_back);
		phoneTypeLayout = (RelativeLayout) this.findViewById(R.id.rl_exchange_apply_phone_type);
		expressTypeLayout = (RelativeLayout) this.findViewById(R.id.rl_exchange_apply_express_type);
		unionPayLayout = (RelativeLayout) this.findViewById(R.id.rl_exchange_pay_unionpay);
		alipayLayout = (RelativeLayout) this.findViewById(R.id.rl_exchange_pay_alipay);
		
		phoneTypeText = (TextView) this.findViewById(R.id.tv_exchange_apply_phone_selected);
		expressTypeText = (TextView) this.findViewById(R.id.tv_exchange_apply_express_selected);
		ensureButton = (Button) this.findViewById(R.id.btn_exchange_ensure);
		
		unionPayFlag = (ImageView) this.findViewById(R.id.iv_exchange_pay_flag_unionpay);
		alipayFlag = (ImageView) this.findViewById(R.id.iv_exchange_pay_flag_alipay);

		addressInput = (EditText) this.findViewById(R.id.et_exchange_apply_address_selected);
		consigneeInput = (EditText) this.findViewById(R.id.et_exchange_apply_consignee);
		consigneePhoneInput = (EditText) this.findViewById(R.id.et_exchange_apply_consignee_num);
	}


	@Override
	public void onClick(View v) {
		// Every listener set in bindClickListeners lands here and is routed by view id.
		switch(v.getId() ){
		case R.id.exchange_details_common_lv_back:
			this.finish();
			break;
		case R.id.rl_exchange_apply_phone_type:
			Intent intent1 = new Intent(ExchangeDetailsActivity.this,ExchangePhoneTypeDetailsActivity.class);
			this.startActivityForResult(intent1, REQUEST_PHONE);
			break;
		case R.id.rl_exchange_apply_express_type:
			Intent intent2 = new Intent(ExchangeDetailsActivity.this,ExchangeExpressActivity.class);
			// The courier picker also uses REQUEST_PHONE; its answer is recognised by
			// RESULT_EXPRESS instead.
			this.startActivityForResult(intent2, REQUEST_PHONE);
			break;
		case R.id.rl_exchange_pay_unionpay:
			// payType is updated on every tap, but the flag images change only when payFlag shows
			// that the other method, or none, was lit.
			payType = "unionpay";
			if(payFlag == 0){
				unionPayFlag.setBackgroundResource(R.drawable.exchange_apply_flag_true);
				alipayFlag.setBackgroundResource(R.drawable.exchange_apply_flag_false);
				payFlag = 1;
			}else if(payFlag == 2){
				unionPayFlag.setBackgroundResource(R.drawable.exchange_apply_flag_true);
				alipayFlag.setBackgroundResource(R.drawable.exchange_apply_flag_false);
				payFlag = 1;
			}
			break;
		case R.id.rl_exchange_pay_alipay:
			payType = "alipay";
			if(payFlag == 0){
				unionPayFlag.setBackgroundResource(R.drawable.exchange_apply_flag_false);
				alipayFlag.setBackgroundResource(R.drawable.exchange_apply_flag_true);
				payFlag = 2;
			}else if(payFlag == 1){
				unionPayFlag.setBackgroundResource(R.drawable.exchange_apply_flag_false);
				alipayFlag.setBackgroundResource(R.drawable.exchange_apply_flag_true);
				payFlag = 2;
			}
			
			break;
		case R.id.btn_exchange_ensure:
			// Connectivity is checked before any field validation, so with no network the user
			// sees the error dialog even when the form is incomplete.
			if(!checkNetwork()){
				showNetworkError();
				return;
			}
			
			submitExchange(payType);
			
			break;
		}
	}
	
	/**
	 * Reads the three text inputs into fields and derives the filled-in flags from them. Only if
	 * the phone model and all three inputs are present does it start the flow for payType; a
	 * missing method or missing data each produce a toast. Example: with every field filled but
	 * payType still "pay", the last else branch asks the user to pick a payment method.
	 */
	private void submitExchange(String payType){
		
		address = addressInput.getText().toString();
		consignee = consigneeInput.getText().toString();
		consigneePhone = consigneePhoneInput.getText().toString();
		addressSelected = !TextUtils.isEmpty(address);
		consigneeSelected = !TextUtils.isEmpty(consignee);
		consigneePhoneSelected = !TextUtils.isEmpty(consigneePhone);

		if(phoneSelected && addressSelected && consigneeSelected && consigneePhoneSelected){
			//不同方式的支付流程
			if("alipay".equals(payType)){
				startAlipayPay();
			}else if("unionpay".equals(payType)){
				startUnionPay();
			}else{
				com.example.ichujian.common.ToastUtil.makeText(this, "请选择支付方式", null, 0).show();
			}
		}else{
			com.example.ichujian.common.ToastUtil.makeText(this, "填写信息不完整", null, 0).show();
		}
		
	}


	/*----------------------------------------alipay--------------------------------------------------*/
	/**
	 *  底层启动支付接口
	 */
	private void startUnionPay(){
		// All collected values are handed to PaymentTask, including courier data that may be null,
		// and PaymentTask runs the UnionPay flow.
		PaymentTask task = new PaymentTask(ExchangeDetailsActivity.this, phoneType, expressName, address, consignee, consigneePhone, phoneCode, expressCode);
		task.startPayment();
	}
	
	/**
	 * 启动支付
	 */
	private void startAlipayPay() {
		

		// The order number must be assigned before buildAlipayOrderInfo, which embeds it as
		// out_trade_no. It is kept in the field so that the later fee-bearing order string reuses
		// the same number.
		outTradeNo = generateOutTradeNo();

		// Builds the order string without total_fee and with an empty subject and body; it is sent
		// to the server as the content field.
		payInfo = buildAlipayOrderInfo( "", "" );
		
		loadingDialog.show();
		// SignedRequest posts the order details, and the response goes to a SignRequestCallback
		// built with this activity.
		ApiUrls r = new SignedRequest(ExchangeDetailsActivity.this,null, false);
		RequestParams params = new RequestParams();
		params.put("content", payInfo);
		params.put("phone", phoneType);
		params.put("express", expressName);
		params.put("address", address);
		params.put("consignee", consignee);
		params.put("telNum", consigneePhone);
		// The device id has its spaces replaced by hyphens before it is sent as imei.
		params.put("imei", pelrerex.common.SystemUtils.getInstance().getDeviceId(ExchangeDetailsActivity.this).replaceAll(" ", "-"));
		params.put("pCode", phoneCode);
		params.put("expressCode", expressCode);
		params.put("out_trade_no", outTradeNo);
		
		r.requestPost("http://www.shop-host.example/AppService/servlet/alipaySign" , params, new SignRequestCallback(ExchangeDetailsActivity.this));
	}
	
	

	/**
	 * 发起订单请求成功后启动支付请求
	 * @param string
	 */
	protected void startAlipayPayment(String string) {
		// 仅需对sign 做URL编码
		String sign = string;
		// Only the signature is URL-encoded, as UTF-8, and the order fields stay raw. Every Java
		// runtime supports UTF-8, so the catch that keeps the unencoded value is not reached in
		// practice.
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = buildAlipayOrderInfoWithFee( "" , "" , "8") + "&sign=\"" + sign + "\"&" + getSignType();
		
		// The final string is the fee-bearing order info with total_fee "8", followed by
		// &sign="<encoded>"&sign_type="RSA". It is logged before payment starts.
		com.umeng.socialize.utils.j.b("tag", ""+ "-----payInfo>>>>" + payInfo);

		// PayRunnable is started on a new thread, so the Alipay call stays off the main thread and
		// this method returns immediately.
		PayRunnable alipayTask = new PayRunnable(ExchangeDetailsActivity.this, payInfo);
		new Thread(alipayTask).start();
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String buildAlipayOrderInfo(String subject, String body) {
		// Builds the order as key="value" pairs joined by &, with each value wrapped in double
		// quotes. outTradeNo must already be set, or the literal text null is embedded.
		final String ALIPAY_PARTNER = "YOUR_ALIPAY_PARTNER_ID";
		String orderInfo = "";
		// 签约合作者身份ID
		orderInfo += "partner=" + "\"" + ALIPAY_PARTNER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\""
				+ "http://www.app-host.example/AppService/servlet/alipayNotify"
				+ "\"";

		// 接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}
	
	/**
	 * Same layout as buildAlipayOrderInfo, with total_fee inserted between body and notify_url;
	 * totalFee is inserted as given, with no formatting or checks.
	 */
	private String buildAlipayOrderInfoWithFee(String subject, String body, String totalFee) {
		final String ALIPAY_PARTNER = "YOUR_ALIPAY_PARTNER_ID";
		String orderInfo = "";
		// 签约合作者身份ID
		orderInfo += "partner=" + "\"" + ALIPAY_PARTNER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + totalFee + "\"";
		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\""
				+ "http://www.app-host.example/AppService/servlet/alipayNotify"
				+ "\"";

		// 接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Picker results: both pickers return under REQUEST_PHONE and are told apart by
		// resultCode, and any other resultCode under this request is ignored.
		if(requestCode == REQUEST_PHONE){
			if(resultCode == RESULT_PHONE){
				String name = data.getStringExtra("exchange_info");
				phoneCode = data.getStringExtra("exchange_info_code");
				phoneType = name;
				phoneTypeText.setText(phoneType);
				// phoneSelected stays false when the picker returns an empty name, which blocks
				// submitExchange; a later empty result does not reset it once it is true.
				if(!TextUtils.isEmpty(phoneType)){
					phoneSelected = true;
				}
			}else if(resultCode == RESULT_EXPRESS){
				String name = data.getStringExtra("express_info");
				expressCode = data.getStringExtra("express_info_code");
				expressName = name;
				expressTypeText.setText(expressName);
			}
		}else{
			// Any other request code is read as a payment-control result; with no data the method
			// returns without calling super.
			if (data == null) {
				return;
			}
			/*
			 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
			 */
			String str = data.getExtras().getString("pay_result");
			com.umeng.socialize.utils.j.b("TAG", ""+ str);
			// pay_result is compared ignoring case: success returns to MainActivity, fail and
			// cancel show a dialog, and any other value does nothing.
			if (str.equalsIgnoreCase("success")) {
				goToMainActivity();
			} else if (str.equalsIgnoreCase("fail")) {
				showMessageDialog("" );
			} else if (str.equalsIgnoreCase("cancel")) {
				showMessageDialog( "用户取消了支付");
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	/**
	 * Shows a one-button dialog with the given text, and the button's handler is a
	 * DismissClickListener bound to this activity.
	 */
	private void showMessageDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ExchangeDetailsActivity.this);
		builder.setTitle( "" );
		builder.setMessage( msg );
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("" , new DismissClickListener(
				ExchangeDetailsActivity.this));
		builder.create().show();
	}

	/*----------------------------------------alipay--------------------------------------------------*/
	/**
	 * 生成外部订单号
	 * 
	 */
	private String generateOutTradeNo(){
		// Formats the current time as 14 digits, year through seconds, then appends one random
		// digit 0–9 and cuts the result to 15 characters, which keeps the whole string. For
		// example, 14 timestamp digits plus a 7 give a 15-digit number ending in 7. Two calls in
		// the same second have a 1-in-10 chance of getting the same number.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss" ,
				Locale.getDefault());
		String key = df.format(new Date());
		Random r = new Random();
		key = key + r.nextInt(10);
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}
	
	/**
	 * Shows the Alipay SDK version, read from a PayTask, in a short toast.
	 */
	public void showAlipayInfo () {
		PayTask payTask = new PayTask(
				ExchangeDetailsActivity.this);
		Toast.makeText(ExchangeDetailsActivity.this, payTask.getVersion(), Toast.LENGTH_SHORT)
				.show();
	}
	/*----------------------------------------alipay--------------------------------------------------*/
	/**
	 * 对订单信息进行签名
	 */
	private String signContent(String content) {
		String RSA_PRIVATE="";
		return RsaSigner.sign(content, RSA_PRIVATE);
	}
	/**
	 * 网络错误Dialog
	 */
	com.example.ichujian.dialog.ErrorDialog networkErrorDialog;
	private void showNetworkError() {
		// The error dialog gets the network error title and text from resources, plus an
		// ExchangeDialogCallback for its button.
		com.example.ichujian.dialog.ErrorDialog errorDialog = new com.example.ichujian.dialog.ErrorDialog(this, this, getResources().getString(R.string.common_network_error_title), getResources().getString(R.string.common_network_error), new ExchangeDialogCallback(ExchangeDetailsActivity.this));
		// Touches outside the dialog do not close it, so the user has to use its button.
		errorDialog.setCanceledOnTouchOutside(false);
		errorDialog.show();
	}
	
	/**
	 * 检测网络是否可用
	 * 
	 */
	private boolean checkNetwork() {
		return SystemUtils.getInstance().isNetworkConnected(ExchangeDetailsActivity.this);
	}
}
