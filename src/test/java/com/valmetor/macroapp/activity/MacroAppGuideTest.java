package com.valmetor.macroapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.valmetor.macroapp.MacroAppTests;
import com.valmetor.macroapp.bean.Macroapp_CollectionInfo;
import com.valmetor.macroapp.db.MacroAppStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MacroAppGuideTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		MacroAppTests.prepare(app);
	}

	@Test
	public void appTabShowsFeaturedAndCategoryGrids() throws Exception {
		MacroApp_Guide guide = Robolectric.buildActivity(MacroApp_Guide.class).setup().get();
		TestHost.settle();
		GridView grid = (GridView) guide.findViewById(R.id.gv_home_page);
		ListView types = (ListView) guide.findViewById(R.id.lv_types);
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals(3, types.getAdapter().getCount());
	}

	/** 首页接口回了失败的状态：显示空页和刷新按钮 */
	@Test
	public void appTabShowsTheRetryViewWhenTheIndexAnswersAFailure() throws Exception {
		MacroApp_Guide guide = Robolectric.buildActivity(MacroApp_Guide.class).setup().get();
		TestHost.settle();
		java.lang.reflect.Field field = MacroApp_Guide.class.getDeclaredField("searchFragment");
		field.setAccessible(true);
		AppFragment fragment = (AppFragment) field.get(guide);
		new AppFragmentHttpCallback(fragment).onSuccess("{\"status\":\"N\",\"info\":\"\"}");
		assertEquals(View.VISIBLE, fragment.emptyLayout.getVisibility());
	}

	@Test
	public void longPressEditsAndRemoveDeletesTheSelectedCollection() throws Exception {
		MacroAppStore store = new MacroAppStore(app);
		store.addCollection(app, new Macroapp_CollectionInfo("天气预报", "http://www.service.example/stub-page/app_1.html", new byte[] { 1 }, "2001"));
		store.addCollection(app, new Macroapp_CollectionInfo("快递查询", "http://www.service.example/stub-page/app_2.html", new byte[] { 1 }, "2002"));
		MacroApp_Guide guide = Robolectric.buildActivity(MacroApp_Guide.class).setup().get();
		TestHost.settle();
		GridView grid = (GridView) guide.findViewById(R.id.gv_collection);
		assertEquals(3, grid.getAdapter().getCount()); // two collections and the "add" cell

		View first = grid.getAdapter().getView(0, null, grid);
		first.findViewById(R.id.iv_selector).performLongClick();
		assertEquals(View.VISIBLE, guide.findViewById(R.id.rl_remove).getVisibility());
		assertEquals("1", ((android.widget.TextView) guide.findViewById(R.id.tv_select_num)).getText().toString());

		guide.findViewById(R.id.ll_remove).performClick();
		TestHost.settle();
		assertEquals(View.GONE, guide.findViewById(R.id.rl_remove).getVisibility());
		assertEquals(1, store.getCollections().size());
		assertFalse(MacroAppTests.requests("mcrapp/persistentUserBehavior").isEmpty());
	}

	@Test
	public void addCellSearchFieldAndACollectionOpenTheirScreens() throws Exception {
		MacroAppStore store = new MacroAppStore(app);
		store.addCollection(app, new Macroapp_CollectionInfo("天气预报", "http://www.service.example/stub-page/app_1.html", new byte[] { 1 }, "2001"));
		MacroApp_Guide guide = Robolectric.buildActivity(MacroApp_Guide.class).setup().get();
		TestHost.settle();
		GridView grid = (GridView) guide.findViewById(R.id.gv_collection);
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_selector).performClick();
		assertEquals(MacroApp_AddApp.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_selector).performClick();
		android.content.Intent open = shadowOf(guide).getNextStartedActivity();
		assertEquals(MacroApp_WebDetail.class.getName(), open.getComponent().getClassName());
		assertEquals("天气预报", ((Macroapp_CollectionInfo) open.getSerializableExtra("info")).getName());
		assertEquals("天气预报", store.getHistory().get(0).getName());
		guide.findViewById(R.id.et_searchApp).performClick();
		assertEquals(MacroApp_SearchApp.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void clearEmptiesTheHistoryAfterConfirming() throws Exception {
		MacroAppStore store = new MacroAppStore(app);
		for (int i = 1; i <= 5; i++) {
			store.addHistory(new Macroapp_CollectionInfo("应用" + i, "http://www.service.example/stub-page/app_" + i + ".html", new byte[] { 1 }, "200" + i));
		}
		MacroApp_Guide guide = Robolectric.buildActivity(MacroApp_Guide.class).setup().get();
		TestHost.settle();
		GridView history = (GridView) guide.findViewById(R.id.gv_history);
		assertEquals(4, history.getAdapter().getCount());
		assertEquals("应用5", ((Macroapp_CollectionInfo) history.getAdapter().getItem(0)).getName());

		guide.findViewById(R.id.tv_clear).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_sure).performClick();
		assertEquals(0, store.getHistory().size());
		assertEquals(0, history.getAdapter().getCount());
		assertTrue(guide.findViewById(R.id.ll_mask).getVisibility() == View.VISIBLE);
	}
}
