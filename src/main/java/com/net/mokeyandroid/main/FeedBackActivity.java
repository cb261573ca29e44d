/*
 * Collects a text feedback message and posts it to the feedback service. The submit icon starts
 * disabled. setSubmitEnabled switches its look and listener, and the text watcher gets this
 * activity and the counter view. On submit, blank text only brings up a hint. Otherwise the
 * trimmed text is sent, the keyboard is hidden and the page closes at once, without waiting for
 * the response handler.
 */
package com.net.mokeyandroid.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import pelrerex.common.SystemUtils;

public class FeedBackActivity extends Activity implements View.OnClickListener {
	 EditText feedbackEdit;
	
	private InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);
		
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		
		// 初始化TitleBar
		TitleBarHelper.adaptIcons(this, false,
				(RelativeLayout) findViewById(R.id.top_rl),
				(LinearLayout) findViewById(R.id.common_lv_icon),
				(ImageView) findViewById(R.id.common_iv_back),
				(ImageView) findViewById(R.id.common_iv_icon));
		
		initViews();
	}

	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.common_lv_back:
				FeedBackActivity.this.finish();
				break;
			case R.id.common_lv_icon:
				// Whitespace-only input counts as empty, which also keeps submitFeedback from
				// getting an empty string.
				if(feedbackEdit.getText().toString().trim().equals("")){
					ToastUtil.makeText(FeedBackActivity.this, getResources().getString(R.string.main_feedback_hint2), null, 3000).show();
				}else{
					SystemUtils.getInstance().isNetworkConnected(this);
					// The same trimmed text is re-read here, so it is never empty when
					// submitFeedback indexes its first character.
					submitFeedback(feedbackEdit.getText().toString().trim());
					//隐藏虚拟键盘，完成提交
					inputMethodManager.hideSoftInputFromWindow(feedbackEdit.getWindowToken(), 0);
					// The activity closes right after the request is queued, so the result is left
					// entirely to FeedBackResponseHandler.
					FeedBackActivity.this.finish();
				}
				
				break;
		}
	}
	
	// 设置确认提交按钮状态
	void setSubmitEnabled(boolean enable) {

		LinearLayout submitLayout = (LinearLayout) findViewById(R.id.common_lv_icon);
		ImageView submitView = (ImageView) findViewById(R.id.common_iv_icon);
		// When disabled the listener is removed as well as the image changed, so taps on the icon
		// do nothing until it is enabled again.
		if (!enable) {
			submitLayout.setBackground(null);
			submitView.setImageDrawable(getResources().getDrawable(
					R.drawable.main_feedback_commitdisabled));
			
			submitLayout.setOnClickListener(null);
		}else{
			submitLayout.setBackground(getResources().getDrawable(R.drawable.back_select));
			submitView.setImageDrawable(getResources().getDrawable(R.drawable.main_feedback_commit));

			submitLayout.setOnClickListener(this);
		}
	}
	
	
	private void initViews(){
		TextView textView = (TextView) findViewById(R.id.common_tv_text);
		textView.setText(getResources().getString(R.string.main_feedback));
		findViewById(R.id.common_lv_back).setOnClickListener(this);
		// Submit starts disabled until the text watcher on feedbackEdit changes it.
		setSubmitEnabled(false);
		
		TextView tv_feedback = (TextView) findViewById(R.id.tv_feedback);
		feedbackEdit = (EditText) this.findViewById(R.id.feedback_edit);
		feedbackEdit.addTextChangedListener(new FeedBackTextWatcher(this, tv_feedback));
		
	}
	
	public void submitFeedback(String editable) {
		
		String content = editable;
		// charAt(0) needs a non-empty string; onClick ensures this by checking the trimmed text
		// first.
		String isFirstChar = content.charAt(0) + "";

		// Only a leading ampersand is replaced, for example "&ok" is sent as "aok", while "a&b" is
		// sent unchanged.
		if (isFirstChar.equals("&")) {
			content = content.replaceFirst("&", "a");
		}
		
		ApiUrls apiUrls = new SignedRequest(this, getResources()
				.getString(R.string.main_feedback_commit), false);
		RequestParams params = new RequestParams();
		params.put("imei", SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-"));
		params.put("type", "0");
		params.put("content", content);
		apiUrls.requestPost("http://www.service.example/AppService/user/feedback.action",
				params, new FeedBackResponseHandler(this));
	}
	
}
