/*
 * Full-screen viewer that pages through one or more images given as a comma-separated picurls
 * extra, starting at the index in the tag extra. initPages builds one PhotoView and one indicator
 * dot per URL up front, loading both web URLs and local file paths through ImageLoader. The
 * prebuilt views go to PhotoPagerAdapter, which only attaches and detaches them. The pager is
 * created in code and added to the bigimg_rl container rather than coming from the layout. Back
 * finishes the screen with a custom exit animation.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valmetor.games.view.MutipleTouchViewPager;
import com.valmetor.games.view.PhotoView;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图
 *
 */
public class Game_BigImgActivity extends Activity {

    /**
     * One entry per comma-separated piece of picurls; their order is the page order.
     */
    private List<String> urls = new ArrayList<String>();
    int pageCount = 0;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Used for web images only. There is no memory or disc caching, RGB_565 needs 2 bytes per
     * pixel instead of 4 (a 1000x1000 image takes about 2 MB rather than 4 MB), and IN_SAMPLE_INT
     * downsamples by an integer factor.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisc(false)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    private LinearLayout pagerTab;
    List<ImageView> tabIcons;
    public int selectedIndex;
    public int currentIndex;
    MutipleTouchViewPager photoPager;

    RelativeLayout container;
    View rootView;

    private ArrayList<PhotoView> photoViews = new ArrayList<PhotoView>();
    private String name;
    private int startPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rootView = LayoutInflater.from(this).inflate(
                R.layout.game_bigimgactivity, null);
        setContentView(rootView);
        String picurls = getIntent().getStringExtra("picurls");
        name = getIntent().getStringExtra("name");
        // Index of the page to open on, defaulting to 0 when the "tag" extra is absent.
        startPosition = getIntent().getIntExtra("tag", 0);
        // Splits on every comma, so a URL that itself contains a comma becomes two entries.
        String[] split = picurls.split(",");
        for (int i = 0; i < split.length; i++) {
            urls.add(split[i]);
        }
        initPages();
    }

    private Bitmap decodeLocalImage(String path) {
        FileInputStream fis = null;
        Bitmap bm = null;
        try {
            fis = new FileInputStream(path);
            bm = BitmapFactory.decodeFile(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bm;
    }

    private void initPages() {
        pagerTab = (LinearLayout) findViewById(R.id.pager_tab);
        container = (RelativeLayout) rootView.findViewById(R.id.bigimg_rl);
        photoPager = new MutipleTouchViewPager(this);
        container.addView(photoPager);
        tabIcons = new ArrayList<ImageView>();
        for (int i = 0; i < urls.size(); i++) {
            final PhotoView photoView_i = new PhotoView(this);
            if (urls.get(i).contains("http")) {
                imageLoader.displayImage(urls.get(i), photoView_i, displayOptions);
            } else {
                Log.e("--!!!???", urls.get(i));
                imageLoader.displayImage("file://" + urls.get(i), photoView_i);
            }
            photoView_i.setOnViewTapListener(new BigImageTapListener(this));
            ImageView tabIcon = new ImageView(this);
            tabIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.games_no));
            // Adds 10 px of bottom padding under each dot.
            tabIcon.setPadding(0, 0, 0, 10);
            tabIcons.add(tabIcon);
            pagerTab.addView(tabIcon);
            photoViews.add(photoView_i);
        }
        // The indicator appears only for more than one image. INVISIBLE, unlike GONE, keeps its
        // space in the layout.
        if (photoViews.size() > 1) {
            pagerTab.setVisibility(View.VISIBLE);
        } else {
            pagerTab.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < tabIcons.size(); i++) {
            ImageView imageView = tabIcons.get(i);
            // Dot 0 starts with the selected drawable; every other dot keeps games_no.
            if (i == 0) {
                imageView.setImageDrawable(getResources().getDrawable(
                        R.drawable.games_yes));
            }

        }
        photoPager.setOnPageChangeListener(new BigImagePageChangeListener(this));
        photoPager.setAdapter(new PhotoPagerAdapter(photoViews));
        // Must come after setAdapter, because ViewPager ignores setCurrentItem while it has no
        // adapter.
        photoPager.setCurrentItem(startPosition);

    }

    /**
     * Serves the prebuilt PhotoViews and never inflates or creates pages itself.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        List<PhotoView> photoViews;

        public PhotoPagerAdapter(List<PhotoView> photoViews) {
            this.photoViews = photoViews;
        }

        /**
         * Adds the view at the position with FILL_PARENT in both directions. The view itself is
         * returned as the page key that isViewFromObject compares.
         */
        public View addPhotoView(ViewGroup container, final int position) {
            container.addView(photoViews.get(position), LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            return photoViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page but keeps it in the list, so the same view is added back when the
            // page comes into range again.
            container.removeView(photoViews.get(position));
        }

        @Override
        public int getCount() {
            return photoViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison is enough because instantiateItem returns the view itself as the
            // key.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return addPhotoView(container, position);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Called right after finish so the custom exit animations replace the default
            // transition.
            overridePendingTransition(R.anim.alpha_action_in, R.anim.scale_action_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
