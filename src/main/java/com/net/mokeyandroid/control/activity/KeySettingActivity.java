/*
 * Lets the user assign apps or functions to a key: onCreate binds the views, then setupLayout
 * creates the app lists, sizes the tab indicator and reads the "key" and "function" extras into
 * AppConfig, and then setupPopupWindow builds the add-function popup from those same two values.
 * That order matters, because setupLayout dereferences views found in bindViews, and the popup
 * checkbox state depends on settingKey and function already being read. Picker callbacks from
 * CommonlUseChoseView and AppCallback are routed into the protected onItemAdded and onItemRemoved
 * hooks, which are empty here. refreshCommonUseViews redraws the strip of chosen apps from
 * commonUseItems.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.dialog.LoadingDialog;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.dialog.QrDialog;
import com.net.mokeyandroid.control.util.AppCallback;
import com.net.mokeyandroid.control.util.AppConfig;
import com.net.mokeyandroid.control.util.ViewAnimations;
import com.net.mokeyandroid.main.GuideHelpActivity;
import pelrerex.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class KeySettingActivity extends FragmentActivity implements View.OnClickListener, CommonlUseChoseView.ItemClickCallback, AppCallback {

    // 真正的选中的应用信息
    protected List<AppInfo> selectedApps;
    /**
     * Created empty in setupLayout, so it is non-null only after onCreate has run.
     */
    protected List<AppInfo> commonApps;
    // 弹出框
    public QrDialog clickHandler;
    protected LoadingDialog contextHelper;
    public String title;
    protected GridView gridView;

    // 工具类应用
    protected List<AppInfo> toolApps;
    // 其他类应用
    protected List<AppInfo> otherApps;

    protected RelativeLayout getAppLayout;
    protected TextView commonUseTitle;
    protected TextView toolsTitle;

    protected ImageView commonIcon;
    protected ImageView toolsIcon;

    LinearLayout submitLayout;
    public List<AppInfo> commonUse = new ArrayList<>();
    LinearLayout tabLayout;
    RelativeLayout guideLayout1;
    RelativeLayout guideLayout2;
    ImageView closeButton;
    View pageView;
    ImageView guideImage1;
    ImageView guideImage2;
    // 引导步骤
    int guideStep = 0;
    // 传递过来的键
    public int settingKey;
    /**
     * Read from the "function" extra together with settingKey; refreshCommonUseViews checks for 1
     * and 2 to decide which slot replays its entry animation.
     */
    public int function;
    /**
     * Width in pixels of the indicator under the two tabs: half of the screen width after 48dp is
     * taken off.
     */
    int pageWidth;
    TextView appTab;
    TextView toolsTab;
    HorizontalScrollView getAppScroll;

    InputMethodManager inputMethodManager;

    PopupWindow popupWindow;
    CheckBox intelligenceCheckBox;

    LinearLayout showAppLayout;

    View addFunctionView;

    TextView appTabView;
    TextView toolsTabView;

    // 装已选应用的集合
    List<AppInfo> commonUseItems;

    /**
     * Created empty in setupLayout; FragmentListAdapter indexes this list directly for its pages.
     */
    List<Fragment> fragments;
    FragmentListAdapter fragmentAdapter;
    ViewPager viewPager;
    LinearLayout toolsLayout;
    LinearLayout applicationLayout;
    TextView showAppNum;

    int screenWidth;
    int screenHeight;
    public Bundle savedState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_click);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Must run before setupLayout, which calls methods on pageView, closeButton and the tab
        // layouts without null checks.
        bindViews();

        setupLayout();

        initData();

        // Runs last because the checkbox label and its checked state depend on the settingKey and
        // function values that setupLayout reads from the intent.
        setupPopupWindow();
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        guideImage1 = (ImageView) findViewById(R.id.iv_guid1);
        guideImage2 = (ImageView) findViewById(R.id.iv_guid2);
        guideLayout1 = (RelativeLayout) findViewById(R.id.rl_setting_guid1);
        guideLayout2 = (RelativeLayout) findViewById(R.id.rl_setting_guid2);

        getAppLayout = (RelativeLayout) findViewById(R.id.rl_getapp);

        closeButton = (ImageView) findViewById(R.id.iv_close);

        pageView = findViewById(R.id.v_page);

        viewPager = (ViewPager) findViewById(R.id.click_viewpager);

        tabLayout = (LinearLayout) findViewById(R.id.lv_tab);

        toolsLayout = (LinearLayout) findViewById(R.id.lv_tools);

        applicationLayout = (LinearLayout) findViewById(R.id.lv_application);

        commonIcon = (ImageView) findViewById(R.id.common_iv_icon);

        appTab = (TextView) findViewById(R.id.tv_app);

        toolsTab = (TextView) findViewById(R.id.tv_tools);

        getAppScroll = (HorizontalScrollView) findViewById(R.id.hs_getapp);

        commonUseTitle = (TextView) findViewById(R.id.tv_ts_commonluse);

        showAppLayout = (LinearLayout) findViewById(R.id.lv_showapp);

        submitLayout = (LinearLayout) findViewById(R.id.lv_submit);

        showAppNum = (TextView) findViewById(R.id.tv_showappnum);

        // The loading dialog is created here with this activity as its context; nothing in this
        // class shows it.
        contextHelper = new LoadingDialog(this);

        // Looks up the same id as toolsTab, so both fields refer to one view; the same holds for
        // appTabView and appTab below.
        toolsTabView = (TextView) findViewById(R.id.tv_tools);

        appTabView = (TextView) findViewById(R.id.tv_app);
    }

    /**
     * 数据初始化操作放在这里
     */
    private void initData() {


    }

    /**
     * 初始化布局和控件点击事件
     */
    private void setupLayout() {

        toolsLayout.setOnClickListener(this);

        applicationLayout.setOnClickListener(this);

        commonApps = new ArrayList<AppInfo>();

        commonUseItems = new ArrayList<AppInfo>();

        toolApps = new ArrayList<AppInfo>();

        otherApps = new ArrayList<AppInfo>();

        // 获取整个屏幕的宽高
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Both values are the default display's size in pixels, taken once when the activity is
        // created.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // 设置tab栏下指示块的长度
        pageWidth = (screenWidth - dpToPx(48)) / 2;
        ViewGroup.LayoutParams lp = pageView.getLayoutParams();
        lp.width = pageWidth;
        pageView.setLayoutParams(lp);

        fragments = new ArrayList<Fragment>();
        // With no extras, settingKey and function keep their default of 0 and are passed to
        // AppConfig as 0.
        if (getIntent().getExtras() != null) {
            settingKey = getIntent().getExtras().getInt("key");
            function = getIntent().getExtras().getInt("function");

        }
        AppConfig.getInstance().initKey(settingKey, function, true);
        if (settingKey == 1 || settingKey == 2) {
        }

        // For key 3, while the stored guide step is still 0 the close button is made unclickable,
        // and the early return skips the line that re-enables it.
        if (settingKey == 3) {
            if (PreferenceHelper.getInstance().getInt("guid_sign_step", 0) == 0) {
                closeButton.setClickable(false);
                return;
            }
        }
        closeButton.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    /**
     * 初始化添加功能的弹出框
     */
    private void setupPopupWindow() {
        // Inflated with no parent, because the view is handed to a PopupWindow rather than added
        // to this activity's layout.
        addFunctionView = LayoutInflater.from(this).inflate(R.layout.dialog_add_function, null);
        intelligenceCheckBox = (CheckBox) addFunctionView.findViewById(R.id.cb_intelligence);
        // For key 2 the checkbox is relabelled with the common_application string instead of its
        // layout text.
        if (settingKey == 2) {
            intelligenceCheckBox.setText(getResources().getString(R.string.common_application));
        }
        boolean isIntelligence = AppConfig.getInstance().isIntelligent(settingKey,
                function);
        // The starting checked state comes from AppConfig for this exact key and function pair.
        intelligenceCheckBox.setChecked(isIntelligence);
        intelligenceCheckBox.setOnClickListener(this);
        popupWindow = new PopupWindow(addFunctionView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onAppsChanged(AppInfo item, List<AppInfo> selectedApps) {
        // Changes reported through this callback are handled as removals, while onAppChanged below
        // treats its changes as additions.
        onItemRemoved(item, selectedApps);
    }

    // 刷新已选应用的显示
    public void refreshCommonUseViews() {
        // Clears the strip and rebuilds it in list order, so calling this repeatedly never
        // duplicates views.
        showAppLayout.removeAllViews();
        for (int i = 0; i < commonUseItems.size(); i++) {
            final AppInfo item = commonUseItems.get(i);
            CommonlUseChoseView itemView = new CommonlUseChoseView(this, item);
            itemView.setGridItemClickCallback(this);
            // Clearing the flag on the second item when function is 1, or the eighth item when
            // function is 2, forces that one slot to scale in on every refresh. Example: function
            // 2 with eight items replays the animation on index 7 each time. With seven or fewer
            // items, no slot is forced.
            if (function == 1 && i==1 ){
                item.setAnimated(false);
            }else if ( function == 2 && i==7 ){
                item.setAnimated(false);
            }
            // Every other item animates only on its first display, because the flag is set to true
            // straight afterwards.
            if (!(item.isAnimated())) {
                // 执行动画
                ViewAnimations.scaleInView(itemView);
                item.setAnimated(true);
            }
            showAppLayout.addView(itemView);
        }
    }

    /**
     * Subclass hook for additions; it is reached from onAppChanged and from item taps made after
     * the guide has moved past step 0.
     */
    protected void onItemAdded(AppInfo item, List<AppInfo> selectedApps) {

    }

    protected void onItemSelected(AppInfo item) {

    }

    protected void onItemRemoved(AppInfo item, List<AppInfo> selectedApps) {
    }

    /**
     * 不保存界面状态：每次 onCreate 都由 setupPages 重建页面，而页面是本界面的内部 Fragment，FragmentManager 无法按类名重建
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    protected void onGuideDismissed() {

    }

    /**
     * Serves pages straight from the list it was given and keeps that same list reference, so list
     * changes appear only after notifyDataSetChanged.
     */
    class FragmentListAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragmentList;

        public FragmentListAdapter(List<Fragment> list) {
            // Uses the activity's support FragmentManager, which owns the page fragments.
            super(getSupportFragmentManager());
            this.fragmentList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

    }

    @Override
    public void onAppChanged(AppInfo item) {
        // Passes the selectedApps field along with the item; that field is not assigned anywhere
        // in this class.
        onItemAdded(item, selectedApps);
    }

    @Override
    public void onClick(AppInfo item) {
        // While the stored guide step is still 0, item taps are ignored.
        if (PreferenceHelper.getInstance().getInt("guid_sign_step", 0) != 0) {
            onItemAdded(item, selectedApps);
        }
    }


    private int dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // The added 0.5 rounds to the nearest pixel. Example: 33dp at density 1.5 gives 49.5 + 0.5
        // = 50px.
        return (int) (dp * scale + 0.5f);
    }

    public void showGuideHelp() {
        // For keys 1 to 4, the help screen opens only while that key's stored "guideHelpN" value
        // still equals its default of N times 10. Any other key does nothing.
        switch (settingKey) {
            case 1:
                if (PreferenceHelper.getInstance().getInt("guideHelp1", 10) == 10) {
                    Intent it = new Intent(this, GuideHelpActivity.class);
                    it.putExtra("key", settingKey);
                    startActivity(it);
                }
                break;
            case 2:
                if (PreferenceHelper.getInstance().getInt("guideHelp2", 20) == 20) {
                    Intent it1 = new Intent(this, GuideHelpActivity.class);
                    it1.putExtra("key", settingKey);
                    startActivity(it1);
                }
                break;
            case 3:
                if (PreferenceHelper.getInstance().getInt("guideHelp3", 30) == 30) {
                    Intent it2 = new Intent(this, GuideHelpActivity.class);
                    it2.putExtra("key", settingKey);
                    startActivity(it2);
                }
                break;
            case 4:
                if (PreferenceHelper.getInstance().getInt("guideHelp4", 40) == 40) {
                    Intent it3 = new Intent(this, GuideHelpActivity.class);
                    it3.putExtra("key", settingKey);
                    startActivity(it3);
                }
                break;
            default:
                break;
        }
    }
}
