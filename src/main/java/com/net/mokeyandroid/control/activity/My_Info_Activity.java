/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, area and detailed address,
 * plus logout. onCreate builds the DAOs, reads the uid and binds views, and every onResume fills
 * the screen from the cached user-info response before asking the server again. A new avatar goes
 * from a camera or gallery result through the system crop intent, then to a Base64 PNG upload. The
 * address picker chains three wheels (province, city, district) over maps filled from a bundled
 * XML asset. Package-visible final methods such as updateSex, logout, modifyAddress,
 * setupAddressWheels and showErrorDialog are not called within this class; helper listeners and
 * callbacks receive this activity instead.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.db.CacheJsonDao;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.ErrorHintDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CircleImageView;
import com.example.ichujian.view.wheel.OnWheelChangedListener;
import com.example.ichujian.view.wheel.ProvinceXmlHandler;
import com.example.ichujian.view.wheel.WheelView;
import com.example.ichujian.view.wheel.adapter.ArrayWheelAdapter;
import com.example.ichujian.view.wheel.model.City;
import com.example.ichujian.view.wheel.model.District;
import com.example.ichujian.view.wheel.model.Province;
import com.valmetor.games.activity.GameEventDetailReplyActivity;
import com.example.ichujian.dialog.LoadingDialog;
import com.valmetor.games.dialog.PortraitChoiceDialog;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.util.AvatarStore;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_Info_Activity extends Activity implements OnWheelChangedListener {
    /**
     * Holds the stored login; onCreate reads the uid from it, and logout() clears the login
     * through it.
     */
    Valmetor_UserInfoDao userDao;
    /**
     * The user id sent as the "uid" parameter in every request this screen makes.
     */
    String uid;
    String[] cachedStrings;
    // 接口数据缓存
    CacheJsonDao cacheDao;
    // 底部actionSheet
    PortraitChoiceDialog portraitDialog;

    String tempPath;
    /**
     * The requestCamera branch of onActivityResult crops Uri.fromFile(photoFile), so by then this
     * field must refer to the captured image.
     */
    File photoFile;
    int screenWidth;

    /**
     * 视图
     */

    // 整个用户信息布局
    RelativeLayout layoutUser;
    // 我的名称
    RelativeLayout layoutName;
    // 我的性别
    RelativeLayout layoutSex;
    // 我的地址
    RelativeLayout layoutAdd;
    // 我的详细地址
    RelativeLayout layoutAddress;
    // 退出登录
    RelativeLayout layoutLogout;
    // 昵称
    TextView nameText;
    // 头像
    CircleImageView headImage;
    // 性别
    TextView sexText;
    // 所在地址
    TextView addText;
    // 详细地址
    TextView addressText;
    // 头
    TextView titleText;
    LinearLayout backLayout;
    Dialog dialog;

    // dialog
    ErrorHintDialog errorDialog;

    // loadingdialog
    LoadingDialog loadingDialog;

    /**
     * Inflated with no parent in initAddressPicker. It holds the three wheels and the save button
     * and is not added to this activity's layout here.
     */
    View addressView;

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    // 保存
    TextView okView;

    /**
     * Kept so onActivityResult can route SSO results back to the matching handler before this
     * screen handles its own request codes.
     */
    private UMSocialService shareService;

    /**
     * These four values are the case labels in onActivityResult. Because they are final ints set
     * from literals, they are compile-time constants that a switch can use, and they must stay
     * distinct.
     */
    public final int requestCamera = 1;
    public final int requestGallery = 2;
    public final int requestCrop = 3;
    public final int requestNickname = 4;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Decodes as RGB_565 and scales exactly, with no memory cache but a disk cache. That is why
     * onDestroy clears the disk cache as well.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
            // 设置图片的解码类型
            .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false).cacheOnDisc(true).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_info_activity_layout);
        // Stored in a field, but the value is not read anywhere in this class.
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();

        userDao = new Valmetor_UserInfoDao(My_Info_Activity.this);
        cacheDao = new CacheJsonDao(My_Info_Activity.this);
        uid = userDao.getuid();
        // The service is looked up by descriptor string, and the next line registers an SSO
        // handler on it before any result can arrive.
        shareService = UMServiceFactory.getUMSocialService("com.umeng.login");
        shareService.c().a(new com.umeng.socialize.sso.j());
        loadingDialog = new LoadingDialog(My_Info_Activity.this);

        // initViews must run before initAddressPicker and before onResume, because loadUserInfo
        // writes into the text and image views it binds.
        initViews();
        initAddressPicker();
    }

    boolean initialized = true;

    private void initViews() {
        titleText = ((TextView) findViewById(R.id.event_common_tv_text));
        titleText.setText("个人信息");

        backLayout = ((LinearLayout) findViewById(R.id.event_common_lv_back));

        layoutUser = ((RelativeLayout) findViewById(R.id.user_layout));
        layoutName = (RelativeLayout) findViewById(R.id.my_name);
        layoutSex = (RelativeLayout) findViewById(R.id.my_sex);
        layoutAdd = (RelativeLayout) findViewById(R.id.my_add);
        layoutAddress = (RelativeLayout) findViewById(R.id.my_address);
        layoutLogout = (RelativeLayout) findViewById(R.id.logout);

        headImage = (CircleImageView) findViewById(R.id.head_image);
        nameText = (TextView) findViewById(R.id.name_text);
        sexText = (TextView) findViewById(R.id.sex_text);
        addText = (TextView) findViewById(R.id.add_text);
        addressText = (TextView) findViewById(R.id.address_text);

        // The back row and all six profile rows share one listener, which decides by view what to
        // do.
        backLayout.setOnClickListener(clickListener);

        layoutUser.setOnClickListener(clickListener);
        layoutName.setOnClickListener(clickListener);
        layoutSex.setOnClickListener(clickListener);
        layoutAdd.setOnClickListener(clickListener);
        layoutAddress.setOnClickListener(clickListener);
        layoutLogout.setOnClickListener(clickListener);
    }

    /**
     * 修改性别
     */
    final void updateSex(String string) {
        // The labelled string becomes the server's code. The keyfourth_man text sends "1", and any
        // other value, including null or the woman label, sends "0". "type" 2 marks the field
        // being changed as sex.
        ApiUrls request = new SignedRequest(My_Info_Activity.this, null, false);
        if (TextUtils.equals(string, getResources().getString(R.string.keyfourth_man))) {
            string = "1";
        } else {
            string = "0";
        }
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("info", string);
        params.put("type", "2");
        request.requestPost("http://www.appserver.example/AppService/appUser/modify.action", params,
                new GenderUpdateCallback(My_Info_Activity.this));
    }

    /**
     * 退出登录调用
     */
    final void logout() {
        // Clears the stored login first, then returns RESULT_OK with extra tag=1 so the caller can
        // tell a logout from an ordinary back.
        userDao.logout();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("tag", 1);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * A field initializer runs before onCreate, so this listener already exists when initViews
     * attaches it.
     */
    View.OnClickListener clickListener = new MyInfoClickListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-null handler means the request code belongs to the social login flow. Its callback
        // runs, and the switch below still sees the same code.
        UMSsoHandler ssoHandler = shareService.c().a(requestCode);
        if (ssoHandler != null) {
            Log.e("tag", "登录返回");
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // -1 is Activity.RESULT_OK, so cancelled camera, gallery, crop or nickname screens change
        // nothing.
        if (-1 == resultCode) {
            switch (requestCode) {
                case requestCamera:

                    // Both the camera and gallery branches feed the crop step, and only the crop
                    // result reaches the upload.
                    startCrop(Uri.fromFile(photoFile));

                    break;
                case requestGallery:

                    startCrop(data.getData());

                    break;
                case requestCrop:
                    if (data != null) {
                        handleCropResult(data);
                    }
                    break;
                case requestNickname:

                    // The nickname screen returns the new name under "new_nickname". Only the
                    // label changes here, and the next onResume reloads from the server.
                    String nc = data.getStringExtra("new_nickname");
                    nameText.setText(nc);

                    break;
                default:
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);


    }

    public void startCrop(Uri uri) {

        // Asks for a 1:1 crop scaled to 150x150 with "return-data", so the result arrives as a
        // Bitmap in the extras under "data" and is not written to a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, requestCrop);

    }

    /**
     * 上传头像
     *
     * @param data
     */
    private void handleCropResult(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            try {
                headImage.setImageBitmap(photo);
                uploadHead(photo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadHead(Bitmap photo) throws Exception {
        ApiUrls request = new SignedRequest(My_Info_Activity.this, null, false);
        // The loading dialog is shown before the request goes out. The request carries the uid and
        // the Base64 avatar in "userhead", and the callback gets the same bitmap.
        loadingDialog.show();
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("userhead", encodeBitmap(photo));
        request.requestPost("http://www.appserver.example/AppService/appUser/userHead.action", params,
                new AvatarUploadCallback(My_Info_Activity.this, photo));
    }

    final void showErrorDialog(String errorMessage) {
        // A new dialog is built on each call and kept in errorDialog, replacing any earlier
        // reference. Its button uses an empty listener object.
        errorDialog = new ErrorHintDialog(My_Info_Activity.this, errorMessage, R.drawable.error_hint,
                getResources().getString(R.string.common_ok), new EmptyDialogListener(My_Info_Activity.this));
        errorDialog.show();
    }

    /**
     * 图片转换
     *
     * @param bitmap
     * @return
     */
    public String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream bStream = null;
        String result = null;

        try {

            bStream = new ByteArrayOutputStream();
            // PNG is lossless, so the 40 quality argument is ignored. The Base64 text uses DEFAULT
            // flags, which insert line breaks.
            bitmap.compress(Bitmap.CompressFormat.PNG, 40, bStream);
            bStream.flush();
            bStream.close();

            // Set only after compress succeeds, so any failure, including a null bitmap, makes the
            // method return null.
            result = Base64.encodeToString(bStream.toByteArray(), Base64.DEFAULT);

        } catch (Exception e) {
            // 转换失败时返回 null，流在 finally 中关闭
        } finally {
            try {
                // Closing a ByteArrayOutputStream has no effect, so the second close in finally is
                // harmless even after the one in the try block.
                bStream.flush();
                bStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 保存为图片
     *
     * @param encodedImage
     * @param name
     */
    public void saveBitmap(String encodedImage, String name) {
        // The reverse of encodeBitmap: Base64 (DEFAULT flags) becomes image bytes, is decoded to a
        // Bitmap, and is written as a full-quality PNG under the given file name in the fixed
        // directory.
        byte[] imageBuffer = Base64.decode(encodedImage, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBuffer, 0, imageBuffer.length);

        FileOutputStream out = null;

        File file = new File("/sdcard/", name);

        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        boolean result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        // The stream is closed whether or not compress succeeded, and it is flushed only when it
        // did.
        if (result) {
            {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadUserInfo() {
        // The cached response for the user info URL fills the screen; the refresh request below
        // is sent every time.
        String cacheJson = cacheDao.getCacheData("http://www.appserver.example/AppService/appUser/userInfo.action");
        if (!TextUtils.isEmpty(cacheJson)) {

            String status;
            try {

                JSONObject cachedObject = new JSONObject(cacheJson);
                status = cachedObject.getString("status");
                // Only a status of "Y" with a non-empty userInfo fills the fields, and only its first
                // element is read.
                if (TextUtils.equals(status, "Y") && cachedObject.getJSONArray("userInfo").length() > 0) {

                    JSONArray userArray = (JSONArray) cachedObject.get("userInfo");
                    JSONObject user_info = (JSONObject) userArray.opt(0);// 获取索引为0的对象

                    // An avatar kept by AvatarStore takes priority over the server URL. Only when
                    // the stored string is exactly "" is C_HEADIMAGE loaded, and an empty URL
                    // leaves the current image alone.
                    if (AvatarStore.getAvatar(My_Info_Activity.this).equals("")) {
                        if (!TextUtils.isEmpty(user_info.optString("C_HEADIMAGE"))) {
                            imageLoader.displayImage(user_info.optString("C_HEADIMAGE"),
                                    headImage, displayOptions, new UserHeadLoadListener(
                                            My_Info_Activity.this));
                        }
                    } else {
                        Bitmap bitmap = GameEventDetailReplyActivity
                                .base64ToBitmap(AvatarStore.getAvatar(My_Info_Activity.this));
                        headImage.setImageBitmap(bitmap);
                    }

                    // optString returns "" for a missing key, and a server null can arrive as the
                    // text "null". Both cases blank the field here and in the area and address
                    // blocks.
                    if (TextUtils.isEmpty(user_info.optString("C_NICKNAME"))
                            || user_info.optString("C_NICKNAME").equals("null")) {
                        nameText.setText("");
                    } else {
                        nameText.setText(user_info.optString("C_NICKNAME"));
                    }

                    // Sex falls back to the man label: "1", "", a missing key or "null" all show
                    // man, while any other value, such as "0" or "2", shows woman.
                    if (TextUtils.isEmpty(user_info.optString("C_SEX"))
                            || user_info.optString("C_SEX").equals("null")) {
                        sexText.setText(getResources().getString(R.string.keyfourth_man));
                    } else {
                        if (user_info.optString("C_SEX").equals("1")) {
                            sexText.setText(getResources().getString(R.string.keyfourth_man));
                        } else {
                            sexText.setText(getResources().getString(R.string.keyfourth_woman));
                        }
                    }

                    if (TextUtils.isEmpty(user_info.optString("C_AREA"))
                            || user_info.optString("C_AREA").equals("null")) {
                        addText.setText("");
                    } else {
                        addText.setText(user_info.optString("C_AREA"));
                    }

                    if (TextUtils.isEmpty(user_info.optString("C_ADDR"))
                            || user_info.optString("C_ADDR").equals("null")) {
                        addressText.setText("");
                    } else {
                        addressText.setText(user_info.optString("C_ADDR"));
                    }

                }

            } catch (JSONException e) {

                e.printStackTrace();

            }
        }

        // This runs outside the cache block, so the request goes out even when the cache is empty
        // or its JSON failed to parse.
        ApiUrls request = new SignedRequest(My_Info_Activity.this, null, false);
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        request.requestGet("http://www.appserver.example/AppService/appUser/userInfo.action", params, new UserInfoCallback(
                My_Info_Activity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume, not onCreate, refreshes the screen after returning from the
        // nickname, crop or other child screens.
        loadUserInfo();
    }

    private void initAddressPicker() {
        addressView = LayoutInflater.from(this).inflate(R.layout.my_address_layout,
                null);
        provinceWheel = (WheelView) addressView.findViewById(R.id.id_province);
        cityWheel = (WheelView) addressView.findViewById(R.id.id_city);
        districtWheel = (WheelView) addressView.findViewById(R.id.id_district);
        okView = (TextView) addressView.findViewById(R.id.ok);
        // All three wheels report to onChanged. They have no adapters until setupAddressWheels
        // runs.
        provinceWheel.addChangingListener(My_Info_Activity.this);
        cityWheel.addChangingListener(My_Info_Activity.this);
        districtWheel.addChangingListener(My_Info_Activity.this);
        okView.setOnClickListener(new AddressSaveClickListener(
                My_Info_Activity.this));
    }

    final void modifyAddress(String contentString) {
        // Sends the chosen address text with "type" 3, and the callback gets the same text so it
        // can show it once the save succeeds.
        ApiUrls request = new SignedRequest(My_Info_Activity.this, null, false);
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("info", contentString);
        params.put("type", "3");
        request.requestPost("http://www.appserver.example/AppService/appUser/modify.action", params, new AddressUpdateCallback(
                My_Info_Activity.this, contentString));
    }

    final void setupAddressWheels() {
        // Parsing must come first: updateCityWheel indexes provinces and the maps this fills.
        parseProvinceData();
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(
                My_Info_Activity.this, provinces));
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        // updateCityWheel already refreshes the districts, so the next call only rebuilds the
        // district adapter again for the same city.
        updateCityWheel();
        updateDistrictWheel();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Changes cascade downward. A new province rebuilds cities and districts, and a new city
        // rebuilds districts. Only a district change records currentDistrict and its code.
        if (wheel == provinceWheel) {
            updateCityWheel();
        } else if (wheel == cityWheel) {
            updateDistrictWheel();
        } else if (wheel == districtWheel) {
            // The code is found by district name. Because codesByDistrict is keyed by name alone,
            // a district name shared by several cities gives the code stored last during parsing.
            currentDistrict = districtsByCity.get(currentCity)[newValue];
            currentDistrictCode = codesByDistrict.get(currentDistrict);
        }
    }

    protected String[] provinces;
    protected String currentProvince;
    protected String currentCity;

    /**
     * 为市分区
     */
    protected Map<String, String[]> citiesByProvince = new HashMap<String, String[]>();

    private void updateDistrictWheel() {
        int cityIndex = cityWheel.getCurrentItem();
        // currentProvince must already match the province wheel, so updateCityWheel sets it before
        // calling here.
        currentCity = citiesByProvince.get(currentProvince)[cityIndex];

        String[] districts = districtsByCity.get(currentCity);
        if (districts == null) {
            // A city with no district list still gets a one-item wheel with an empty label, so the
            // adapter is never built from null.
            districts = new String[]{""};
        }
        districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, districts));
        districtWheel.setCurrentItem(0);
    }

    private void updateCityWheel() {
        int pCurrent = provinceWheel.getCurrentItem();
        // Moving the province resets the city wheel to index 0, and through updateDistrictWheel
        // the district wheel too. For example, picking the third province shows that province's
        // first city and that city's first district.
        currentProvince = provinces[pCurrent];
        String[] cities = citiesByProvince.get(currentProvince);
        if (cities == null) {
            cities = new String[]{""};
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        cityWheel.setCurrentItem(0);
        updateDistrictWheel();
    }

    /**
     * 区名对应的编码
     */
    protected Map<String, String> codesByDistrict = new HashMap<String, String>();

    /**
     * Keyed by city name, each value holds that city's district names. Together with
     * citiesByProvince it drives the cascade.
     */
    protected Map<String, String[]> districtsByCity = new HashMap<String, String[]>();
    protected String currentDistrict = "";
    protected String currentDistrictCode = "";

    protected void parseProvinceData() {
        AssetManager assetManager = getAssets();
        try {
            InputStream inputStream = assetManager.open("province_data.xml");
            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
            SAXParser saxParser = saxParserFactory.newSAXParser();
            ProvinceXmlHandler provinceXmlHandler = new ProvinceXmlHandler();
            saxParser.parse(inputStream, provinceXmlHandler);
            inputStream.close();
            List<Province> provinceList = provinceXmlHandler.getDataList();
            if (provinceList != null && !provinceList.isEmpty()) {
                // The first province, its first city and that city's first district become the
                // preselected values, so currentDistrictCode has a value before the user scrolls.
                currentProvince = provinceList.get(0).getName();
                List<City> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    currentCity = cityList.get(0).getName();
                    List<District> districtList = cityList.get(0).getDistrictList();
                    currentDistrict = districtList.get(0).getName();
                    currentDistrictCode = districtList.get(0).getCode();
                }
            }
            // Each call adds to or overwrites the three maps by name and never clears them, so a
            // second call rebuilds the same entries.
            provinces = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                provinces[i] = provinceList.get(i).getName();
                List<City> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    cityNames[j] = cityList.get(j).getName();
                    List<District> districtList = cityList.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    District[] distrinctArray = new District[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        District districtModel = new District(districtList.get(k).getName(),
                                districtList.get(k).getCode());
                        // Names are stored in XML order, and the wheels index into these arrays by
                        // position.
                        codesByDistrict.put(districtList.get(k).getName(), districtList.get(k).getCode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    districtsByCity.put(cityNames[j], distrinctNameArray);
                }
                citiesByProvince.put(provinceList.get(i).getName(), cityNames);
            }
        // CHECKSTYLE:OFF
        } catch (Throwable e) {
        // CHECKSTYLE:ON
            e.printStackTrace();
        }
    }

    public boolean isSpecialDevice() {
        String modelName = android.os.Build.MODEL;

        // Returns true only for two hard-coded Build.MODEL strings, compared exactly. It is not
        // called within this class.
        if (TextUtils.equals(modelName, "GT-I9500") || TextUtils.equals(modelName, "NX510J")) {
            return true;
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ImageLoader.getInstance() is a process-wide singleton, so clearing its memory and disk
        // caches here also drops images cached for other screens.
        imageLoader.clearMemoryCache();
        imageLoader.clearDiscCache();
    }

}
