package com.valmetor.games.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The Application from the manifest is not in the build yet.
@RunWith(RobolectricTestRunner.class)
public class GameFeedbackActivityTest {

	@Test
	public void writtenFeedbackIsSentAndTheScreenCloses() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		Game_FeedbackActivity activity = Robolectric.buildActivity(Game_FeedbackActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.feedback_edit)).setText("下载太慢");
		activity.findViewById(R.id.common_lv_icon).performClick();
		TestHost.settle();
		assertTrue(activity.isFinishing());
		org.junit.Assert.assertEquals("感谢您的反馈", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void commitIsOffWhileEmptyOrOverTwoHundred() throws Exception {
		Game_FeedbackActivity activity = Robolectric.buildActivity(Game_FeedbackActivity.class).setup().get();
		assertFalse(activity.findViewById(R.id.common_lv_icon).hasOnClickListeners());
		EditText edit = (EditText) activity.findViewById(R.id.feedback_edit);
		edit.setText("好");
		assertTrue(activity.findViewById(R.id.common_lv_icon).hasOnClickListeners());
		edit.setText(new String(new char[201]).replace('\0', '字'));
		assertFalse(activity.findViewById(R.id.common_lv_icon).hasOnClickListeners());
	}
}
