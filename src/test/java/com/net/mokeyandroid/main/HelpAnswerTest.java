package com.net.mokeyandroid.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.ListView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 帮助问答：问题列表 → 答案页（帮助接口给出的地址在 WebView 中打开） */
@RunWith(RobolectricTestRunner.class)
public class HelpAnswerTest {

	@Before
	public void setUp() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
	}

	@Test
	public void questionOpensItsAnswerPageFromTheHelpEndpoint() throws Exception {
		Help_Feedback_Activity list = Robolectric.buildActivity(Help_Feedback_Activity.class).setup().get();
		ListView questions = (ListView) list.findViewById(R.id.lv_question);
		assertEquals(9, questions.getAdapter().getCount());
		assertEquals(list.getString(R.string.question3), questions.getAdapter().getItem(2));
		questions.performItemClick(null, 2, 2);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(AnswerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("3", intent.getStringExtra("question_id"));

		AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
		for (int i = 0; i < 20 && shadowOf(answer.webView).getLastLoadedUrl() == null; i++) {
			TestHost.settle();
		}
		assertEquals("http://www.service.example/stub-page/answer3.html", shadowOf(answer.webView).getLastLoadedUrl());
	}

	@Test
	public void withoutNetworkTheErrorDialogOffersSettingsOrCloses() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class,
				new Intent().putExtra("question_id", "1")).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.ichujian_dialog_confirm).performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(answer).getNextStartedActivity().getAction());

		answer = Robolectric.buildActivity(AnswerActivity.class, new Intent().putExtra("question_id", "1")).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.ichujian_dialog_cancel).performClick();
		assertTrue(answer.isFinishing());
	}
}
