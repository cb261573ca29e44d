package com.net.mokeyandroid.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Environment;

import com.example.ichujian.common.Md5Util;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import pelrerex.common.PelreRexManager;
import pelrerex.common.SystemUtils;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QrDataStoreTest {

	@Before
	public void setUp() {
		// 存储卡已挂载，且没有别的测试留下的激活记录
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(PelreRexManager.getInstance().getSaveUtil().qrDataPath, "qr.dll").delete();
	}

	@Test
	public void noSavedCodeReadsAsNull() {
		assertNull(PelreRexApplication.getInstance().getMainHelper().getActivationCode());
	}

	@Test
	public void savedCodeComesBackWithTheSignatureTheLaunchCheckComputes() {
		Context context = RuntimeEnvironment.getApplication();
		QrDataStore store = PelreRexApplication.getInstance().getMainHelper();
		store.saveActivationCode(context, "ABCDE123456XYZ");
		String[] codes = store.getActivationCode();
		assertEquals("ABCDE123456XYZ", codes[1]);
		// LaunchActivity.verifyActivation 以同一函数、同一前缀校验
		assertEquals(Md5Util.md5("YOUR_ACTIVATION_SALT" + SystemUtils.getInstance().getDeviceId(context)
				+ "ABCDE123456XYZ"), codes[0]);
	}
}
