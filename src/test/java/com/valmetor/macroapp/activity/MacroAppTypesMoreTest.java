package com.valmetor.macroapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.valmetor.macroapp.MacroAppTests;
import com.valmetor.macroapp.bean.Macroapp_CollectionInfo;
import com.valmetor.macroapp.db.MacroAppStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MacroAppTypesMoreTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		MacroAppTests.prepare(app);
	}

	@Test
	public void firstPageOfTheCategoryOpensAnAppAndKeepsItInHistory() throws Exception {
		Intent intent = new Intent(app, MacroApp_TypesMore.class).putExtra("cid", "11").putExtra("name", "生活");
		MacroApp_TypesMore more = Robolectric.buildActivity(MacroApp_TypesMore.class, intent).setup().get();
		TestHost.settle();
		assertEquals("生活", ((TextView) more.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(20, more.appAdapter.getCount());
		assertEquals(1, MacroAppTests.requests("mcrapp/categoryDetail").size());

		ListView list = (ListView) more.findViewById(R.id.lv_types);
		android.view.View row = more.appAdapter.getView(0, null, list);
		list.performItemClick(row, 1, 1); // the header row comes first
		Intent next = shadowOf(more).getNextStartedActivity();
		Macroapp_CollectionInfo info = (Macroapp_CollectionInfo) next.getSerializableExtra("info");
		assertEquals("2001", info.getC_id());
		assertTrue(info.getUrl().startsWith("http://www.service.example/stub-page/"));
		assertEquals("2001", new MacroAppStore(app).getHistory().get(0).getC_id());
	}
}
