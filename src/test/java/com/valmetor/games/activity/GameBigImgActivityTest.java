package com.valmetor.games.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The Application from the manifest is not in the build yet.
@RunWith(RobolectricTestRunner.class)
public class GameBigImgActivityTest {

	@Before
	public void initImageLoader() {
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void picturesGetOnePageAndOneDotEach() {
		Intent intent = new Intent().putExtra("picurls", "/sdcard/a.png,/sdcard/b.png,/sdcard/c.png")
				.putExtra("name", "游戏").putExtra("tag", 1);
		Game_BigImgActivity activity = Robolectric.buildActivity(Game_BigImgActivity.class, intent).setup().get();
		LinearLayout dots = (LinearLayout) activity.findViewById(R.id.pager_tab);
		assertEquals(3, dots.getChildCount());
		assertEquals(View.VISIBLE, dots.getVisibility());
		assertEquals(3, activity.photoPager.getAdapter().getCount());
		assertEquals(1, activity.photoPager.getCurrentItem());
	}
}
