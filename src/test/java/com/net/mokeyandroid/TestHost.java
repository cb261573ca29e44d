package com.net.mokeyandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.example.ichujian.db.Valmetor_UserInfoDao;

import java.time.Duration;

/**
 * The host's part for the start and the tests: the device's IMEI, the permissions a user grants,
 * the backend stand-in, and running the main looper while background requests finish.
 */
public final class TestHost {

	public static final String IMEI = "867530912345678";

	private TestHost() {
	}

	public static void prepareDevice(Application app) throws Exception {
		startBackend();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId(IMEI);
		shadowOf(tm).setImei(IMEI);
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		if (info.requestedPermissions != null) {
			shadowOf(app).grantPermissions(info.requestedPermissions);
		}
	}

	/** User 10001 of the backend stand-in (小明, 13800000001) logged in, as a login leaves it in the DB. */
	public static void logIn(Application app) {
		Valmetor_UserInfoDao dao = new Valmetor_UserInfoDao(app);
		dao.insertUserInfoData("10001", "小明", "1", "", "13800000001", "123456");
		dao.insertUserStateData("10001", "0", "1");
		dao.changIslogin("10001");
	}

	/** Starts the backend stand-in (stubs/) when it is on the class path. */
	public static void startBackend() {
		try {
			Class.forName("backend.BackendServer").getMethod("start").invoke(null);
		} catch (ClassNotFoundException e) {
			// not there yet
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Forgets the process-wide singletons that keep the previous test's Application (its preferences and
	 * database files): each test has a new Application, the JVM is shared.
	 */
	public static void resetSingletons() throws Exception {
		String[][] fields = { { "com.example.ichujian.common.PreferenceHelper", "instance" },
				{ "com.example.ichujian.db.DBOpenHelper", "mInstance" },
				{ "com.example.ichujian.db.Main_FirstKey_SelectAppDao", "mInstance" },
				{ "com.example.ichujian.db.Main_FourthKey_SelectAppDao", "mInstance" },
				{ "com.example.ichujian.db.ValmetorCustomInfoDao", "mInstance" } };
		for (String[] f : fields) {
			java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		for (String key : new String[] { "First", "Second", "Third", "Fourth" }) {
			for (String kind : new String[] { "KeyClickStartDbHelp", "KeyClickStartSwitchDbHelp",
					"KeyClickCommonUseDbHelp", "KeyClickCommonuseDbHelp" }) {
				try {
					java.lang.reflect.Field field = Class.forName("com.example.ichujian.db." + key + kind)
							.getDeclaredField("mInstance");
					field.setAccessible(true);
					field.set(null, null);
				} catch (ClassNotFoundException e) {
					// 各键的类名大小写不一
				}
			}
		}
	}

	/**
	 * Runs the main looper, giving background threads real time to post their answers: at least five rounds,
	 * then on while the backend stand-in is answering or answered within the last 600 ms (at most 50 rounds).
	 */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
			Thread.sleep(40);
			if (i >= 4 && backend.BackendServer.quietMillis() >= 600) {
				break;
			}
		}
	}
}
