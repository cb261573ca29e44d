package com.net.mokeyandroid.control.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreFunctionActivityTest {

	@Test
	public void functionFromTheMoreListIsAddedAndTheResultSaysModified() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		AccountScreens.loggedIn("1001", "13800000001", "123456"); // 添加功能需登录
		MoreFunctionActivity activity = Robolectric.buildActivity(MoreFunctionActivity.class).setup().get();
		TestHost.settle();
		GridView grid = (GridView) activity.findViewById(R.id.gv_more_function);
		ListAdapter adapter = grid.getAdapter();
		int listed = adapter.getCount();
		assertTrue(listed > 1);

		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0); // 长按进入编辑
		adapter.getView(0, null, grid).findViewById(R.id.ll_add).performClick();
		assertEquals(listed - 1, adapter.getCount());

		activity.findViewById(R.id.common_lv_back).performClick();
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("isModify", 0));
		assertTrue(activity.isFinishing());
	}
}
