package com.net.mokeyandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/**
 * The start: runs the app in its host, Robolectric. `mvn -Pstart test` (see README).
 * Creates the Application from the manifest, gives the device an IMEI and the permissions a user grants,
 * starts the launcher activity (or -Dstart.activity=CLASS with -Dstart.extras=key=value,key=i:1),
 * runs the main looper, and prints each screen it reaches, following the activities the app starts.
 * Each screen is saved as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	static final int MAX_SCREENS = Integer.getInteger("start.screens", 8);

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		String name = System.getProperty("start.activity", "");
		Intent intent;
		if (name.isEmpty()) {
			intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			if (intent == null) {
				intent = new Intent(Intent.ACTION_MAIN).setClassName(app, "com.net.mokeyandroid.activity.LaunchActivity");
			}
		} else {
			// behind the check the user has passed the setup screen, whose way in needs the overlay granted
			ShadowSettings.setCanDrawOverlays(true);
			intent = new Intent().setClassName(app, name.startsWith(".") ? "com.net.mokeyandroid" + name : name);
			for (String kv : System.getProperty("start.extras", "").split(",")) {
				int eq = kv.indexOf('=');
				if (eq <= 0) continue;
				String v = kv.substring(eq + 1);
				if (v.startsWith("i:")) intent.putExtra(kv.substring(0, eq), Integer.parseInt(v.substring(2)));
				else intent.putExtra(kv.substring(0, eq), v);
			}
		}
		new File("target/screens").mkdirs();
		int n = 0;
		while (intent != null && n < MAX_SCREENS) {
			ComponentName cn = intent.getComponent();
			Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
			Activity activity = controller.setup().get();
			intent = null;
			Dialog shown = null;
			for (int i = 0; i < 12; i++) {
				TestHost.settle();
				Intent next = shadowOf(app).getNextStartedActivity();
				if (next != null && next.getComponent() != null) {
					intent = next;
					break;
				}
			}
			n++;
			shown = ShadowDialog.getLatestDialog();
			print(n, activity, shown);
			if (intent == null && activity instanceof TabActivity) {
				// Robolectric's TabHost runs no embedded activity: the shown tab's activity is the next screen
				intent = shadowOf(((TabActivity) activity).getTabHost()).getCurrentTabSpec() == null ? null
						: shadowOf(shadowOf(((TabActivity) activity).getTabHost()).getCurrentTabSpec()).getContentAsIntent();
				if (intent != null) System.out.println("  -> shown tab: " + intent.getComponent().getClassName());
			}
			if (intent == null && activity.isFinishing()) break;
			if (intent != null && !(intent.getComponent().getPackageName().equals(app.getPackageName()))) {
				System.out.println("  -> leaves the app: " + intent);
				break;
			}
		}
	}

	static void print(int n, Activity activity, Dialog dialog) throws Exception {
		System.out.println("=== screen " + n + ": " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		System.out.println("  texts: " + texts);
		if (dialog != null && dialog.isShowing()) {
			List<String> dt = new ArrayList<>();
			collect(dialog.getWindow().getDecorView(), dt);
			System.out.println("  dialog: " + dialog.getClass().getName() + " " + dt);
		}
		save(root, new File("target/screens", String.format("%02d_%s.png", n, activity.getClass().getSimpleName())));
		if (dialog != null && dialog.isShowing()) {
			save(dialog.getWindow().getDecorView(), new File("target/screens", String.format("%02d_%s_dialog.png", n, activity.getClass().getSimpleName())));
		}
	}

	static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) out.add(t.toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
		}
	}

	static void save(View v, File f) {
		try {
			int w = v.getWidth() > 0 ? v.getWidth() : 480, h = v.getHeight() > 0 ? v.getHeight() : 800;
			if (v.getWidth() == 0) {
				v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
				v.layout(0, 0, w, Math.max(1, v.getMeasuredHeight()));
				h = Math.max(1, v.getMeasuredHeight());
			}
			Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			v.draw(new Canvas(b));
			try (FileOutputStream out = new FileOutputStream(f)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("  saved " + f);
		} catch (Throwable t) {
			System.out.println("  (no picture: " + t + ")");
		}
	}
}
