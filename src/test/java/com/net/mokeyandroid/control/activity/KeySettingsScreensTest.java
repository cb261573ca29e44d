package com.net.mokeyandroid.control.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.GridView;
import java.util.concurrent.TimeUnit;
import com.net.mokeyandroid.control.bean.ToolboxBean;
import com.net.mokeyandroid.main.PelrerexCodeScanActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.db.FirstKeyClickStartDbHelp;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.valmetor.freecall.TestPhoneBook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 9: key settings screens (pending until PelreRexApplication compiles; not yet run). */
@RunWith(RobolectricTestRunner.class)
public class KeySettingsScreensTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		PreferenceHelper.getInstance().putInt("guid_sign_step", 1);
	}

	private static void tapRow(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		row.findViewById(R.id.rl_common_app_item).performClick();
	}

	@Test
	public void quickStartSavesTheChosenToolForTheKey() throws Exception {
		StartAppActivity activity = Robolectric.buildActivity(StartAppActivity.class,
				new Intent(app, StartAppActivity.class).putExtra("key", 1).putExtra("function", 1)).setup().get();
		TestHost.settle();
		tapRow(activity.toolsFragment.listView, 0); // 清理
		assertTrue(activity.submitLayout.isEnabled());
		activity.submitLayout.performClick();

		assertEquals(0, PreferenceHelper.getInstance().getInt("firstKeyClickSelect", -1));
		assertEquals(1, FirstKeyClickStartDbHelp.getInstance(app).getChoseApp(app).size());
		assertEquals(1, FirstKeyClickStartDbHelp.getInstance(app).getChoseApp(app).get(0).getOrder());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("isSetting", 0));
	}

	@Test
	public void fakeCallToolOpensItsEditorWhichSavesNameAndNumber() throws Exception {
		StartAppActivity start = Robolectric.buildActivity(StartAppActivity.class,
				new Intent(app, StartAppActivity.class).putExtra("key", 2)).setup().get();
		TestHost.settle();
		int fakeCall = -1;
		for (int i = 0; i < start.toolsFragment.tools.size(); i++) {
			if (start.toolsFragment.tools.get(i).getOrder() == 6) {
				fakeCall = i;
			}
		}
		tapRow(start.toolsFragment.listView, fakeCall);
		Intent editor = shadowOf(start).getNextStartedActivity();
		assertEquals(AnalogCallEditActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(1, editor.getIntExtra("appFlag", 0));

		AnalogCallEditActivity edit = Robolectric.buildActivity(AnalogCallEditActivity.class, editor).setup().get();
		((EditText) edit.findViewById(R.id.et_keyfirst_call_contact_name)).setText("妈妈");
		((EditText) edit.findViewById(R.id.et_keyfirst_call_number)).setText("13800000000");
		edit.findViewById(R.id.common_lv_icon).performClick();
		assertEquals("妈妈", PreferenceHelper.getInstance().getString("secondkey_click_call_name", ""));
		assertEquals("13800000000", PreferenceHelper.getInstance().getString("secondkey_click_call_number", ""));
	}

	@Test
	public void speedDialSavesTheTypedNumberUnderTheKeysName() throws Exception {
		KeyDialup dial = Robolectric.buildActivity(KeyDialup.class,
				new Intent(app, KeyDialup.class).putExtra("key", 3)).setup().get();
		((EditText) dial.findViewById(R.id.phonenum_et)).setText("10086");
		dial.findViewById(R.id.common_lv_icon).performClick();
		assertEquals("10086", PreferenceHelper.getInstance().getString("thirdkey_click_phonenumber", ""));
	}

	@Test
	public void speedDialPicksAContactFoundByPinyin() throws Exception {
		TestPhoneBook.setUp("张三", "138 0000 0001", "李四", "13900000002");
		KeyDialup dial = Robolectric.buildActivity(KeyDialup.class,
				new Intent(app, KeyDialup.class).putExtra("key", 1)).setup().get();
		dial.findViewById(R.id.contact).performClick();
		Intent pick = shadowOf(dial).getNextStartedActivityForResult().intent;
		AddressBook book = Robolectric.buildActivity(AddressBook.class, pick).setup().get();
		for (int i = 0; i < 10 && book.adapter == null; i++)
			TestHost.settle();
		assertEquals(2, book.listView.getAdapter().getCount());
		book.searchInput.setText("l"); // 李四的拼音首字母
		assertEquals(1, book.listView.getAdapter().getCount());
		book.listView.performItemClick(null, 0, 0);
		assertTrue(book.isFinishing());
		shadowOf(dial).receiveResult(pick, Activity.RESULT_OK, shadowOf(book).getResultIntent());
		assertEquals("[李四]13900000002", ((EditText) dial.findViewById(R.id.phonenum_et)).getText().toString());
		dial.findViewById(R.id.common_lv_icon).performClick();
		assertEquals("13900000002", PreferenceHelper.getInstance().getString("firstkey_click_phonenumber", ""));
	}

	/** 设定页的标签字、工具行，快捷开关的块，引导页的箭头，都在屏幕上有大小 */
	@Test
	public void keySettingToolboxAndGuideScreensShowTheirTabsRowsTilesAndArrow() throws Exception {
		StartAppActivity start = Robolectric.buildActivity(StartAppActivity.class,
				new Intent(app, StartAppActivity.class).putExtra("key", 1).putExtra("function", 1)).setup().get();
		TestHost.settle();
		assertShown(start.findViewById(R.id.tv_app), "应用");
		assertShown(start.findViewById(R.id.tv_tools), "工具");
		assertShown(start.toolsFragment.listView.getChildAt(0).findViewById(R.id.tv_common_app_item),
				app.getString(R.string.keyfirst_clean));

		CustomToolboxActivity box = Robolectric.buildActivity(CustomToolboxActivity.class).setup().get();
		TestHost.settle();
		GridView grid = (GridView) box.findViewById(R.id.dragGridView);
		assertShown(grid.getChildAt(7).findViewById(R.id.item_text), box.items.get(7).getStrType());

		com.net.mokeyandroid.main.GuideHelpActivity guide = Robolectric.buildActivity(
				com.net.mokeyandroid.main.GuideHelpActivity.class, new Intent().putExtra("key", 2)).setup().get();
		TestHost.settle();
		assertShown(guide.findViewById(R.id.first_jt), null);
	}

	private static void assertShown(View view, String text) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
		assertTrue(at[1] + view.getHeight() <= view.getRootView().getHeight());
		if (text != null) {
			assertEquals(text, ((android.widget.TextView) view).getText().toString());
		}
	}

	@Test
	public void toolboxShowsEightTilesAndSavesTheDraggedOrder() throws Exception {
		CustomToolboxActivity box = Robolectric.buildActivity(CustomToolboxActivity.class).setup().get();
		assertEquals(8, box.items.size());
		new ToolboxDragListener(box).onItemSwapped(0, 1);
		assertEquals("2,1,3,4,5,6,7,8", PreferenceHelper.getInstance().getString("toolbox_recorder", ""));
	}

	/** 点 Wi-Fi 块开关 Wi-Fi，点声音块切到下一种铃声模式，块的图标随之改变；点扫码块打开扫码 */
	@Test
	public void toolboxTileTapsToggleTheirSetting() throws Exception {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		CustomToolboxActivity box = Robolectric.buildActivity(CustomToolboxActivity.class).setup().get();
		tapTile(box, 1);
		assertTrue(wifi.isWifiEnabled());
		assertEquals(R.drawable.toolbox_wifi_open, tile(box, 1).getIamgeUri());
		Thread.sleep(1100); // 两次点击间隔须过 1 秒
		tapTile(box, 5);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertEquals(R.drawable.toolbox_sound_close, tile(box, 5).getIamgeUri());
		Thread.sleep(1100);
		tapTile(box, 3);
		assertEquals(PelrerexCodeScanActivity.class.getName(), shadowOf(box).getNextStartedActivity().getComponent().getClassName());
	}

	private static ToolboxBean tile(CustomToolboxActivity box, int flag) {
		for (ToolboxBean bean : box.items) {
			if (bean.getFlag() == flag) {
				return bean;
			}
		}
		return null;
	}

	private static void tapTile(CustomToolboxActivity box, int flag) {
		GridView grid = (GridView) box.findViewById(R.id.dragGridView);
		int position = box.items.indexOf(tile(box, flag));
		View view = grid.getAdapter().getView(position, null, grid);
		grid.performItemClick(view, position, position);
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
	}

	/** 按住一块拖起后手势被取消：拖影收起，那块重新显示 */
	@Test
	public void aCancelledDragShowsTheTileAgain() throws Exception {
		CustomToolboxActivity box = Robolectric.buildActivity(CustomToolboxActivity.class).setup().get();
		GridView grid = (GridView) box.findViewById(R.id.dragGridView);
		View tile = grid.getChildAt(0);
		float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
		assertEquals(View.INVISIBLE, tile.getVisibility());
		grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1200, android.view.MotionEvent.ACTION_CANCEL, x, y, 0));
		assertEquals(View.VISIBLE, tile.getVisibility());
	}
}
