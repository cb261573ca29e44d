package com.example.ichujian.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.net.mokeyandroid.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PreferenceHelperTest {

	@Test
	public void valuesLiveInTheOneValmeTorFile() throws Exception {
		PreferenceHelper.getInstance().putString("C_FYACCOUNTID", "abc");
		PreferenceHelper.getInstance().putInt("flowpictureparams", 3);
		assertEquals("abc", RuntimeEnvironment.getApplication().getSharedPreferences("ValmeTor", Context.MODE_PRIVATE)
				.getString("C_FYACCOUNTID", null));
		RuntimeEnvironment.getApplication().getSharedPreferences("ValmeTor", Context.MODE_PRIVATE).edit()
				.putBoolean("pelrerex_switch", false).commit();
		assertEquals(false, PreferenceHelper.getInstance().getBoolean("pelrerex_switch", true));
		assertEquals(3, PreferenceHelper.getInstance().getInt("flowpictureparams", 0));
	}
}
