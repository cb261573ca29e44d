package com.valmetor.freecall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CallLog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.ichujian.db.HisModel;
import com.example.ichujian.db.UserCallRecordsDao;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.valmetor.freecall.TestPhoneBook;
import com.valmetor.freecall.bean.LinkModel;

/** 拨号页：通话记录列出，按键输入号码并通知首页，按号码联想出联系人 */
@RunWith(RobolectricTestRunner.class)
public class Call_Log_ActivityTest {

	@Test
	public void keysTypeTheNumberAndSuggestTheContact() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		TestPhoneBook.setUp("张三", "13812345678", "李四", "13900000000");
		PelreRexApplication.getInstance().reloadLinkModels();
		UserCallRecordsDao records = new UserCallRecordsDao(app);
		records.deleteRecords();
		records.insertRecordsData("王五", "13700000000", "2024-01-01 10:00", "00:30", 2, "北京 移动");

		ActivityController<Call_Log_Activity> controller = Robolectric.buildActivity(Call_Log_Activity.class).setup();
		Call_Log_Activity activity = controller.get();
		TestHost.settle();
		assertEquals(1, ((ListView) activity.findViewById(R.id.his_listview)).getAdapter().getCount());

		activity.findViewById(R.id.key1).performClick();
		activity.findViewById(R.id.key3).performClick();
		activity.findViewById(R.id.key8).performClick();
		TestHost.settle();
		assertEquals("138", ((EditText) activity.findViewById(R.id.show_phone_num_edit)).getText().toString());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent last = null;
		for (Intent i : sent) {
			if ("show_call_layout".equals(i.getAction())) {
				last = i;
			}
		}
		assertEquals("138", last.getStringExtra("phone_num"));
		ListView suggestions = (ListView) activity.findViewById(R.id.phone_list_listview);
		assertEquals(1, suggestions.getAdapter().getCount());
		assertEquals("张三", ((LinkModel) suggestions.getAdapter().getItem(0)).getName());
		controller.pause().stop().destroy();
	}

	@Test
	public void rowMenuCopiesAndDeletesFiltersByTypeAndClearEmpties() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		TestPhoneBook.setUp();
		TestPhoneBook.call("13600000001", CallLog.Calls.OUTGOING_TYPE);
		TestPhoneBook.call("13600000002", CallLog.Calls.INCOMING_TYPE);
		UserCallRecordsDao records = new UserCallRecordsDao(app);
		records.deleteRecords();
		records.insertRecordsData("王五", "13700000000", "2024-01-01 10:00", "00:30", 2, "北京 移动");
		records.insertRecordsData("赵六", "13700000001", "2024-01-01 11:00", "00:30", 2, "北京 移动");

		ActivityController<Call_Log_Activity> controller = Robolectric.buildActivity(Call_Log_Activity.class).setup();
		Call_Log_Activity activity = controller.get();
		TestHost.settle();
		ListView history = (ListView) activity.findViewById(R.id.his_listview);
		int before = history.getAdapter().getCount();
		HisModel first = (HisModel) history.getAdapter().getItem(0);
		history.getOnItemLongClickListener().onItemLongClick(history, null, 0, 0);
		View row = history.getAdapter().getView(0, null, history);
		assertEquals(View.VISIBLE, row.findViewById(R.id.long_layout).getVisibility());
		row.findViewById(R.id.copy_text).performClick();
		ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(first.getPhoneNumber(), clip.getPrimaryClip().getItemAt(0).getText().toString());

		history.getOnItemLongClickListener().onItemLongClick(history, null, 0, 0);
		history.getAdapter().getView(0, null, history).findViewById(R.id.delete_text).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestHost.settle();
		assertEquals(before - 1, history.getAdapter().getCount());

		activity.morePopup.getContentView().findViewById(R.id.tv_main_in).performClick();
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("13600000002", ((HisModel) history.getAdapter().getItem(0)).getPhoneNumber());

		activity.morePopup.getContentView().findViewById(R.id.tv_main_clear).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestHost.settle();
		assertEquals(0, history.getAdapter().getCount());
		controller.pause().stop().destroy();
	}

	/** 行菜单的短信和添加联系人打开系统界面，未接电话只列出未接的记录，新号码打开新建联系人 */
	@Test
	public void rowMenuSmsAndAddContactAndMissedFilter() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		TestPhoneBook.setUp();
		TestPhoneBook.call("13600000001", CallLog.Calls.OUTGOING_TYPE);
		TestPhoneBook.call("13600000003", CallLog.Calls.MISSED_TYPE);
		UserCallRecordsDao records = new UserCallRecordsDao(app);
		records.deleteRecords();
		records.insertRecordsData("王五", "13700000000", "2024-01-01 10:00", "00:30", 2, "北京 移动");

		ActivityController<Call_Log_Activity> controller = Robolectric.buildActivity(Call_Log_Activity.class).setup();
		Call_Log_Activity activity = controller.get();
		TestHost.settle();
		ListView history = (ListView) activity.findViewById(R.id.his_listview);
		HisModel first = (HisModel) history.getAdapter().getItem(0);
		history.getOnItemLongClickListener().onItemLongClick(history, null, 0, 0);
		history.getAdapter().getView(0, null, history).findViewById(R.id.sms_text).performClick();
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(first.getPhoneNumber(), sms.getStringExtra("address"));

		history.getOnItemLongClickListener().onItemLongClick(history, null, 0, 0);
		history.getAdapter().getView(0, null, history).findViewById(R.id.edit_text).performClick();
		Intent add = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, add.getAction());
		assertEquals(first.getPhoneNumber(), add.getStringExtra("phone"));

		activity.morePopup.getContentView().findViewById(R.id.tv_main_no).performClick();
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("13600000003", ((HisModel) history.getAdapter().getItem(0)).getPhoneNumber());

		activity.findViewById(R.id.new_number).performClick();
		assertEquals(Intent.ACTION_INSERT, shadowOf(activity).getNextStartedActivity().getAction());
		controller.pause().stop().destroy();
	}
}
