package pelrerex.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import pelrerex.common.PelreRexManager;
import pelrerex.listener.KeyPressListener;

@RunWith(RobolectricTestRunner.class)
public class PelrerexWindowSmallViewTest {

	private final List<String> calls = new ArrayList<String>();
	private PelrerexWindowSmallView strip;

	@Before
	public void setUp() {
		KeyPressListener listener = new KeyPressListener() {
			public void onFirstKeyPressed() { calls.add("1"); }
			public void onSecondKeyPressed() { calls.add("2"); }
			public void onThirdKeyPressed() { calls.add("3"); }
			public void onFourthKeyPressed() { calls.add("4"); }
			public void onFirstKeyExtraEvent() { calls.add("x1"); }
			public void onSecondKeyExtraEvent() { calls.add("x2"); }
			public void onThirdKeyExtraEvent() { calls.add("x3"); }
			public void onFourthKeyExtraEvent() { calls.add("x4"); }
			public void openHelpFunction() { calls.add("help"); }
		};
		PelreRexManager.getInstance().setKeyPressListener(listener);
		// 65 mm 长、边距 6 mm、键宽 8 mm、余量 3 mm：键中心 6, 23.67, 41.33, 59 mm
		PelreRexManager.getInstance().setKeyGeometry(65, 6, 8, 3);
		strip = PelreRexManager.getInstance().getPelrerexViewInstance(RuntimeEnvironment.getApplication());
		strip.setFlag(true);
		// 650 像素宽：1 mm = 10 像素
		strip.measure(View.MeasureSpec.makeMeasureSpec(650, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
		strip.layout(0, 0, 650, 40);
	}

	private void touch(float downX, float upX) {
		long t = SystemClock.uptimeMillis();
		strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, downX, 10, 0));
		strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, upX, 10, 0));
	}

	@Test
	public void touchAtEachKeyPositionCallsThatKey() {
		touch(60, 60);
		touch(237, 237);
		touch(413, 413);
		touch(590, 590);
		assertEquals("[1, 2, 3, 4]", calls.toString());
	}

	@Test
	public void touchAtTheEdgeOfTheKeyRangeStillCounts() {
		// 键 2 中心 236.7 像素，范围 ±70 像素
		touch(168, 168);
		touch(305, 305);
		assertEquals("[2, 2]", calls.toString());
	}

	@Test
	public void touchBetweenKeysOrSlidingToAnotherKeyCallsNothing() {
		touch(150, 150);
		touch(60, 237);
		assertEquals("[]", calls.toString());
	}
}
