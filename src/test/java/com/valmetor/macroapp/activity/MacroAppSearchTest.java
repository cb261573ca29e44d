package com.valmetor.macroapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.net.mokeyandroid.R;
import com.valmetor.macroapp.MacroAppTests;
import com.valmetor.macroapp.bean.MacroApp_AppInfo;
import com.valmetor.macroapp.bean.Macroapp_CollectionInfo;
import com.valmetor.macroapp.db.MacroAppStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MacroAppSearchTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		MacroAppTests.prepare(app);
	}

	@Test
	public void enterSearchesKeepsTheWordAndFlagsCollectedResults() throws Exception {
		MacroAppStore store = new MacroAppStore(app);
		store.addCollection(app, new Macroapp_CollectionInfo("天气预报", "http://www.service.example/stub-page/app_1.html", new byte[] { 1 }, "2001"));
		MacroApp_SearchApp search = Robolectric.buildActivity(MacroApp_SearchApp.class).setup().get();
		EditText edit = (EditText) search.findViewById(R.id.et_searchApp);
		edit.requestFocus();
		shadowOf(search).setCurrentFocus(edit); // the shadow keeps the activity's focus itself
		edit.setText("天气");
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		ListView list = (ListView) search.findViewById(R.id.lv_search);
		MacroAppTests.settleUntil(() -> list.getAdapter() == search.resultAdapter);
		assertEquals(search.resultAdapter, list.getAdapter());
		assertTrue(list.getAdapter().getCount() >= 1);
		MacroApp_AppInfo first = search.resultAdapter.getApp(0);
		assertTrue(first.getC_NAME().contains("天气"));
		assertTrue(first.isCollection());
		assertEquals("天气", store.getSearchHistory().get(0));
	}

	@Test
	public void aResultShownAgainOnReturnOpensItsDetail() throws Exception {
		ActivityController<MacroApp_SearchApp> controller = Robolectric.buildActivity(MacroApp_SearchApp.class).setup();
		MacroApp_SearchApp search = controller.get();
		EditText edit = (EditText) search.findViewById(R.id.et_searchApp);
		edit.requestFocus();
		shadowOf(search).setCurrentFocus(edit);
		edit.setText("天气");
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		ListView list = (ListView) search.findViewById(R.id.lv_search);
		MacroAppTests.settleUntil(() -> list.getAdapter() == search.resultAdapter);
		edit.setText(""); // the history comes back
		controller.pause().resume(); // on return the results are shown again
		assertEquals(search.resultAdapter, list.getAdapter());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(MacroApp_WebDetail.class.getName(), next.getComponent().getClassName());
		assertEquals(search.resultAdapter.getApp(0).getC_ID(), ((Macroapp_CollectionInfo) next.getSerializableExtra("info")).getC_id());
	}

	@Test
	public void onlyTheFiveNewestSearchesAreListed() {
		MacroAppStore store = new MacroAppStore(app);
		for (String word : Arrays.asList("一", "二", "三", "四", "五", "六", "二")) {
			store.addSearch(word);
		}
		assertEquals(Arrays.asList("二", "六", "五", "四", "三"), store.getSearchHistory());
	}
}
