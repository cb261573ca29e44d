package com.net.mokeyandroid.control.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;

import pelrerex.common.PelreRexManager;

/** What the account tests share: the device, a logged-in user, the activation record, the open dialog. */
public final class AccountScreens {
	private AccountScreens() {
	}

	static void prepare() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
	}

	/** The user as a login leaves it in the DB. */
	static void loggedIn(String uid, String phone, String pwd) {
		Valmetor_UserInfoDao dao = new Valmetor_UserInfoDao(RuntimeEnvironment.getApplication());
		dao.insertUserInfoData(uid, "小红", "女", "", phone, pwd);
		dao.insertUserStateData(uid, "0", "1");
		dao.changIslogin(uid);
	}

	/** Changes the logged-in user's password on the change-password screen; returns the dialog's text. */
	static String changePassword(String oldPwd, String newPwd) throws Exception {
		Valmetor_ModifyPassword modify = Robolectric.buildActivity(Valmetor_ModifyPassword.class).setup().get();
		((EditText) modify.findViewById(R.id.et_oldpassword)).setText(oldPwd);
		((EditText) modify.findViewById(R.id.et_newpassword)).setText(newPwd);
		((EditText) modify.findViewById(R.id.et_again_password)).setText(newPwd);
		modify.findViewById(R.id.btn_modify).performClick();
		TestHost.settle();
		return dialogText();
	}

	/** An activation record whose code part the registration screens read; its signature is not valid. */
	public static void activationRecord(String code) throws Exception {
		File dir = new File(PelreRexManager.getInstance().getSaveUtil().qrDataPath);
		dir.mkdirs();
		FileWriter out = new FileWriter(new File(dir, "qr.dll"));
		out.write("unsigned," + code);
		out.close();
	}

	/** Removes the record again, so that later tests see a device without one. */
	public static void clearActivationRecord() {
		new File(PelreRexManager.getInstance().getSaveUtil().qrDataPath, "qr.dll").delete();
	}

	static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? null
				: ((TextView) dialog.findViewById(R.id.ichujian_dialog_message)).getText().toString();
	}

	static void clickDialog(int id) throws Exception {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		TestHost.settle();
	}

	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
