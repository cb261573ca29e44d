package pelrerex.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SystemUtilsTest {

	@Test
	public void deviceIdIsTheImeiOrZeroWithoutOne() {
		Context ctx = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId(null);
		assertEquals("0", SystemUtils.getInstance().getDeviceId(ctx));
		shadowOf(tm).setDeviceId("867530912345678");
		assertEquals("867530912345678", SystemUtils.getInstance().getDeviceId(ctx));
	}
}
