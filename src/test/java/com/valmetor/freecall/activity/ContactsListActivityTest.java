package com.valmetor.freecall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.valmetor.freecall.TestPhoneBook;

/** 联系人页列出通讯录，点联系人用系统电话拨出，通讯录为空时提示添加；搜索按拼音找到联系人，返回键关闭搜索 */
@RunWith(RobolectricTestRunner.class)
public class ContactsListActivityTest {

	@Test
	public void contactIsListedAndCalled() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		TestPhoneBook.setUp("张三", "13812345678", "李四", "13900000000");
		PelreRexApplication.getInstance().reloadLinkModels();
		ActivityController<ContactsListActivity> controller = Robolectric.buildActivity(ContactsListActivity.class).setup();
		ContactsListActivity activity = controller.get();
		TestHost.settle();
		ListView list = (ListView) activity.findViewById(R.id.contacts_list_country_lvcountry);
		int header = list.getHeaderViewsCount();
		assertEquals(2, list.getAdapter().getCount() - header);
		assertFalse(activity.findViewById(R.id.btn_empty).isShown());
		shadowOf(list).performItemClick(header);
		ShadowDialog.getLatestDialog().findViewById(R.id.sys_phone).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals("tel:13900000000", call.getDataString());
		controller.pause().stop().destroy();
	}

	@Test
	public void emptyPhoneBookOffersToAddAContact() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		TestPhoneBook.setUp();
		PelreRexApplication.getInstance().reloadLinkModels();
		ContactsListActivity activity = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
		TestHost.settle();
		Button add = (Button) activity.findViewById(R.id.btn_empty);
		assertTrue(add.isShown());
		assertEquals("点击添加联系人", add.getText().toString());
		add.performClick();
		assertEquals(Intent.ACTION_INSERT, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void searchFindsByPinyin() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		TestPhoneBook.setUp("张三", "13812345678", "李四", "13900000000");
		PelreRexApplication.getInstance().reloadLinkModels();
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_search)).setText("zhang");
		TestHost.settle();
		ListView result = (ListView) activity.findViewById(R.id.lv_search_result);
		assertEquals(1, result.getAdapter().getCount());
		activity.findViewById(R.id.ll_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
