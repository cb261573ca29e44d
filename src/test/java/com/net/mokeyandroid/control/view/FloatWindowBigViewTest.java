package com.net.mokeyandroid.control.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.activity.FlashlightToggleActivity;
import com.net.mokeyandroid.control.observer.FloatWindowService;
import com.net.mokeyandroid.control.util.FloatWindowHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 结果悬浮窗：前台按手电筒键出现一行，点它打开手电筒，最后一行没了窗口关闭 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowBigViewTest {

	@Test
	public void torchRowOpensTheTorchAndTheLastRowGoneClosesTheWindow() {
		PelreRexApplication app = (PelreRexApplication) RuntimeEnvironment.getApplication();
		app.setAppInForeground(true);
		app.getTouchCallback().runQuickAction(7, 1, 1);
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(FloatWindowService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(FloatWindowService.class, service).create().startCommand(0, 1);
		assertTrue(FloatWindowHelper.isShowing());

		FloatWindowBigView bigView = app.getFloatWindowBigView();
		assertEquals(1, bigView.dataSourceList.size());
		ListView list = (ListView) bigView.findViewById(R.id.swipeDismissListView);
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_flow_window_item_actionType).performClick();

		Intent torch = shadowOf(app).getNextStartedActivity();
		assertEquals(FlashlightToggleActivity.class.getName(), torch.getComponent().getClassName());
		assertEquals(0, bigView.dataSourceList.size());
		assertFalse(FloatWindowHelper.isShowing());
		assertFalse(app.isCallActive());
	}
}
