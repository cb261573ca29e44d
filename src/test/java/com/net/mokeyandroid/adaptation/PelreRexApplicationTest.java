package com.net.mokeyandroid.adaptation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.net.mokeyandroid.TestHost;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

import pelrerex.common.PelreRexManager;
import pelrerex.view.PelrerexWindowSmallView;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PelreRexApplicationTest {

	@Test
	public void applicationFromManifestStartsWithImageLoaderAndDispatcher() {
		PelreRexApplication app = (PelreRexApplication) RuntimeEnvironment.getApplication();
		assertSame(app, PelreRexApplication.getInstance());
		assertTrue(ImageLoader.getInstance().isInited());
		assertNotNull(app.getTouchCallback());
		assertNotNull(app.getMainHelper());
	}

	@Test
	public void contactsPreloadFillsTheLinkModels() {
		PelreRexApplication app = (PelreRexApplication) RuntimeEnvironment.getApplication();
		com.valmetor.freecall.TestPhoneBook.setUp("张三", "13812345678", "李四", "13900000000");
		try {
			new ListLoaderThread(app).run();
			assertEquals(2, app.getLinkModels().size());
			assertEquals("13812345678", app.getLinkModels().get(0).getPhone().get(0));
		} finally {
			// 静态缓存，别留给后面的测试
			PelreRexApplication.linkModels = new java.util.ArrayList<>();
		}
	}

	@Test
	public void touchOnTheStripAtKeyTwoReachesTheDispatchersKeyTwo() throws Exception {
		ShadowSettings.setCanDrawOverlays(true);
		PelreRexApplication app = (PelreRexApplication) RuntimeEnvironment.getApplication();
		PelreRexManager.getInstance().setKeyGeometry(65, 6, 8, 3);
		PelrerexWindowSmallView strip = PelreRexManager.getInstance().getPelrerexViewInstance(app);
		strip.measure(View.MeasureSpec.makeMeasureSpec(650, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
		strip.layout(0, 0, 650, 40);
		long t = SystemClock.uptimeMillis();
		strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 237, 10, 0));
		strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 237, 10, 0));

		// 二号键未设置功能：分发器打开首页并广播 updateClicknum(key=2)
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		Intent last = broadcasts.get(broadcasts.size() - 1);
		assertEquals("updateClicknum", last.getAction());
		assertEquals(2, last.getIntExtra("key", 0));
	}
}
