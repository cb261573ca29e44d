/*
 * Runs a customer-service chat screen that shows the user's own text and image messages at once
 * and posts them to the server. onCreate builds the views and starts loadCue only when the network
 * is up, and pull-to-refresh calls loadMessages. Text goes from sendTextMessage to sendToServer. A
 * picked image comes back through onActivityResult into sendImageMessage. The isImage, str_send
 * and imagePath fields carry the chosen payload into sendToServer, and the bitmap helpers scale a
 * picture toward 480 by 800 and turn it into Base64 JPEG text.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.games.activity.list.GameChatAdapter;
import com.valmetor.games.bean.ChatMsgEntity;
import com.valmetor.games.bean.Game_New_Bean;
import com.valmetor.games.util.AppUtils;
import com.valmetor.games.view.Msg_ListView;
import com.net.mokeyandroid.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Game_CSE_Activity extends Activity implements Msg_ListView.RefreshListener {
	LinearLayout backLayout;
	ImageView imageView;

	TextView sendText;
	TextView titleView;

	Msg_ListView messageList;
	EditText sendEdit;
	GameChatAdapter messageAdapter;
	private List<ChatMsgEntity> sendMsgList = new ArrayList<ChatMsgEntity>();
	private Valmetor_UserInfoDao userDao;
	private File imageFile;
	/**
	 * Emptied at the start of both loadMessages and sendToServer.
	 */
	List<Game_New_Bean> serviceMessages = new ArrayList<Game_New_Bean>();
	/**
	 * Backing list of messageAdapter: an entry added here appears in the chat once
	 * notifyDataSetChanged is called.
	 */
	List<Game_New_Bean> sentMessages = new ArrayList<Game_New_Bean>();
	String str_send;
	String logo;
	int pageNumber = 1;
	String nickname;
	String CUE_HINTS;
	public final int requestCodeCamera = 18;
	// 调用相册
	public final int requestCodeImage = 19;

	/**
	 * Selects the payload of sendToServer: true posts imagePath as imgArr, false posts str_send as
	 * message; sendTextMessage and sendImageMessage set it before use.
	 */
	private boolean isImage;
	String imagePath;
	Bitmap bitmap;
	/**
	 * A wildcard image type, so the picker offers images of any format.
	 */
	private final String imageMimeType = "image/*";

	/**
	 * One listener is shared by the send text, the back layout and the image view.
	 */
	View.OnClickListener clickListener = new CseClickListener(this);
	Handler handler = new CseMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_cse_activity);
		userDao = new Valmetor_UserInfoDao(this);
		TitleBarHelper.adaptIcons(this, true,
				(RelativeLayout) findViewById(R.id.top_rl),
				(LinearLayout) findViewById(R.id.common_lv_icon),
				(ImageView) findViewById(R.id.common_iv_back),
				(ImageView) findViewById(R.id.common_iv_icon));
		initViews();
		// Offline, neither the cue nor any messages are requested; only the error dialog appears.
		if (AppUtils.isNetworkAvailable(this)) {
			loadCue();//客服昵称和头像，之后获取聊天消息
		} else {
			AppUtils.showNetworkErrorDialog(this);
		}
	}
	public Game_CSE_Activity(){
		
	}

	/*
	 * 初始化View
	 */
	private void initViews() {

		titleView = (TextView) findViewById(R.id.common_tv_text);
		titleView.setText(getResources().getString(R.string.cse_text));
		backLayout = (LinearLayout) findViewById(R.id.common_lv_back);


		messageList = (Msg_ListView) findViewById(R.id.message_list);
		sendEdit = (EditText) findViewById(R.id.send_edit);
		sendText = (TextView) findViewById(R.id.send_text);

		imageView = (ImageView) findViewById(R.id.image);
		messageAdapter = new GameChatAdapter(this, sentMessages);
		messageList.setAdapter(messageAdapter);
		messageList.setPullLoadEnable(false);


		sendText.setOnClickListener(clickListener);
		backLayout.setOnClickListener(clickListener);
		imageView.setOnClickListener(clickListener);
		sendEdit.setOnTouchListener(new CseTouchListener(this));
	}

	private void loadCue(){
		ApiUrls httpRequest = new SignedRequest(this, getResources()
				.getString(R.string.common_loading), false);
		RequestParams params = new RequestParams();
		// Every request on this screen is keyed by the stored user id.
		params.put("uid", userDao.getuid());
		httpRequest.requestPost("http://www.gameservice.example/AppService/ekGame/gameCue.action", params,
				new GameCueCallback(this));
	}

	/**
	 * Asks for page pageNumber with five messages per page. pageNumber starts at 1 and
	 * CseMessagesCallback advances it after a full page.
	 */
	final void loadMessages() {
		serviceMessages.clear();
		SignedRequest httpRequest = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("uid", userDao.getuid());
		params.put("pageNumber", pageNumber + "");
		// 每次加载 5条
		params.put("pageSize", "5");
		httpRequest.requestPost("http://www.gameservice.example/AppService/ekeyUser/getMessage.action", params,
				new CseMessagesCallback(this));
	}

	/*
	 * 发送自己的话到文本框
	 */
	final void sendTextMessage() {
		str_send = sendEdit.getText().toString();
		// An empty field is ignored, but whitespace-only text passes this length check and is
		// sent.
		if (str_send.length() > 0) {
			// Reset here so that sendToServer posts text even when the last message sent was an
			// image.
			isImage = false;
			Game_New_Bean entity = new Game_New_Bean();
			entity.setC_DATE(getCurrentTime());
			// The user's info is read from userDao twice, once for the nickname and once for the
			// avatar.
			entity.setC_NAME(userDao.getInfoBean(userDao.getuid()).getNickname());
			// C_TYPE:发送1
			entity.setC_TYPE("1");
			entity.setC_MESS(str_send);
			entity.setC_IMG("");
			entity.setC_HEADIMAGE(userDao.getInfoBean(userDao.getuid()).getAvatarUrl());
			// sentMessages is the list the adapter was built on, so the message shows locally before
			// the request is made, whatever the server answers.
			sentMessages.add(entity);
			messageAdapter.notifyDataSetChanged();
			sendEdit.setText("");
			// Scrolls to the last row so the new message is visible.
			messageList.setSelection(messageList.getCount() - 1);
			sendToServer();
		}
	}

	/**
	 * Builds a new formatter on each call because SimpleDateFormat keeps internal state and is not
	 * thread-safe; the output uses a 24-hour clock to the second in the device's default time
	 * zone.
	 */
	public static String getCurrentTime() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return f.format(new Date());
	}

	@Override
	public void onRefresh() {
		loadMessages();
		
	}

	@Override
	public void onLoadMore() {
		
	}

	/**
	 * Reads shared fields instead of arguments, so a caller must set isImage and str_send or
	 * imagePath first; calling it alone resends whatever those fields last held.
	 */
	final void sendToServer() {
		serviceMessages.clear();
		SignedRequest httpRequest = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("uid", userDao.getuid());
		// 发图片
		if (isImage) {
			params.put("imgArr", imagePath);
		}
		// 发文字
		else {
			params.put("message", str_send);
		}
		httpRequest.requestPost("http://www.gameservice.example/AppService/ekeyUser/contactServiceRoute.action", params,
				new SendMessageCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 19 is requestCodeImage, so only gallery results are handled; resultCode is not checked,
		// and when no data Intent comes back nothing happens.
		if (requestCode == 19) {
			if (data != null) {
				Uri uri = data.getData();

				if (uri != null) {
					String path = AppUtils.getFilePathFromUri(this, uri);
					Log.e("--???", path);
					sendImageMessage(path);
				}
			}
		}
	}

	public void openGallery() {
		try {
			// ACTION_GET_CONTENT with an image type lets any app that can supply images answer,
			// and the result arrives in onActivityResult under requestCodeImage.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType(imageMimeType);
			startActivityForResult(intent, requestCodeImage);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.makeText(this, "打开手机图库失败", null, 0).show();
		}
	}

	private void sendImageMessage(String filePath) {
		Log.e("filePath------>>>>", filePath);
		isImage = true;
		Game_New_Bean entity = new Game_New_Bean();
		entity.setC_DATE(getCurrentTime());
		entity.setC_NAME(userDao.getInfoBean(userDao.getuid()).getNickname());
		// C_TYPE:发送1
		entity.setC_TYPE("1");
		entity.setC_IMG(filePath);
		// Image entries carry the literal text "null" as their message and the file path as their
		// image.
		entity.setC_MESS("null");
		entity.setC_LOGO(logo);
		sentMessages.add(entity);
		messageAdapter.notifyDataSetChanged();
		// Re-sets the same text and moves the cursor to its end, so what the user typed is kept.
		sendEdit.setText(sendEdit.getText().toString());
		sendEdit.setSelection(sendEdit.getText().toString().length());
		messageList.setSelection(messageList.getCount() - 1);
		// ParseRunnable works on the file off the main thread; the entry above is already shown
		// before that work starts.
		new Thread(new ParseRunnable(this, filePath)).start();
	}

	/**
	 * Compresses to JPEG at quality 40 and encodes with Base64.DEFAULT, which breaks lines every
	 * 76 characters; on any exception the method returns null.
	 */
	public String encodeBitmap(Bitmap bitmap) {
		String str = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
			baos.flush();
			baos.close();

			byte[] bitmapBytes = baos.toByteArray();

			str = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
		} catch (Exception e) {

		} finally {
			try {
				baos.flush();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	public Bitmap decodeSampledBitmap(String filePath) {
		// Decodes in two passes: the first sets inJustDecodeBounds and only reads the size without
		// allocating pixels, and the second decodes with the sample size for a 480 by 800 target.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, 480, 800);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * Takes the smaller of the rounded height and width ratios, so neither side drops far below
	 * the target. For a 1080 by 1920 image, height 1920/800 rounds 2.4 to 2 and width 1080/480
	 * rounds 2.25 to 2, giving 2; a 400 by 600 image already fits and stays at 1. For 3000 by 4000
	 * the ratios are 5 and 6, giving 5, which the decoder rounds down to the power of two 4.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

}
