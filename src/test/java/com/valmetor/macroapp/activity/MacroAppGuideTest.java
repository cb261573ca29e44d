package com.valmetor.macroapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.GridView;
import android.widget.ListView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MacroAppGuideTest {

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
		}
	}

	@Test
	public void appTabShowsFeaturedAndCategoryGrids() throws Exception {
		MacroApp_Guide guide = Robolectric.buildActivity(MacroApp_Guide.class).setup().get();
		TestHost.settle();
		GridView grid = (GridView) guide.findViewById(R.id.gv_home_page);
		ListView types = (ListView) guide.findViewById(R.id.lv_types);
		assertTrue(grid.getAdapter().getCount() > 1);
		assertTrue(types.getAdapter().getCount() > 1);
	}
}
