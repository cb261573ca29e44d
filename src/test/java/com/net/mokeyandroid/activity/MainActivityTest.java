package com.net.mokeyandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.ichujian.common.FunctionBean;
import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.db.FunctionSelectedDao;
import com.example.ichujian.db.SecondKeyClickCommonuseDbHelp;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.control.activity.MoreFunctionActivity;
import com.net.mokeyandroid.control.activity.StartAppActivity;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;
import com.net.mokeyandroid.control.activity.WebDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private org.robolectric.android.controller.ActivityController<MainActivity> controller;
	private MainActivity activity;
	private GridView grid;

	@Before
	public void setUp() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		// 悬浮窗已允许，主界面自己的首次引导已看过（偏好单例可能留着别的测试的值）
		ShadowSettings.setCanDrawOverlays(true);
		PreferenceHelper.getInstance().putInt("guid_sign_function", 1);
		PreferenceHelper.getInstance().putInt("guid_sign_step", 1);
		MainActivity.editMode = 0;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		grid = (GridView) activity.findViewById(R.id.gv_function1);
		// 功能、轮播与使用记录是三个请求：等到三者都已到
		for (int i = 0; i < 10 && !("天气预报".equals(name(0)) && loaded(R.id.gv_history) && bannerLoaded()); i++) {
			TestHost.settle();
		}
	}

	private boolean loaded(int gridId) {
		GridView g = (GridView) activity.findViewById(gridId);
		return g.getAdapter() != null && g.getAdapter().getCount() > 0;
	}

	private boolean bannerLoaded() {
		ViewGroup banner = (ViewGroup) activity.findViewById(R.id.vp_banner);
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (banner.getChildAt(i) instanceof ViewPager && ((ViewPager) banner.getChildAt(i)).getAdapter() != null) {
				return true;
			}
		}
		return false;
	}

	private String name(int position) {
		if (grid.getAdapter() == null || grid.getAdapter().getCount() <= position) {
			return null;
		}
		return ((FunctionBean) grid.getAdapter().getItem(position)).getC_NAME();
	}

	@Test
	public void functionGridFromTheServerOpensAFunction() {
		assertEquals("天气预报", name(0));
		FunctionBean function = (FunctionBean) grid.getAdapter().getItem(0);
		grid.performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		if ("0".equals(function.getC_TYPE()) || "6".equals(function.getC_TYPE())) {
			assertEquals(WebDetailActivity.class.getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void moreEntryOpensTheFunctionManager() {
		// 超过 12 个功能时“更多”在第二页
		GridView second = (GridView) activity.findViewById(R.id.gv_function2);
		int more = -1;
		for (int i = 0; i < second.getAdapter().getCount(); i++) {
			if ("00".equals(((FunctionBean) second.getAdapter().getItem(i)).getC_ID())) {
				more = i;
			}
		}
		assertTrue(more >= 0);
		second.performItemClick(null, more, 0);
		assertEquals(MoreFunctionActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bannerFromTheServerOpensItsPage() {
		ViewPager pager = null;
		ViewGroup banner = (ViewGroup) activity.findViewById(R.id.vp_banner);
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (banner.getChildAt(i) instanceof ViewPager) {
				pager = (ViewPager) banner.getChildAt(i);
			}
		}
		assertTrue(pager.getAdapter().getCount() > 1);
		View page = pager.getChildAt(0);
		page.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("新品上线", ((FunctionBean) next.getSerializableExtra("info")).getC_NAME());
	}

	@Test
	public void keyTapShowsTheHelpAndLongPressOpensThePanelToQuickStart() throws Exception {
		activity.findViewById(R.id.iv_keyfirst).performClick();
		assertTrue(activity.isFloatShown);
		// 帮助浮层是窗口：在本测试里移除，免得留给下一个测试的主线程
		activity.dismissFloatView();
		TestHost.settle();
		activity.findViewById(R.id.iv_keysecond).performLongClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_setting).getVisibility());
		activity.findViewById(R.id.ll_quick_start).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(StartAppActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("key", 0));
	}

	@Test
	public void longPressOnKeyOneWhileItsHelpShowsKeepsTheHelp() throws Exception {
		activity.findViewById(R.id.iv_keyfirst).performClick();
		activity.findViewById(R.id.iv_keyfirst).performLongClick();
		assertTrue(activity.isFloatShown);
		activity.dismissFloatView();
		TestHost.settle();
	}

	@Test
	public void keyIconsFollowEachKeysStoredMode() {
		// 第二键：常用应用模式且选了应用；第三键：快速切换模式但没选够两个应用，退回默认
		SecondKeyClickCommonuseDbHelp.getInstance(activity).insert("com.example.app1", new ColorDrawable(0), "应用一", 1);
		PreferenceHelper.getInstance().putInt("secondKeyClickSelect", 2);
		PreferenceHelper.getInstance().putInt("thirdKeyClickSelect", 7);
		activity.updateKeyIcons();
		assertEquals(R.drawable.main_common_app,
				shadowOf(activity.findViewById(R.id.iv_keysecond).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.key_one_select,
				shadowOf(activity.findViewById(R.id.iv_keythird).getBackground()).getCreatedFromResId());
		assertEquals(-1, PreferenceHelper.getInstance().getInt("thirdKeyClickSelect", 0));
	}

	@Test
	public void usageHistoryFromTheServerOpensAFunction() {
		GridView history = (GridView) activity.findViewById(R.id.gv_history);
		assertEquals("天气预报", ((FunctionBean) history.getAdapter().getItem(0)).getC_NAME());
		history.performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("天气预报", ((FunctionBean) next.getSerializableExtra("info")).getC_NAME());
	}

	/** 编辑模式下点功能的删除角标 */
	private void removeAt(int position) {
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.ll_remove).performClick();
	}

	@Test
	public void longPressEntersEditModeAndDeletingAFunctionTellsTheServer() throws Exception {
		new Valmetor_UserInfoDao(activity).insertUserStateData("10001", "0", "1");
		assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0));
		assertEquals(1, MainActivity.editMode);
		assertEquals("手机充值", name(10));
		removeAt(10);
		assertEquals("生活缴费", name(10));
		assertEquals("违章查询", name(11));
		TestHost.settle();
		boolean answered = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("tag")) {
			answered |= item.msg.startsWith("----删除应用>>>>") && item.msg.contains("\"Y\"");
		}
		assertTrue(answered);
		// 回到主界面时重新取功能列表：服务器记下了移出的功能
		controller.pause().resume();
		TestHost.settle();
		assertEquals("生活缴费", name(10));
	}

	@Test
	public void deletingOfflineIsKeptInTheLocalDatabase() throws Exception {
		new Valmetor_UserInfoDao(activity).insertUserStateData("10001", "0", "1");
		FunctionSelectedDao dao = new FunctionSelectedDao(activity);
		dao.deleteModifyData();
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		removeAt(11);
		assertTrue(dao.getModifyFunction().contains("2012"));
	}

	@Test
	public void lockedFunctionsStayAndLoggedOutDeletingAsksToLogIn() {
		new Valmetor_UserInfoDao(activity).insertUserStateData("10001", "0", "0");
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		removeAt(0);
		assertEquals("天气预报", name(0));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		// 锁定功能的格子复用给可删的功能时，角标不再是锁
		View cell = grid.getAdapter().getView(0, null, grid);
		ImageView mark = (ImageView) grid.getAdapter().getView(10, cell, grid).findViewById(R.id.iv_remove_lock);
		assertNotEquals(R.drawable.app_lock, shadowOf(mark.getDrawable()).getCreatedFromResId());
		removeAt(10);
		assertEquals("手机充值", name(10));
		assertEquals(ValmetorLoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void longPressDoesNotEditWithElevenFunctionsOrLess() {
		activity.functionList = activity.functionList.subList(0, 11);
		activity.refreshFunctionList();
		assertEquals(false, grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0));
		assertEquals(0, MainActivity.editMode);
	}

	@Test
	public void appPanelRefreshLoadsTheKeysAppsAndCloseHidesIt() throws Exception {
		activity.findViewById(R.id.btn_refresh).performClick();
		TestHost.settle();
		assertTrue(activity.appListView.getAdapter().getCount() > 0);
		activity.appPanel.setVisibility(View.VISIBLE);
		activity.findViewById(R.id.btn_close).performClick();
		assertEquals(View.GONE, activity.appPanel.getVisibility());
	}
}
