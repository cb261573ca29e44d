package com.valmetor.games.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 礼包淘号：已装游戏、已登录，淘到的码显示在框里并可复制 */
@RunWith(RobolectricTestRunner.class)
public class GameGiftTaohaoTest {

	@Test
	public void taohaoShowsTheDrawnCodeAndCopiesIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		TestHost.logIn(app);
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.gift8";
		shadowOf(app.getPackageManager()).installPackage(game);

		Game_Gift_Activity_II gifts = Robolectric.buildActivity(Game_Gift_Activity_II.class).setup().visible().get();
		TestHost.settle();
		View button = null;
		for (View row : rows(gifts.getWindow().getDecorView())) {
			if ("限量礼包".equals(((TextView) row.findViewById(R.id.tv_game_gift_item_title)).getText().toString())) {
				button = row.findViewById(R.id.tv_game_gift_item_check);
			}
		}
		assertEquals("淘号", ((TextView) button).getText().toString());
		button.performClick();
		TestHost.settle();

		Dialog dialog = ShadowDialog.getLatestDialog();
		String content = ((TextView) dialog.findViewById(R.id.tv_gift_dialog_content)).getText().toString();
		assertTrue(content, content.contains("G5008U10001T"));
		Thread.sleep(850);
		dialog.findViewById(R.id.tv_gift_dialog_ok).performClick();
		ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().startsWith("G5008U10001T"));
	}

	/** 礼包列表中的各行 */
	private static java.util.List<View> rows(View v) {
		java.util.List<View> found = new java.util.ArrayList<View>();
		if (v.getParent() instanceof android.widget.AdapterView && v.findViewById(R.id.tv_game_gift_item_check) != null) {
			found.add(v);
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				found.addAll(rows(((android.view.ViewGroup) v).getChildAt(i)));
			}
		}
		return found;
	}
}
