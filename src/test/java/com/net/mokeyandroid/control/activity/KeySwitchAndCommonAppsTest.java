package com.net.mokeyandroid.control.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.widget.ListView;

import com.example.ichujian.db.FirstKeyClickCommonUseDbHelp;
import com.example.ichujian.db.SecondKeyClickStartSwitchDbHelp;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.control.dialog.QrDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import pelrerex.model.AppInfo;

/** 快速切换与常用应用：两个界面的选择、保存与放弃 */
@RunWith(RobolectricTestRunner.class)
public class KeySwitchAndCommonAppsTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		for (String pkg : new String[] { "com.example.alpha", "com.example.beta", "com.example.gamma" }) {
			ComponentName c = new ComponentName(pkg, pkg + ".Main");
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, launcher);
		}
	}

	private static void tapRow(ListView list, int position) {
		list.getAdapter().getView(position, null, list).findViewById(R.id.rl_common_app_item).performClick();
	}

	/** 应用列表在后台线程加载(首次拼音转换较慢)，加载完关闭进度框 */
	private static void loaded(KeySettingActivity activity) throws InterruptedException {
		for (int i = 0; i < 30 && activity.contextHelper.isShowing(); i++)
			TestHost.settle();
	}

	@Test
	public void fastSwitchTakesExactlyTwoAppsAndSavesThem() throws Exception {
		StartSwitchActivity activity = Robolectric.buildActivity(StartSwitchActivity.class,
				new Intent(app, StartSwitchActivity.class).putExtra("key", 2)).setup().get();
		loaded(activity);
		ListView list = (ListView) activity.findViewById(R.id.click_lv);
		assertEquals(3, list.getAdapter().getCount());
		tapRow(list, 0);
		assertFalse(activity.submitLayout.isEnabled());
		tapRow(list, 1);
		tapRow(list, 2); // 已满两个：第三个替换最后一个
		assertTrue(activity.submitLayout.isEnabled());
		activity.submitLayout.performClick();

		List<AppInfo> saved = SecondKeyClickStartSwitchDbHelp.getInstance(app).getChoseApp(app);
		assertEquals(2, saved.size());
		assertTrue(activity.isFinishing());
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("isSetting", 0));
	}

	private CommonlUseActivity commonAppsWithOneAppTickedThenBack() throws Exception {
		CommonlUseActivity activity = Robolectric.buildActivity(CommonlUseActivity.class,
				new Intent(app, CommonlUseActivity.class).putExtra("key", 1)).setup().get();
		loaded(activity);
		tapRow((ListView) activity.appFragment.getView().findViewById(R.id.click_lv), 0);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog() instanceof QrDialog);
		return activity;
	}

	@Test
	public void changedCommonAppsAskOnLeavingAndSaveOnSave() throws Exception {
		CommonlUseActivity activity = commonAppsWithOneAppTickedThenBack();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_qrdialog_commit).performClick();
		assertEquals(1, FirstKeyClickCommonUseDbHelp.getInstance(app).getChoseApp(app).size());
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("isSetting", 0));
		assertTrue(activity.isFinishing());
	}

	/** 选择改了按下又松开返回键：界面留着，等保存框的回答 */
	@Test
	public void changedCommonAppsStayOpenUntilTheSaveQuestionIsAnswered() throws Exception {
		CommonlUseActivity activity = Robolectric.buildActivity(CommonlUseActivity.class,
				new Intent(app, CommonlUseActivity.class).putExtra("key", 1)).setup().get();
		loaded(activity);
		tapRow((ListView) activity.appFragment.getView().findViewById(R.id.click_lv), 0);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog() instanceof QrDialog);
		assertFalse(activity.isFinishing());
	}

	/** 旋转屏幕后界面重建：页面重新建好，应用列表照常加载 */
	@Test
	public void commonAppsScreenIsRebuiltAfterRotation() throws Exception {
		ActivityController<CommonlUseActivity> controller = Robolectric.buildActivity(CommonlUseActivity.class,
				new Intent(app, CommonlUseActivity.class).putExtra("key", 1)).setup();
		loaded(controller.get());
		CommonlUseActivity activity = controller.recreate().get();
		loaded(activity);
		ListView list = (ListView) activity.appFragment.getView().findViewById(R.id.click_lv);
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void changedCommonAppsDiscardedOnDontSave() throws Exception {
		CommonlUseActivity activity = commonAppsWithOneAppTickedThenBack();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_qrdialog_restart).performClick();
		assertEquals(0, FirstKeyClickCommonUseDbHelp.getInstance(app).getChoseApp(app).size());
		assertTrue(activity.isFinishing());
	}
}
