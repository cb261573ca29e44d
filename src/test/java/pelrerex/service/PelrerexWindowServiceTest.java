package pelrerex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import pelrerex.view.PelrerexWindowSmallView;

@RunWith(RobolectricTestRunner.class)
public class PelrerexWindowServiceTest {

	private int strips(Application app) {
		int n = 0;
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		for (View v : wm.getViews())
			if (v instanceof PelrerexWindowSmallView)
				n++;
		return n;
	}

	@Test
	public void stripShowsInPortraitGoesInLandscapeAndItsEndAsksForARestart() {
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<PelrerexWindowService> service = Robolectric.buildService(PelrerexWindowService.class,
				new Intent().putExtra("screen_proportion", 0.66)).create().startCommand(0, 1);
		assertEquals(1, strips(app));

		RuntimeEnvironment.setQualifiers("+land");
		service.get().onConfigurationChanged(app.getResources().getConfiguration());
		assertEquals(0, strips(app));

		RuntimeEnvironment.setQualifiers("+port");
		service.get().onConfigurationChanged(app.getResources().getConfiguration());
		assertEquals(1, strips(app));

		service.destroy();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertTrue(sent.size() > 0);
		assertEquals("pelrerex.service.destroy", sent.get(sent.size() - 1).getAction());
	}
}
