package com.valmetor.macroapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.valmetor.macroapp.MacroAppTests;
import com.valmetor.macroapp.db.MacroAppStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MacroAppAddAppTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		MacroAppTests.prepare(app);
	}

	@Test
	public void recommendCollectsAndRankingAndTypesFill() throws Exception {
		MacroApp_AddApp addApp = Robolectric.buildActivity(MacroApp_AddApp.class).setup().get();
		TestHost.settle();
		GridView recommend = (GridView) addApp.findViewById(R.id.gv_daily_selection);
		assertEquals(25, recommend.getAdapter().getCount());
		View cell = recommend.getAdapter().getView(0, null, recommend);
		cell.findViewById(R.id.ll_collect).performClick();
		assertTrue(new MacroAppStore(app).isCollected("2001"));

		ListView ranking = (ListView) addApp.findViewById(R.id.lv_ranking);
		assertEquals(20, addApp.rankingFragment.adapter.getCount());
		assertTrue(ranking.getAdapter().getCount() >= 20);

		GridView types = (GridView) addApp.findViewById(R.id.gv_types);
		assertEquals(5, types.getAdapter().getCount());
		types.performItemClick(null, 1, 1);
		Intent next = shadowOf(addApp).getNextStartedActivity();
		assertEquals(MacroApp_TypesMore.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("cid") != null);
	}
}
