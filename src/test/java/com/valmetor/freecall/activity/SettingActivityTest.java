package com.valmetor.freecall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.widget.TextView;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

import pelrerex.common.PelreRexManager;

/** 设置页：通话设置里选振动强度并保存；帮助页按激活记录的 sup 取得帮助地址并打开 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void callSettingStoresVibrationAndHelpLoadsItsPage() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

		setting.findViewById(R.id.setting_call).performClick();
		Intent callSettingIntent = shadowOf(setting).getNextStartedActivity();
		CallSetting callSetting = Robolectric.buildActivity(CallSetting.class, callSettingIntent).setup().get();
		callSetting.findViewById(R.id.key_vibration).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_v4).performClick();
		assertEquals(4, PreferenceHelper.getInstance().getInt("vibrator_type", 2));
		assertEquals(callSetting.getString(R.string.strong), ((TextView) callSetting.findViewById(R.id.vibration)).getText().toString());

		// 激活记录：码的部分可读，签名无效（不生成密钥）
		File dir = new File(PelreRexManager.getInstance().getSaveUtil().qrDataPath);
		dir.mkdirs();
		File record = new File(dir, "qr.dll");
		FileWriter out = new FileWriter(record);
		out.write("unsigned,ABCDE123456XYZ");
		out.close();
		try {
			setting.findViewById(R.id.setting_feedback).performClick();
			Intent helpIntent = shadowOf(setting).getNextStartedActivity();
			HelpActivity help = Robolectric.buildActivity(HelpActivity.class, helpIntent).setup().get();
			for (int i = 0; i < 5 && shadowOf(help.webView).getLastLoadedUrl() == null; i++) {
				TestHost.settle();
			}
			assertEquals("http://www.service.example/stub-page/help.html", shadowOf(help.webView).getLastLoadedUrl());
		} finally {
			record.delete();
		}
	}
}
