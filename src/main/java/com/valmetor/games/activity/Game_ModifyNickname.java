/*
 * Lets the user replace their nickname. The current nickname arrives as the "nickname" Intent
 * extra and is shown as the edit box's hint, and uid comes from the "uid" extra rather than the
 * DAO. Tapping finish runs the local checks, then the network check, then posts the new name.
 * NicknameResponseHandler receives the activity and the submitted name to handle the reply, and
 * the error and success hint dialogs each hand the activity to their own listener.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.ErrorHintDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.games.dialog.InternetErrorDialog;
import com.net.mokeyandroid.R;

import pelrerex.common.SystemUtils;

public class Game_ModifyNickname extends Activity implements View.OnClickListener {

	TextView finishView;
	TextView titleView;
	EditText nicknameEdit;
	ImageView deleteNicknameView;
	String uid;
	Valmetor_UserInfoDao userInfoDao;
	InternetErrorDialog networkErrorDialog;
	ErrorHintDialog errorDialog;
	ErrorHintDialog successDialog;
	Drawable noClickDrawable,sureDrawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_modifynickname);
		TitleBarHelper.adaptIcons(this, false,(RelativeLayout)findViewById(R.id.top_rl),(LinearLayout)findViewById(R.id.common_lv_icon),(ImageView)findViewById(R.id.common_iv_back),(ImageView)findViewById(R.id.common_iv_icon));
		initViews();
	}
	
	private void initViews() {
		userInfoDao=new Valmetor_UserInfoDao(this);
		uid=getIntent().getStringExtra("uid");
		noClickDrawable=getResources().getDrawable(R.drawable.game_btn_noclick);
		sureDrawable=getResources().getDrawable(R.drawable.game_btn_sure_seletor);
		
		titleView=(TextView)findViewById(R.id.common_tv_text);
		titleView.setText(getResources().getString(R.string.game_modify_nickname));
		finishView=(TextView)findViewById(R.id.tv_finish);
		finishView.setOnClickListener(this);
		nicknameEdit=(EditText) findViewById(R.id.et_nickname);
		// The hint is sized to 14 dp on its own, because the true flag makes AbsoluteSizeSpan use
		// dip units, independent of the typed text's size.
		SpannableString span=new SpannableString(getIntent().getStringExtra("nickname"));
		AbsoluteSizeSpan textSpan=new AbsoluteSizeSpan(14, true);
		span.setSpan(textSpan, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		Spanned  text=new SpannedString(span);
		nicknameEdit.setHint(text);
		deleteNicknameView=(ImageView)findViewById(R.id.iv_delete_nickname);
		deleteNicknameView.setOnClickListener(this);
		// NicknameTextWatcher receives the activity, so it can reach its views and drawables.
		nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
	}
	
	
    /**
     * 提交网络请求。更改昵称
     * @param nikeName
     *
     */
    private void submitNickname(final String nikeName) {
		ApiUrls request=new SignedRequest(Game_ModifyNickname.this, null, false);
		RequestParams rParams=new RequestParams();
		// Sends uid, the new name as "info", and a fixed "type" of "1".
		rParams.put("uid", uid);
		rParams.put("info", nikeName);
		rParams.put("type", "1");
		// The handler receives the submitted name along with the activity.
		request.requestPost("http://www.app.example/AppService/appUser/modify.action", rParams,  new NicknameResponseHandler(this,nikeName));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lv_back:
			finish();
			break;
		case R.id.tv_finish:
			// Trimmed input is checked in order: empty input does nothing; a name containing a
			// space or '.', or equal to "null" in any case, shows the first failure text; a name
			// longer than 7 characters shows the second. For example "abcdefgh" (8 characters) is
			// rejected. Only a valid name reaches the network check.
			String nicekname=nicknameEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(nicekname)) {
				if (!nicekname.contains(" ")&&!nicekname.contains(".")&&!nicekname.equalsIgnoreCase("null")) {
					if (nicekname.length()>7) {
						showError(getResources().getString(R.string.game_moditynickname_failure2));
						return;
					}
					if(isNetworkAvailable()){
					  submitNickname(nicekname);
					}else{
					  showNetworkError();
					}
				}else {
					showError(getResources().getString(R.string.game_moditynickname_failure1));
				}
				
			}
			break;
		case R.id.iv_delete_nickname:
			nicknameEdit.setText("");
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 如果网络不能用，弹出dialog
	 */

	private void showNetworkError() {
		// Each call creates a new dialog and overwrites the field; NicknameActivityCallback
		// receives the activity to handle the dialog's buttons.
		networkErrorDialog = new InternetErrorDialog(this, this, getResources().getString(R.string.common_network_error_title),
				 getResources().getString(R.string.common_network_error), 0,
				new NicknameActivityCallback(this));
		networkErrorDialog.show();
	}

	/**
	 * 监测当the android phone呈网络状态时，可以或不可用, return true or false
	 * @return
	 */
	private boolean isNetworkAvailable() {
		return SystemUtils.getInstance().isNetworkConnected(Game_ModifyNickname.this);
	}


	/**
	 * Each call builds a new dialog whose OK button goes to EmptyDialogListener.
	 */
	final void showError(String info){
		errorDialog = new ErrorHintDialog(this, info,
				R.drawable.error_hint, getResources().getString(
						R.string.common_ok), new EmptyDialogListener(this));
		errorDialog.show();
	}
	
	/**
	 * OK on the success dialog goes to NicknameCloseListener with this activity.
	 */
	private void showSuccess(String info){
		successDialog = new ErrorHintDialog(this, info,
				R.drawable.right_hint, getResources().getString(
						R.string.common_ok), new NicknameCloseListener(this));
		successDialog.show();
	}
	

}
