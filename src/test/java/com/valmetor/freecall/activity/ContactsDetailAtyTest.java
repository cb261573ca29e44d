package com.valmetor.freecall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.valmetor.freecall.bean.LinkModel;
import com.valmetor.freecall.TestPhoneBook;

import java.util.Arrays;

/** 分组成员的详情：显示名字、号码、分组和归属地，拨打走回拨；编辑改名写回通讯录 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // 无头像时 decodeStream(null) 如真机返回 null
public class ContactsDetailAtyTest {

	@Test
	public void detailShowsCallsBackAndEditSaves() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		TestPhoneBook.setUp("张三", "13800001234", "李四", "13900000000");
		TestPhoneBook.group("家人", 1);
		app.getSharedPreferences("userInfo", 0).edit().remove("check_to_sip_huibo_shared").commit();
		// 与 GroupItemClickListener 传的一样
		Intent intent = new Intent(app, ContactsDetailAty.class).putExtra("mflag", false).putExtra("id", "张三")
				.putExtra("phone", "13800001234").putExtra("groupname", "家人");
		ContactsDetailAty detail = Robolectric.buildActivity(ContactsDetailAty.class, intent).setup().get();
		assertEquals("张三", text(detail.findViewById(R.id.tv_name)));
		assertEquals("13800001234", text(detail.findViewById(R.id.telphone)));
		assertEquals("家人", text(detail.findViewById(R.id.tv_group)));
		assertEquals("北京 移动", text(detail.findViewById(R.id.tv_address)));

		detail.findViewById(R.id.lv_call).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sys_phone).performClick();
		Intent waiting = shadowOf(detail).getNextStartedActivity();
		assertEquals(CallWaitingAty.class.getName(), waiting.getComponent().getClassName());
		assertEquals("13800001234", waiting.getStringExtra("phone"));

		detail.findViewById(R.id.common_lv_second_icon).performClick();
		Intent edit = shadowOf(detail).getNextStartedActivity();
		EditContactActivity editor = Robolectric.buildActivity(EditContactActivity.class, edit).setup().get();
		EditText name = (EditText) editor.findViewById(R.id.et_user_name);
		assertEquals("张三", name.getText().toString());
		assertEquals("13800001234", ((EditText) editor.findViewById(R.id.et_user_phone)).getText().toString());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.group_layout).getVisibility());
		assertEquals(1, ((Spinner) editor.findViewById(R.id.sp_group)).getAdapter().getCount());
		name.setText("张三丰");
		editor.findViewById(R.id.save).performClick();
		for (int i = 0; i < 5 && !"张三丰".equals(TestPhoneBook.data(1, "vnd.android.cursor.item/name")); i++) {
			TestHost.settle();
		}
		assertEquals("张三丰", TestPhoneBook.data(1, "vnd.android.cursor.item/name"));
		assertEquals("13800001234", TestPhoneBook.data(1, "vnd.android.cursor.item/phone_v2"));
	}

	@Test
	public void groupListsItsMembersAndAddsAContact() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		TestPhoneBook.setUp("张三", "13800001234", "李四", "13900000000", "王五", "13700000000");
		long family = TestPhoneBook.group("家人", 1, 2);
		ContentValues second = new ContentValues(); // 李四的第二个号码
		second.put("raw_contact_id", 2);
		second.put("mimetype", "vnd.android.cursor.item/phone_v2");
		second.put("data1", "13900001111");
		app.getContentResolver().insert(Uri.parse("content://com.android.contacts/data"), second);
		PelreRexApplication.getInstance().reloadLinkModels();
		Intent intent = new Intent(app, GroupsInfoActivity.class).putExtra("groupId", (int) family)
				.putExtra("groupname", "家人").putExtra("groupSize", 2);
		GroupsInfoActivity group = Robolectric.buildActivity(GroupsInfoActivity.class, intent).setup().get();
		ListView members = (ListView) group.findViewById(R.id.country_lvcountry);
		for (int i = 0; i < 5 && (members.getAdapter() == null || members.getAdapter().getCount() == 0); i++) {
			TestHost.settle();
		}
		// 按拼音首字母排序：李四(L) 在张三(Z) 之前
		assertEquals(2, members.getAdapter().getCount());
		assertEquals("李四", ((LinkModel) members.getAdapter().getItem(0)).getName());
		assertEquals(Arrays.asList("13900000000", "13900001111"), ((LinkModel) members.getAdapter().getItem(0)).getPhone());

		group.findViewById(R.id.add_group_members).performClick();
		AddGroupMembersActivity add = Robolectric.buildActivity(AddGroupMembersActivity.class,
				shadowOf(group).getNextStartedActivity()).setup().get();
		ListView others = (ListView) add.findViewById(R.id.country_lvcountry);
		int li = 0;
		while (!"王五".equals(((LinkModel) others.getAdapter().getItem(li)).getName())) {
			li++;
		}
		others.getAdapter().getView(li, null, others).findViewById(R.id.ll_link_item).performClick();
		add.findViewById(R.id.save).performClick();
		TestHost.settle();
		assertEquals(String.valueOf(family), TestPhoneBook.data(3, "vnd.android.cursor.item/group_membership"));
	}

	/** 不带 flag、带号码打开编辑页即新建联系人：号码预填，名字和号码写入通讯录 */
	@Test
	public void newContactIsInserted() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		TestPhoneBook.setUp("张三", "13800001234");
		Intent insert = new Intent(RuntimeEnvironment.getApplication(), EditContactActivity.class).putExtra("number", "13700000000");
		EditContactActivity editor = Robolectric.buildActivity(EditContactActivity.class, insert).setup().get();
		assertEquals("13700000000", ((EditText) editor.findViewById(R.id.et_user_phone)).getText().toString());
		((EditText) editor.findViewById(R.id.et_user_name)).setText("王五");
		editor.findViewById(R.id.save).performClick();
		for (int i = 0; i < 5 && TestPhoneBook.data(2, "vnd.android.cursor.item/name") == null; i++) {
			TestHost.settle();
		}
		assertEquals("王五", TestPhoneBook.data(2, "vnd.android.cursor.item/name"));
		assertEquals("13700000000", TestPhoneBook.data(2, "vnd.android.cursor.item/phone_v2"));
	}

	/** 新建联系人填三个号码、各选类型，删去中间一行：存下的是留下的号码，各带自己那行的类型 */
	@Test
	public void removedRowAndEachRowsTypeAreSavedAsShown() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		TestPhoneBook.setUp("张三", "13800001234");
		Intent insert = new Intent(RuntimeEnvironment.getApplication(), EditContactActivity.class).putExtra("number", "13700000000");
		EditContactActivity editor = Robolectric.buildActivity(EditContactActivity.class, insert).setup().get();
		((EditText) editor.findViewById(R.id.et_user_name)).setText("王五");
		editor.phoneEdits.get(1).setText("13900000001");
		editor.phoneEdits.get(2).setText("13900000002");
		((Spinner) editor.findViewById(R.id.sp_tel)).setSelection(1); // 类型 1
		editor.typeSpinners.get(0).setSelection(3); // 类型 3
		editor.typeSpinners.get(1).setSelection(4); // 类型 7
		TestHost.settle();
		View row = editor.typeSpinners.get(0);
		while (row.getParent() != editor.findViewById(R.id.phone_layout)) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.close).performClick();
		editor.findViewById(R.id.save).performClick();
		Cursor rows = savedPhones(RuntimeEnvironment.getApplication(), "2", 2, "data1", "data2");
		assertEquals(2, rows.getCount());
		rows.moveToFirst();
		assertEquals("13700000000 1", rows.getString(0) + " " + rows.getString(1));
		rows.moveToNext();
		assertEquals("13900000002 7", rows.getString(0) + " " + rows.getString(1));
		rows.close();
	}

	/** 编辑只有一个号码的联系人：改号码时多出一行，再填的号码也写入通讯录 */
	@Test
	public void editingAContactWithOneNumberAddsASecond() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		TestPhoneBook.setUp("张三", "13800001234");
		Intent edit = new Intent(app, EditContactActivity.class).putExtra("id", 1).putExtra("flag", false);
		EditContactActivity editor = Robolectric.buildActivity(EditContactActivity.class, edit).setup().get();
		((EditText) editor.findViewById(R.id.et_user_phone)).setText("13800004321");
		assertEquals(2, editor.phoneEdits.size());
		editor.phoneEdits.get(1).setText("13900000000");
		editor.findViewById(R.id.save).performClick();
		Cursor rows = savedPhones(app, "1", 2, "data1");
		assertEquals(2, rows.getCount());
		rows.moveToFirst();
		assertEquals("13800004321", rows.getString(0));
		rows.moveToNext();
		assertEquals("13900000000", rows.getString(0));
		rows.close();
	}

	/** 等保存线程写下至少 n 行号码，返回该联系人按号码排序的号码行 */
	private static Cursor savedPhones(Application app, String contactId, int n, String... columns) throws InterruptedException {
		Uri data = Uri.parse("content://com.android.contacts/data");
		String[] phones = { contactId, "vnd.android.cursor.item/phone_v2" };
		for (int i = 0; i < 5 && count(app, data, phones) < n; i++) {
			TestHost.settle();
		}
		return app.getContentResolver().query(data, columns, "raw_contact_id=? and mimetype=?", phones, "data1");
	}

	private static int count(Application app, Uri uri, String[] args) {
		Cursor c = app.getContentResolver().query(uri, null, "raw_contact_id=? and mimetype=?", args, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
