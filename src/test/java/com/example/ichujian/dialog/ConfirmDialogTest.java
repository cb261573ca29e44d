package com.example.ichujian.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.example.ichujian.callback.ConfirmCallback;
import com.net.mokeyandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {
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

	private ConfirmDialog show(boolean isMessage, String text) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConfirmDialog dialog = new ConfirmDialog(activity, isMessage, text, callback);
		dialog.show();
		return dialog;
	}

	@Test
	public void confirmButtonReachesOnConfirmThenOnDismiss() {
		ConfirmDialog dialog = show(true, "删除这条记录？");
		assertEquals("删除这条记录？", ((TextView) dialog.findViewById(R.id.ichujian_dialog_message)).getText().toString());
		dialog.findViewById(R.id.ichujian_dialog_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("confirm dismiss ", calls.toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cancelButtonReachesOnCancelAndPhoneIsShownAsCodeTarget() {
		ConfirmDialog dialog = show(false, "13800000000");
		assertEquals("我们将发送验证码到这个号码：13800000000",
				((TextView) dialog.findViewById(R.id.ichujian_dialog_message)).getText().toString());
		dialog.findViewById(R.id.ichujian_dialog_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("cancel dismiss ", calls.toString());
	}
}
