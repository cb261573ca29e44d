package com.net.mokeyandroid.adaptation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.GridView;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.db.FirstKeyClickCommonUseDbHelp;
import com.example.ichujian.db.FirstKeyClickStartSwitchDbHelp;
import com.example.ichujian.db.Main_FirstKey_SelectAppDao;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.ShowAppActivity;
import com.net.mokeyandroid.control.observer.AppStartAnimationService;
import com.net.mokeyandroid.control.util.AppStartAnimationWindow;
import com.valmetor.games.activity.GamesListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/** 一号键各模式：按键 -> 启动动画悬浮窗 -> 动画结束后打开所选应用或常用栏 */
@RunWith(RobolectricTestRunner.class)
public class KeyModesThroughAnimationTest {
	private PelreRexApplication app;

	@Before
	public void setUp() {
		app = (PelreRexApplication) RuntimeEnvironment.getApplication();
		ShadowSettings.setCanDrawOverlays(true);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		for (String pkg : new String[] { "com.example.alpha", "com.example.beta" }) {
			ComponentName c = new ComponentName(pkg, pkg + ".Main");
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, launcher);
		}
	}

	/** 按一号键，运行它启动的动画服务直到动画结束，返回随后打开的界面 */
	private Intent pressKeyOne() {
		app.getTouchCallback().onFirstKeyPressed();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(AppStartAnimationService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(AppStartAnimationService.class, service).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(AppStartAnimationWindow.isShowing());
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void gamesEntryOpensTheGamesListAfterTheAnimation() {
		PreferenceHelper.getInstance().putInt("firstKeyClickSelect", 3);
		assertEquals(GamesListActivity.class.getName(), pressKeyOne().getComponent().getClassName());
	}

	@Test
	public void fastSwitchAlternatesBetweenItsTwoApps() {
		FirstKeyClickStartSwitchDbHelp.getInstance(app).insert("com.example.alpha", new ColorDrawable(0), "阿尔法", -1);
		FirstKeyClickStartSwitchDbHelp.getInstance(app).insert("com.example.beta", new ColorDrawable(0), "贝塔", -1);
		PreferenceHelper.getInstance().putInt("firstKeyClickSelect", 1);
		assertEquals("com.example.alpha", pressKeyOne().getComponent().getPackageName());
		assertEquals("com.example.beta", pressKeyOne().getComponent().getPackageName());
		assertEquals("com.example.alpha", pressKeyOne().getComponent().getPackageName());
	}

	@Test
	public void customAppModeLaunchesTheChosenApp() {
		Main_FirstKey_SelectAppDao.getInstance(app).insert("com.example.beta", new ColorDrawable(0), "贝塔");
		PreferenceHelper.getInstance().putInt("firstKeyClickSelect", 6);
		assertEquals("com.example.beta", pressKeyOne().getComponent().getPackageName());
	}

	@Test
	public void commonAppsModeOpensThePopUpWhoseTapLaunchesTheApp() {
		FirstKeyClickCommonUseDbHelp.getInstance(app).insert("com.example.alpha", new ColorDrawable(0), "阿尔法", -1);
		PreferenceHelper.getInstance().putInt("firstKeyClickSelect", 2);
		Intent popUp = pressKeyOne();
		assertEquals(ShowAppActivity.class.getName(), popUp.getComponent().getClassName());
		assertEquals(1, popUp.getIntExtra("key", 0));
		ShowAppActivity activity = Robolectric.buildActivity(ShowAppActivity.class, popUp).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.show_app_gv);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertEquals("com.example.alpha", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}
}
