/*
 * Personal account page that reloads the user's info from the server on every resume and handles
 * choosing and cropping a new avatar. onResume checks the network, shows the loading dialog, and
 * requests user info by the uid from Valmetor_UserInfoDao; UserInfoRequestCallback receives the
 * reply. A camera or gallery result is passed to the system crop activity. The cropped bitmap
 * comes back as REQUEST_CROP, is shown in avatarView, saved as a PNG under imageCacheDir, and its
 * name is stored under "headname". All clickable areas share one MyActivityClickListener, which
 * receives this activity.
 */
package com.valmetor.freecall.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CircleImageView;
import com.valmetor.freecall.util.UserInfoPrefs;
import com.valmetor.games.dialog.PortraitChoiceDialog;
import com.valmetor.games.util.AppUtils;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import pelrerex.common.SystemUtils;

/**
 * 我的个人页面
 * */
public class Call_My_Activity extends Activity {
    protected SharedPreferences userPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_my_activity_layout);

        userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        // One signed client is created per activity and reused by requestUserInfo on each resume.
        httpClient = new SignedRequest(this, null, false);

        userInfoDao = new Valmetor_UserInfoDao(this);

        loadingDialog = new LoadingDialog(this);
        // Spaces in the device id become hyphens, so "ab cd" is stored as "ab-cd".
        this.deviceId = SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-");

        this.initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page, so the info is refetched each time, for example after
        // recharging. With no network only the error dialog appears and no request is made.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showNetworkErrorDialog(this);
        } else {
            loadingDialog.show();
            this.requestUserInfo();
        }
    }

    /**
     * Every click target gets the same listener, which has to tell them apart by view id.
     */
    private void initViews() {
        this.settingLayout = (LinearLayout) this.findViewById(R.id.ll_setting);
        this.backLayout = (LinearLayout) this.findViewById(R.id.ll_back);
        this.avatarView = (CircleImageView)findViewById(R.id.image);
        this.phoneNumberText = (TextView) this.findViewById(R.id.phone_number);
        this.talkTimeText = (TextView)this.findViewById(R.id.tv_talk_time);
        this.freeTimeText = (TextView)this.findViewById(R.id.tv_free_time);
        this.invitationLayout = (RelativeLayout)this.findViewById(R.id.invitation);
        this.dualCardLayout = (RelativeLayout)this.findViewById(R.id.dual_card_setup);

        settingLayout.setOnClickListener(this.clickListener);
        invitationLayout.setOnClickListener(this.clickListener);
        this.dualCardLayout.setOnClickListener(this.clickListener);
        this.backLayout.setOnClickListener(this.clickListener);
        this.findViewById(R.id.recharge).setOnClickListener(this.clickListener);
    }

    /**
     * 启动系统裁剪页面
     * @param uri 原图的uri
     */
    public void cropImage(Uri uri) {
        // Asks the crop activity for a square 150x150 crop. With "return-data" set, the bitmap
        // comes back in the "data" extra, which handleCropResult reads, and the result arrives
        // with REQUEST_CROP.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪切的大小
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 处理截图完成之后的逻辑
     * @param  i 截图完成启动的页面的返回Intent
     */
    private void handleCropResult(Intent i) {
        // A result without extras is ignored.
        Bundle extras = i.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            try {
                // The avatar is shown before it is saved, so a failed save still updates the
                // screen for this session.
                this.avatarView.setImageBitmap(photo);
                //给头象取个名
                String fileName = String.valueOf(System.currentTimeMillis());
                //保存头象图片到本地
                saveAvatarBitmap(fileName, photo);
                //将头象图片名序列化
                UserInfoPrefs.getEditor().putString("headname", fileName).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载头象图片
     * @param imgName 图片名
     */
    private Bitmap loadAvatarFromFile(String imgName) {
        Bitmap bitmap = null;
        try {
            File head_img = new File(imgName);
            if (head_img.exists()) {
                bitmap = BitmapFactory.decodeFile(imgName);
                this.avatarView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 把图片存到本地。
     * @param fileFullName 要存入的头象图片名
     * @param mBitmap 头象位图
     */
    public void saveAvatarBitmap(String fileFullName, Bitmap mBitmap) {
        // 创建这个文件夹
        File dir = new File(this.imageCacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file on disk is imageCacheDir + millis + ".png", but "headname" stores only the
        // millis string. Code that reads it back must add the directory and the extension.
        File f = new File(this.imageCacheDir, fileFullName + ".png");
        try {
            FileOutputStream fOut = new FileOutputStream(f);
            // For PNG the quality argument has no effect, because PNG compression is lossless.
            boolean bln = mBitmap.compress(Bitmap.CompressFormat.PNG, 100,
                    fOut);
            if (bln) {
                fOut.flush();
                fOut.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so backing out of the camera, gallery or crop
        // leaves the avatar unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // 拍照截图
                case REQUEST_CAMERA:
                    // The camera wrote into the app's external DCIM directory under photoFileName,
                    // so that field must be set before the capture is launched.
                    String path = getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath()+"/"+this.photoFileName;
                    Uri uriCamera = Uri.fromFile(new File(path));
                    cropImage(uriCamera);
                    break;
                // 相册截图
                case REQUEST_GALLERY:
                    // The gallery returns the chosen image's content URI, which is handed straight
                    // to the crop activity.
                    cropImage(data.getData());
                    break;
                // 调用android系统截取的图片
                case REQUEST_CROP:
                    // Some crop activities return RESULT_OK with no Intent. The null check keeps
                    // handleCropResult from failing on that.
                    if (data != null) {
                        handleCropResult(data);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the cached "ad_shared_zifei_info" string, or "" when it is absent.
     */
    public String getZifeiInfo() {
        String abShared = "";
        try {
            abShared = this.userPrefs.getString("ad_shared_zifei_info", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return abShared;
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        RequestParams param = new RequestParams();
        // The uid comes from the local user database each time, so a changed login is picked up on
        // the next resume.
        param.put("uid", this.userInfoDao.getuid());
        String url_user_info = "http://www.service.example/AppService/beltaNex/userInfo.action";
        httpClient.requestGet(url_user_info, param, new UserInfoRequestCallback(this));
    }

    /**
     * Created during field initialisation, before onCreate, so it exists when initViews attaches
     * it.
     */
    View.OnClickListener clickListener = new MyActivityClickListener(this);

    /**
     * These codes route each returning activity in onActivityResult: camera to crop, gallery to
     * crop, and crop to saving.
     */
    public static final int REQUEST_CAMERA = 1; // 拍照

    public static final int REQUEST_GALLERY = 2; // 相册

    public static final int REQUEST_CROP = 3; // 裁切

    String photoFileName;

    LinearLayout settingLayout;

    LinearLayout backLayout;

    RelativeLayout invitationLayout;

    RelativeLayout dualCardLayout;

    ApiUrls httpClient;

    String deviceId;

    CircleImageView avatarView;

    TextView phoneNumberText;
    TextView talkTimeText;
    TextView freeTimeText;

    // 云电信账号（充值用）、购买的分钟数、每月赠送的分钟数
    String feiyuAccountId;
    int purchasedMinutes;
    int giftMinutes;

    PortraitChoiceDialog portraitDialog;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Caches images on disk only, not in memory. It decodes with RGB_565, which uses 2 bytes per
     * pixel, and scales down by integer sample sizes.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();

    /**
     * Built once from the external storage root when the activity is constructed; saveAvatarBitmap
     * creates the directory if it is missing.
     */
    String imageCacheDir = Environment.getExternalStorageDirectory()
            .getPath()
            + "/Android/data/com.net.mokeyandroid/imgcache/";

    String uid;
    String[] contactNames;
    int width;
    int height;

    Valmetor_UserInfoDao userInfoDao;

    LoadingDialog loadingDialog;


}
