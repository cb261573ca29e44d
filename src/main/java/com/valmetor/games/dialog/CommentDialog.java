/*
 * Lets the user enter a text comment and a star rating for one game, and posts both to the game
 * service. onCreate fills the rating bar and text box from the values passed in, then schedules
 * ShowKeyboardTask to open the soft keyboard 300 ms later. Submitting posts the comment through a
 * CommentCallback and the rating through a RatingCallback. Those helpers read the package-visible
 * fields submitButton, context, listener and commentInput directly. Both requests carry the user
 * id from Valmetor_UserInfoDao and the game id given to the constructor.
 */
package com.valmetor.games.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import pelrerex.common.DisplayUtils;

import java.util.Timer;

public class CommentDialog extends Dialog implements View.OnClickListener {

	Activity activity;
	Context context;
	GameDialogListener listener;

	TextView closeButton;
	TextView titleView;
	Button submitButton;
	RatingBar ratingBar;
	EditText commentInput;
	String gameId;
	String comment;
	float grade;

    Valmetor_UserInfoDao userInfoDao;

	public CommentDialog(Context context, Activity activity, String gameId,
			String comment,float grade, GameDialogListener listener) {
		super(context, R.style.customerDialog);
		this.context = context;
		this.activity = activity;
		this.gameId = gameId;
		this.comment = comment;
		this.grade = grade;
		this.listener = listener;
		this.setCanceledOnTouchOutside(false);
        this.userInfoDao = new Valmetor_UserInfoDao(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.game_comment_dialog);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_intneterror);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl
				.getLayoutParams();
		// The panel width is the second value returned by getScreenSize, multiplied by 1 and cast
		// to int.
		params.width = (int) (DisplayUtils.getInstance().getScreenSize()[1] * 1);
		rl.setLayoutParams(params);
		titleView = (TextView) findViewById(R.id.tv_qrdialog_title);
		ratingBar = (RatingBar) findViewById(R.id.rb_grade);
		// A grade of 0 starts the bar at 5 stars; any other value is shown as given.
		if(grade==0){
			ratingBar.setRating(5.0f);
		}else{
			ratingBar.setRating(grade);
		}
		
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		
		commentInput = (EditText) findViewById(R.id.et_comment);
		commentInput.setText(comment);
		// Puts the cursor after the prefilled text. comment must be non-null here because its
		// length is read.
		commentInput.setSelection(comment.length());
		submitButton = (Button) findViewById(R.id.btn_qrdialog_setintenet);
		closeButton = (TextView) findViewById(R.id.btn_qrdialog_close);
		submitButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		titleView.setText(context.getResources().getString(
				R.string.game_comment_dialog_title));
		submitButton.setText(context.getResources().getString(
				R.string.game_sure));
		closeButton.setText(context.getResources().getString(
				R.string.game_cancel));

		// The keyboard is opened from a Timer task 300 ms after the views are set up, not
		// immediately.
		new Timer().schedule(new ShowKeyboardTask(this), 300);
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		switch (id) {
		case R.id.btn_qrdialog_setintenet:
			String content = commentInput.getText().toString();
			// Text longer than 500 characters is rejected with a toast; nothing is sent and the
			// dialog stays open.
			if (content.length() > 500) {				
				ToastUtil.makeText(context,				
					context.getString(R.string.game_comment_num), null, 0).show();				
			} else {
				float grade = ratingBar.getRating();
				// A rating of 0 becomes 1, and fractions are truncated by the cast. For example,
				// 3.5 becomes 3, while 0.5 becomes 0 and skips the rating post below.
				if(grade==0){
					grade = 1;
				}
				int gradeInt= (int)grade;	
				Log.e("tag", "----grade>>>>" + gradeInt);
				// The comment is posted even when empty. Posting disables submit until
				// CommentCallback re-enables it.
				submitComment(content);				
				if (gradeInt > 0) {
					String gradestr = String.valueOf(gradeInt);
					submitRating(gradestr);
				}
				// The dialog closes when there is text or a nonzero grade; otherwise it stays open
				// with submit disabled.
				if(!TextUtils.isEmpty(content) || gradeInt!=0)
					dismiss();
			}
			break;
		case R.id.btn_qrdialog_close:
			dismiss();
			break;
		default:
			dismiss();
		}
	}

	/**
	 * Cancelling also dismisses, but the listener is not told of the cancellation.
	 */
	@Override
	public void cancel() {
		super.cancel();
		dismiss();
	}

	/**
	 * Sends uid, gid and the comment text as a signed POST, and routes the reply to a new
	 * CommentCallback bound to this dialog.
	 */
	private void submitComment(String comment) {
		submitButton.setEnabled(false);
		ApiUrls request = new SignedRequest(context, null, false);
		RequestParams params = new RequestParams();
        params.put("uid",userInfoDao.getuid());
		params.put("gid", gameId);
		params.put("comment", comment);
		request.requestPost(
				"http://www.gameservice.example/AppService/ekGame/userComments.action",
				params, new CommentCallback(this));
	}

	/**
	 * The grade travels as a string; RatingCallback parses it back to an int for onRated.
	 */
	private void submitRating(final String grade) {
		ApiUrls request = new SignedRequest(context, null, false);
		RequestParams params = new RequestParams();
        params.put("uid",userInfoDao.getuid());
        params.put("gid", gameId);
		params.put("grade", grade);
		request.requestPost(
				"http://www.gameservice.example/AppService/ekGame/userRating.action",
				params, new RatingCallback(this,grade));
	}

}
