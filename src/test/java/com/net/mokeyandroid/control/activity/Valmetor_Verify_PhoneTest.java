package com.net.mokeyandroid.control.activity;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Valmetor_Verify_PhoneTest {

	/** The device's SMS store holding one unread message (the host's part). */
	public static class SmsInbox extends ContentProvider {
		public static String address, body;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (Arrays.asList(args).equals(Arrays.asList(address, "0"))) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < row.length; i++) {
					row[i] = "address".equals(projection[i]) ? address : "body".equals(projection[i]) ? body
							: "date".equals(projection[i]) ? (Object) System.currentTimeMillis() : "1";
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() throws Exception {
		AccountScreens.prepare();
		Robolectric.buildContentProvider(SmsInbox.class).create("sms");
	}

	@Test
	public void codeFromTheSendersSmsVerifiesAndSetsTheNewPassword() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Valmetor_Verify_Phone.class)
				.putExtra("type", "2").putExtra("phone", "13800000002").putExtra("codePhone", "10690000");
		Valmetor_Verify_Phone verify = Robolectric.buildActivity(Valmetor_Verify_Phone.class, intent).setup().get();
		verify.findViewById(R.id.tv_again_get).performClick();
		TestHost.settle();
		SmsInbox.address = "10690000";
		SmsInbox.body = "您的验证码为" + BackendServer.sentCode("13800000002") + "，请勿泄露";
		verify.getContentResolver().notifyChange(Uri.parse("content://sms/"), null);
		TestHost.settle();
		assertEquals(BackendServer.sentCode("13800000002"), ((TextView) verify.findViewById(R.id.et_code)).getText().toString());

		verify.findViewById(R.id.tv_sure).performClick();
		TestHost.settle();
		Valmetor_Set_NewPassword set = Robolectric.buildActivity(Valmetor_Set_NewPassword.class,
				AccountScreens.started(verify)).setup().get();
		((EditText) set.findViewById(R.id.et_newpassword)).setText("abcdef34");
		set.findViewById(R.id.tv_set_newpassword).performClick();
		TestHost.settle();
		assertEquals(set.getString(R.string.game_reset_success), AccountScreens.dialogText());

		// 新密码生效：用它改回原密码
		AccountScreens.loggedIn("10002", "13800000002", "abcdef34");
		assertEquals(set.getString(R.string.game_modfiy_password_success), AccountScreens.changePassword("abcdef34", "abcdef"));
	}
}
