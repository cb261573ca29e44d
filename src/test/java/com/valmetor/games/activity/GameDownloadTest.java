package com.valmetor.games.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ichujian.common.AppConfig;
import com.example.ichujian.db.DownloadDao;
import com.example.ichujian.download.DownloadFlags;
import com.example.ichujian.download.DownloadInfo;
import com.example.ichujian.download.DownloadService;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** 下载行（下载、暂停、继续、安装）经 DownloadService 与后台文件；下载管理的继续与删除 */
@RunWith(RobolectricTestRunner.class)
public class GameDownloadTest {

	static final String URL = "http://www.service.example/stub-file/game_1.apk";
	private Application app;
	private DownloadService service;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		// 用户用手指点：触摸模式下列表不预选第一项，也就不会滚过表头
		((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
		DownloadService.downloadHandlers.clear();
		DownloadFlags.downloadingFlags.clear();
		new File(AppConfig.getInstance().downloadPath + "game_1.apk").delete();
		new File(AppConfig.getInstance().downloadPath + "game_1.apk.download").delete();
	}

	/** 把活动发出的下一个服务请求交给同一个 DownloadService */
	private void runService() {
		Intent intent = shadowOf(app).getNextStartedService();
		if (service == null) {
			service = Robolectric.buildService(DownloadService.class, intent).create().get();
		}
		service.onStartCommand(intent, 0, 1);
	}

	private static void click(View v) throws InterruptedException {
		Thread.sleep(850); // 连点间隔
		v.performClick();
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "h1000dp") // 第二个游戏的行也在屏上
	public void rowDownloadsPausesContinuesAndInstalls() throws Exception {
		// 第二个游戏：每个 APK 地址都由后台发来可通过校验的安装包
		String url = "http://www.service.example/stub-file/game_2.apk";
		new File(AppConfig.getInstance().downloadPath + "game_2.apk").delete();
		Intent start = new Intent(app, Game_Type_More.class).putExtra("title", "休闲").putExtra("cid", "1");
		Activity activity = Robolectric.buildActivity(Game_Type_More.class, start).setup().visible().get();
		TestHost.settle();
		ListView list = (ListView) activity.findViewById(R.id.lv_type_game);
		TextView button = (TextView) list.getChildAt(2).findViewById(R.id.news_item_iv);
		assertEquals("下载", button.getText().toString());

		click(button);
		assertEquals("暂停", button.getText().toString());
		runService();
		click(button);
		runService();
		assertEquals("继续", button.getText().toString());
		assertTrue(new DownloadDao(app).url().contains(url));

		click(button);
		runService();
		TestHost.settle();
		assertEquals("安装", button.getText().toString());
		assertTrue(new File(AppConfig.getInstance().downloadPath + "game_2.apk").isFile());
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertFalse(new DownloadDao(app).url().contains(url));
	}

	@Test
	public void categoryRowContinuesAPausedDownloadAfterTheListRefreshes() throws Exception {
		Activity activity = Robolectric.buildActivity(Games_app_categoryActivity.class).setup().visible().get();
		TestHost.settle();
		com.valmetor.games.category.CategoryFragment fragment = (com.valmetor.games.category.CategoryFragment) activity
				.getFragmentManager().findFragmentById(R.id.fl_games_category_app_info);
		ListView list = (ListView) fragment.getView().findViewById(R.id.lv_games_category);
		TextView button = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.news_item_iv);
		click(button);
		runService();
		click(button);
		runService();
		button = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.news_item_iv); // 列表刷新后的行
		assertEquals("下载", button.getText().toString());

		click(button);
		assertEquals("restartDownload", shadowOf(app).peekNextStartedService().getStringExtra("flag"));
		runService();
		TestHost.settle();
		assertTrue(new File(AppConfig.getInstance().downloadPath + "game_1.apk").isFile());
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void aPackageInstalledBeforeAnyDownloadInTheCategoryLeavesItOpen() throws Exception {
		com.example.ichujian.common.PreferenceHelper.getInstance().putBoolean("deleteApk", true);
		Activity activity = Robolectric.buildActivity(Games_app_categoryActivity.class).setup().visible().get();
		TestHost.settle();
		new com.net.mokeyandroid.broadcast.PackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void managerContinuesAndDeletesADownload() throws Exception {
		new DownloadDao(app).saveInfos(new DownloadInfo(0, 0, 3670016, 40, URL, "", "星际远征", 3670016), app);
		Game_Download_manage activity = Robolectric.buildActivity(Game_Download_manage.class).setup().visible().get();
		TestHost.settle();
		View row = activity.downloadingFragment.getView();
		TextView type = (TextView) row.findViewById(R.id.tv_download_type);
		assertEquals("继续", type.getText().toString());

		click(type);
		runService();
		assertEquals("暂停", type.getText().toString());
		click(type);
		runService();
		assertEquals("继续", type.getText().toString());

		click(row.findViewById(R.id.iv_delete));
		((ShadowDialog) shadowOf(ShadowDialog.getLatestDialog())).clickOn(R.id.ichujian_dialog_confirm);
		runService();
		assertFalse(new DownloadDao(app).url().contains(URL));
		assertTrue(GamesScreensTest.texts(activity).contains("暂无下载任务"));
	}

	@Test
	public void aFourthDownloadWaitsAndGoingOfflinePausesRunningOnes() throws Exception {
		Intent start = new Intent(app, Game_Type_More.class).putExtra("title", "休闲").putExtra("cid", "1");
		Activity activity = Robolectric.buildActivity(Game_Type_More.class, start).setup().visible().get();
		TestHost.settle();
		ListView list = (ListView) activity.findViewById(R.id.lv_type_game);
		TextView button = (TextView) list.getChildAt(1).findViewById(R.id.news_item_iv);
		for (int i = 0; i < 3; i++) {
			DownloadService.downloadHandlers.put("http://www.service.example/stub-file/busy_" + i + ".apk", null);
		}
		click(button);
		assertEquals("下载", button.getText().toString());
		assertEquals(null, shadowOf(app).getNextStartedService());
		DownloadService.downloadHandlers.clear();

		click(button);
		assertEquals("暂停", button.getText().toString());
		DownloadFlags.downloadingFlags.put("game_1.apk.download", 1); // 服务正在下载它
		DownloadService.downloadHandlers.put(URL, null);
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals("继续", button.getText().toString());
		assertFalse(DownloadService.downloadHandlers.containsKey(URL));
	}

	/** 一行列表里名为 name 的行 */
	private static View rowNamed(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void finishedTabInstallsAnApkAndUninstallsAGame() throws Exception {
		android.content.pm.PackageInfo game = new android.content.pm.PackageInfo();
		game.packageName = "com.example.game1";
		game.versionName = "1.0";
		game.applicationInfo = new android.content.pm.ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		game.applicationInfo.nonLocalizedLabel = "太空一号";
		shadowOf(app.getPackageManager()).installPackage(game);
		new com.example.ichujian.db.CacheJsonDao(app).insertCacheData("http://api.example/AppService/game/gameinfo.action",
				"{\"gameInfo\":[{\"C_JARNAME\":\"com.example.game1\",\"C_VERSION\":\"1.0.0\"}]}");
		File apk = new File(pelrerex.common.PelreRexManager.getInstance().getSaveUtil().savePath + "/apk/finished_game.apk");
		apk.getParentFile().mkdirs();
		java.nio.file.Files.write(apk.toPath(), new byte[] { 'P', 'K' });

		Game_Download_manage activity = Robolectric.buildActivity(Game_Download_manage.class).setup().visible().get();
		TestHost.settle();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		View finished = activity.finishFragment.getView();
		rowNamed((ListView) finished.findViewById(R.id.lv_uninstalled), "finished_game.apk").findViewById(R.id.tv_button).performClick();
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(android.net.Uri.fromFile(apk), install.getData());

		TextView uninstall = (TextView) rowNamed((ListView) finished.findViewById(R.id.lv_installed), "太空一号").findViewById(R.id.tv_button);
		assertEquals("卸载", uninstall.getText().toString());
		uninstall.performClick();
		Intent delete = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:com.example.game1", delete.getDataString());
		apk.delete();
	}

	/** 缓存里的游戏库是一条失败应答时，下载管理照常打开 */
	@Test
	public void finishedTabOpensOverACachedFailureReply() throws Exception {
		new com.example.ichujian.db.CacheJsonDao(app).insertCacheData("http://api.example/AppService/game/gameinfo.action",
				"{\"status\":\"N\",\"info\":\"\"}");
		Game_Download_manage activity = Robolectric.buildActivity(Game_Download_manage.class).setup().visible().get();
		TestHost.settle();
		assertTrue(GamesScreensTest.texts(activity).contains("暂无下载任务"));
	}

	/** 开着“安装后删除安装包”，别处装上一个应用时列表照常开着 */
	@Test
	public void anAppInstalledElsewhereWithDeleteApkOnLeavesTheListOpen() throws Exception {
		com.example.ichujian.common.PreferenceHelper.getInstance().putBoolean("deleteApk", true);
		Intent start = new Intent(app, Game_Boutique_Type_More.class).putExtra("title", "精品").putExtra("cid", "1");
		Activity activity = Robolectric.buildActivity(Game_Boutique_Type_More.class, start).setup().visible().get();
		TestHost.settle();
		// 系统把安装广播交给清单里登记的 PackageReceiver
		new com.net.mokeyandroid.broadcast.PackageReceiver().onReceive(app,
				new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.other")));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void anInstalledGameOpensAndIsSavedAsRecentlyPlayed() throws Exception {
		android.content.pm.PackageInfo game = new android.content.pm.PackageInfo();
		game.packageName = "com.example.game1";
		game.applicationInfo = new android.content.pm.ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		shadowOf(app.getPackageManager()).installPackage(game);
		android.content.ComponentName main = new android.content.ComponentName(game.packageName, game.packageName + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);

		Intent start = new Intent(app, Game_Type_More.class).putExtra("title", "休闲").putExtra("cid", "1");
		Activity activity = Robolectric.buildActivity(Game_Type_More.class, start).setup().visible().get();
		TestHost.settle();
		TextView button = (TextView) ((ListView) activity.findViewById(R.id.lv_type_game)).getChildAt(1).findViewById(R.id.news_item_iv);
		assertEquals(app.getString(R.string.game_open), button.getText().toString());
		shadowOf(app).clearNextStartedActivities();
		click(button);
		assertEquals(game.packageName, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		boolean saved = false;
		for (com.example.ichujian.db.GameSaveBean bean : new com.example.ichujian.db.Valmetor_UserInfoDao(app).getGameRecentlyList()) {
			saved |= "com.example.game1".equals(bean.getPageName()) && bean.getGamestate() == 1;
		}
		assertTrue(saved);
	}

	@Test
	public void detailButtonSaysDownloadAndStartsIt() throws Exception {
		Intent start = new Intent(app, GamesAppDetail.class).putExtra("gid", "1001");
		GamesAppDetail detail = Robolectric.buildActivity(GamesAppDetail.class, start).setup().visible().get();
		TestHost.settle();
		TextView button = (TextView) detail.findViewById(R.id.tv_download);
		assertEquals("下载", button.getText().toString());
		assertTrue(button.isShown() && button.getHeight() > 0);

		click(button);
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals("startDownload", download.getStringExtra("flag"));
		assertEquals(URL, download.getStringExtra("appurl"));
		assertEquals("0%", ((TextView) detail.findViewById(R.id.tv_progress)).getText().toString());
	}
}
