package com.net.mokeyandroid.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.activity.ScanCodeResultActivity;
import com.net.mokeyandroid.main.dialog.QrScanSuccessDialog;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelrerex.common.PelreRexManager;

@RunWith(RobolectricTestRunner.class)
public class PelrerexCodeScanActivityTest {

	@Before
	public void setUp() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		// 尚未激活：没有别的测试留下的激活记录
		new File(PelreRexManager.getInstance().getSaveUtil().qrDataPath, "qr.dll").delete();
	}

	/** The preview surface appears, as it does on a device once the screen is laid out. */
	private static void surfaceCreated(PelrerexCodeScanActivity activity) {
		SurfaceView view = (SurfaceView) activity.findViewById(R.id.sv_scan_preview);
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(view.getHolder());
		}
	}

	@Test
	public void scannedCodeIsSentAndTheRefusalRestartsTheCamera() throws Exception {
		PelrerexCodeScanActivity activity = Robolectric.buildActivity(PelrerexCodeScanActivity.class).setup().get();
		surfaceCreated(activity);
		assertTrue(activity.cameraManager.isPreviewing());
		activity.handleDecode("EK0001A2B3C4D5");
		assertFalse(activity.cameraManager.isPreviewing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof QrScanSuccessDialog);
		dialog.findViewById(R.id.btn_qrdialog_setintenet).performClick();
		for (int i = 0; i < 10 && ShadowToast.getLatestToast() == null; i++) {
			TestHost.settle();
		}
		assertNotNull(ShadowToast.getLatestToast());
		assertTrue(activity.cameraManager.isPreviewing());
		assertFalse(activity.isFinishing());
		assertNull(PelreRexApplication.getInstance().getMainHelper().getActivationCode());
	}

	@Test
	public void plainScannerHandsTheTextToTheResultScreen() {
		PelrerexCodeScanActivity activity = Robolectric.buildActivity(PelrerexCodeScanActivity.class,
				new Intent().putExtra("scanFlag", true)).setup().get();
		activity.handleDecode("http://www.example.com/");
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ScanCodeResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.example.com/", next.getStringExtra("result"));
	}

	/** A preview frame (YUV, the luminance plane first) showing a QR code of the given text. */
	private static byte[] qrFrame(String text, int width, int height) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height / 2, height / 2);
		byte[] frame = new byte[width * height * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 0xff);
		int left = (width - matrix.getWidth()) / 2;
		int top = (height - matrix.getHeight()) / 2;
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				frame[(top + y) * width + left + x] = matrix.get(x, y) ? 0 : (byte) 0xff;
			}
		}
		return frame;
	}

	@Test
	public void qrPreviewFrameIsDecodedAndHandedToTheResultScreen() throws Exception {
		PelrerexCodeScanActivity activity = Robolectric.buildActivity(PelrerexCodeScanActivity.class,
				new Intent().putExtra("scanFlag", true)).setup().get();
		surfaceCreated(activity);
		Camera camera = activity.cameraManager.getCamera();
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(camera).invokePreviewCallback(qrFrame("http://www.example.com/", size.width, size.height));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ScanCodeResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.example.com/", next.getStringExtra("result"));
	}

	@Test
	public void torchButtonTogglesTheLight() {
		PelrerexCodeScanActivity activity = Robolectric.buildActivity(PelrerexCodeScanActivity.class).setup().get();
		surfaceCreated(activity);
		TextView light = (TextView) activity.findViewById(R.id.tv_scan_light);
		light.performClick();
		assertTrue(activity.cameraManager.isTorchOn());
		assertEquals(activity.getString(R.string.scan_light_off), light.getText().toString());
		light.performClick();
		assertFalse(activity.cameraManager.isTorchOn());
	}
}
