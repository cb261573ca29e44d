package com.net.mokeyandroid.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.example.ichujian.callback.ConfirmCallback;
import com.net.mokeyandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 对话框按共用的确认回调（onConfirm/onCancel/onDismiss）回报 */
@RunWith(RobolectricTestRunner.class)
public class NetworkErrorDialogTest {
	private final StringBuilder calls = new StringBuilder();
	private final ConfirmCallback callback = new ConfirmCallback() {
		@Override
		public void onConfirm() {
			calls.append("confirm ");
		}

		@Override
		public void onCancel() {
			calls.append("cancel ");
		}

		@Override
		public void onDismiss() {
			calls.append("dismiss ");
		}
	};

	@Test
	public void buttonReportsConfirmAndBackReportsDismiss() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NetworkErrorDialog dialog = new NetworkErrorDialog(activity, "网络错误", "网络不可用", callback);
		dialog.show();
		dialog.findViewById(R.id.btn_qrdialog_setintenet).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("confirm ", calls.toString());
		dialog.show();
		dialog.cancel();
		assertEquals("confirm dismiss ", calls.toString());
	}
}
