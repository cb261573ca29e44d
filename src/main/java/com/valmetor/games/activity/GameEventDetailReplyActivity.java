/*
 * Lets the user write or edit a reply to a game event, attach up to four pictures and post it to
 * the server. onCreate reads the event and reply data from the launching intent and fills the
 * header. When the passed reply bean already has images, it takes the bitmaps held by
 * GameEventDetailActivity and encodes them. Gallery picks are downsampled, appended to bitmaps and
 * encoded into the static replyImagePaths list, one entry per bitmap and in the same order.
 * submitReply sends the comment together with that list as a JSON array.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.games.activity.list.PictureGridAdapter;
import com.valmetor.games.bean.GameEventDetail_ReplyBean;
import com.example.ichujian.dialog.LoadingDialog;
import com.valmetor.games.util.AppUtils;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.socialize.utils.j;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class GameEventDetailReplyActivity extends Activity implements View.OnClickListener {

    /**
     * Bitmaps shown in the picture grid; its size enforces the four-picture limit in onClick.
     * initContent may replace it with GameEventDetailActivity.bitmaps itself, a shared reference
     * rather than a copy, so pictures added here also land in that list.
     */
    private ArrayList<Bitmap> bitmaps;
    private ImageView iconImage;
    private TextView titleText;
    private GameEventDetail_ReplyBean replyBean;
    /**
     * Static so removeImage can reach it without an instance. It is recreated empty in initViews
     * on every onCreate, and each entry is one encoded picture sent as imgArr.
     */
    private static ArrayList<String> replyImagePaths;
    private EditText etMessage;
    private GridView pictureGrid;
    private LinearLayout messageLayout;
    private LinearLayout addPictureLayout;
    private RelativeLayout inputLayout;
    private TextView tvBlank;
    private LinearLayout iconLayout;
    private LinearLayout backLayout;
    private final String mimeType = "image/*";
    private String comment;
    /**
     * Request code for the image picker. onActivityResult has a parameter with the same name that
     * shadows this field, which is why it compares against this.requestCode.
     */
    private final int requestCode = 0;
    LoadingDialog loadingDialog;
    private PictureGridAdapter pictureAdapter;
    private String uid;
    private String aid;
    private long betweenDays;
    private String replyId;
    private String logoUrl;
    /**
     * Read from the "flag" extra, defaulting to true. When true, submitReply sends an empty id;
     * when false, it sends replyId.
     */
    private boolean isNewReply;
    private ImageView titleImage;
    private TextView nameText;
    private TextView daysText;

    public GameEventDetailReplyActivity() {
        bitmaps = new ArrayList<Bitmap>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail_reply_layout);
        // initViews must run first, because bindListeners uses tvBlank and inputLayout and
        // initContent uses replyBean and etMessage, all of which it assigns.
        initViews();
        bindListeners();
        initContent();
    }

    private void bindListeners() {
        tvBlank.setOnClickListener(this);
        inputLayout.setOnClickListener(this);
    }

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shows app_logo while loading, for an empty URI and on failure. Caches on disc only, and uses
     * a rounded displayer with radius 0.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.app_logo)
            .showImageForEmptyUri(R.drawable.app_logo)
            .showImageOnFail(R.drawable.app_logo)
            .cacheInMemory(false)
            .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0)).build();

    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        // initContent dereferences this without a null check, so the launching intent must carry a
        // "replyInfo" parcelable.
        replyBean = getIntent().getParcelableExtra("replyInfo");
        titleImage = (ImageView) findViewById(R.id.iv_event_detail_content_title);
        nameText = (TextView) findViewById(R.id.tv_event_detail_content_title);
        daysText = (TextView) findViewById(R.id.tv_event_detail_content_title_days_reply);

        iconLayout = (LinearLayout) findViewById(R.id.common_lv_icon);
        iconLayout.setOnClickListener(this);

        backLayout = (LinearLayout) findViewById(R.id.common_lv_back);
        backLayout.setOnClickListener(this);

        iconImage = (ImageView) findViewById(R.id.common_iv_icon);
        iconImage.setImageResource(R.drawable.ic_send);

        titleText = (TextView) findViewById(R.id.common_tv_text);
        titleText.setText(R.string.game_reply);

        pictureGrid = (GridView) findViewById(R.id.gv_event_detail_message_picture);

        messageLayout = (LinearLayout) findViewById(R.id.ll_event_detail_message);
        addPictureLayout = (LinearLayout) findViewById(R.id.ll_add_picture);
        tvBlank = (TextView) findViewById(R.id.tv_blank);

        etMessage = (EditText) findViewById(R.id.et_event_detail_message);
        inputLayout = (RelativeLayout) findViewById(R.id.rl_event_detail_message_input);
        replyImagePaths = new ArrayList<String>();
        uid = getIntent().getStringExtra("uid");
        aid = getIntent().getStringExtra("aid");
        betweenDays = getIntent().getLongExtra("betweenDays", 0);
        replyId = getIntent().getStringExtra("id");
        logoUrl = getIntent().getStringExtra("logourl");
        isNewReply = getIntent().getBooleanExtra("flag", true);

        nameText.setText(getIntent().getStringExtra("gamename"));
        // Shows 0 days when the "betweenDays" extra is missing.
        daysText.setText("剩余天数:" + betweenDays);
        imageLoader.displayImage(logoUrl, titleImage, displayOptions);

    }

    private void initContent() {
        if (replyBean.getC_COMMENT() != null) {
            etMessage.setText(replyBean.getC_COMMENT());
            // Puts the caret after the prefilled text; for example, a 12-character comment gives
            // selection 12.
            etMessage.setSelection(replyBean.getC_COMMENT().length());
        }
        if (!TextUtils.isEmpty(replyBean.C_IMG)) {

            bitmaps = GameEventDetailActivity.bitmaps;
            // Encodes from index 0 because initViews has just emptied replyImagePaths, so every
            // shared bitmap gets exactly one entry.
            encodeImages(0);
            PictureGridAdapter adapter = new PictureGridAdapter();
            adapter.setData(bitmaps, GameEventDetailReplyActivity.this);
            pictureGrid.setAdapter(adapter);
        }
    }

    /**
     * Static entry point that drops the encoded picture at a position. The index must be in range,
     * or ArrayList.remove throws IndexOutOfBoundsException.
     */
    public static void removeImage(int position) {
        replyImagePaths.remove(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_event_detail_message_input:
                // Counts bitmaps, not encoded strings. With four already attached, a toast appears
                // instead of the picker.
                if (bitmaps.size() < 4) {
                    pickImage();
                } else {
                    ToastUtil.makeText(this, "每次最多只能选4张", null, 0).show();
                }
                break;
            case R.id.tv_blank:
                etMessage.requestFocus();
                InputMethodManager im = (InputMethodManager) etMessage.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard when it is hidden and hides it when it is
                // shown, after focus has moved to the message field.
                im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.common_lv_icon:
                comment = etMessage.getText().toString();
                // When AppUtils.isFastClick reports a fast repeat, the tap is ignored entirely,
                // including the empty-text check.
                if (!AppUtils.isFastClick()) {
                    if (!TextUtils.isEmpty(comment)) {
                        submitReply();
                    } else {
                        ToastUtil.makeText(GameEventDetailReplyActivity.this, "回复内容不能为空", null, 0).show();
                    }
                }
                break;
            case R.id.common_lv_back:
                this.finish();
                break;
        }
    }

    private void submitReply() {
        loadingDialog.show();
        String url = "http://www.appservice.example/AppService/ekGame/campusActivities.action";
        ApiUrls api = new SignedRequest(this, "", false);
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("aid", aid);
        params.put("comment", comment);
        if (isNewReply) {
            params.put("id", "");
        } else {
            params.put("id", replyId);
        }
        // Serialises the encoded pictures as a JSON string array; with no pictures, this is "[]".
        params.put("imgArr", com.alibaba.fastjson.JSON.toJSONString(replyImagePaths));
        j.b("tag", "--imageDataList->>" + replyImagePaths.size());

        api.requestPost(url, params, new EventReplyCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including the user cancelling the picker, shows a
        // failure toast and returns before data is touched.
        if (resultCode != Activity.RESULT_OK) {
            Toast.makeText(GameEventDetailReplyActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (requestCode == this.requestCode) {
            Uri imgUri = data.getData();
            onImagePicked(imgUri);
        }
    }

    private void onImagePicked(Uri imgUri) {
        addBitmap(imgUri);
        // Builds a new adapter over the same bitmaps list after each pick instead of refreshing
        // the existing one.
        pictureAdapter = new PictureGridAdapter();
        pictureAdapter.setData(bitmaps, GameEventDetailReplyActivity.this);
        pictureGrid.setAdapter(pictureAdapter);
    }

    public Bitmap getBitmapFromUri(Uri uri) {
        String picturePath = AppUtils.getFilePathFromUri(this, uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, options);
        // Calculate inSampleSize
        options.inSampleSize = AppUtils.calculateInSampleSize(options, 480, 800);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        // BitmapFactory returns null when the path cannot be decoded; addBitmap checks for that.
        return BitmapFactory.decodeFile(picturePath, options);
    }

    public void addBitmap(Uri uri) {
        // The size is taken before adding, so only the new bitmap is encoded. For example, with 2
        // bitmaps, lastIndex is 2, the list grows to 3, and only index 2 is encoded.
        int lastIndex = bitmaps.size();
        Bitmap bitmap = getBitmapFromUri(uri);
        if (bitmap == null) {
            Toast.makeText(GameEventDetailReplyActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        bitmaps.add(bitmap);
        encodeImages(lastIndex);
    }

    private void encodeImages(int startIndex) {
        for (int i = startIndex; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            String base64 = bitmapToBase64(bitmap);
            // The Base64 text from bitmapToBase64 is Base64-encoded a second time here, so each
            // entry is the encoding of the encoded JPEG.
            byte[] encode = Base64.encode(base64.getBytes(), Base64.DEFAULT);
            String string;
            try {
                // UTF-8 is a charset every Java platform must support, so the catch below is not
                // reached in practice.
                string = new String(encode, "UTF-8");
                replyImagePaths.add(string);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    private void pickImage() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(mimeType);
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float dpToPx(float dp) {
        Resources resource = this.getResources();
        DisplayMetrics metrics = resource.getDisplayMetrics();
        // The added 0.5 rounds when a caller truncates to int; for example, 10dp at density 2.0
        // gives 20.5, which becomes 20 px.
        float px = dp * metrics.density + 0.5f;
        return px;
    }
    public static String bitmapToBase64(Bitmap bitmap) {

        // Stays null when the bitmap is null or compression fails.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Writes a JPEG at quality 40 of 100. Closing a ByteArrayOutputStream has no
                // effect, so toByteArray still returns the data afterwards.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = android.util.Base64.encodeToString(bitmapBytes, android.util.Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    public static Bitmap base64ToBitmap(String base64) {
        // Flag 0 is Base64.DEFAULT, so this matches the single encoding made by bitmapToBase64.
        // decodeByteArray returns null when the bytes are not an image.
        byte[] img = android.util.Base64.decode(base64, 0);
        return BitmapFactory.decodeByteArray(img, 0, img.length);
    }
}
