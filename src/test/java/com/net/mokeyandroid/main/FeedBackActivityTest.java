package com.net.mokeyandroid.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	@Before
	public void setUp() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
	}

	@Test
	public void submitSendsTheTextAndToastsTheServersInfo() throws Exception {
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		View submit = activity.findViewById(R.id.common_lv_icon);
		assertFalse(submit.hasOnClickListeners());
		activity.feedbackEdit.setText("按键偶尔没有反应");
		assertEquals("8/200", ((TextView) activity.findViewById(R.id.tv_feedback)).getText().toString());
		submit.performClick();
		assertTrue(activity.isFinishing());
		for (int i = 0; i < 20 && ShadowToast.getTextOfLatestToast() == null; i++) {
			TestHost.settle();
		}
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void submitIsDisabledAbove200CharactersAndWhenEmptied() {
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		View submit = activity.findViewById(R.id.common_lv_icon);
		activity.feedbackEdit.setText(new String(new char[201]).replace('\0', 'a'));
		assertEquals("201/200", ((TextView) activity.findViewById(R.id.tv_feedback)).getText().toString());
		assertFalse(submit.hasOnClickListeners());
		activity.feedbackEdit.setText(new String(new char[200]).replace('\0', 'a'));
		assertTrue(submit.hasOnClickListeners());
		activity.feedbackEdit.setText("");
		assertFalse(submit.hasOnClickListeners());
	}

	@Test
	public void backRowClosesTheScreen() {
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		activity.findViewById(R.id.common_lv_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
