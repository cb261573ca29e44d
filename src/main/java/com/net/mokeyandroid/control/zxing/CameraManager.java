package com.net.mokeyandroid.control.zxing;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫码界面的摄像头：后置摄像头在 SurfaceView 上预览，闪光灯开关。
 * 预览面出现时通过 CameraCallback.onRestart() 让界面（重新）打开摄像头；
 * 预览帧用 zxing 解码，解出的文字交给 CameraCallback.onDecoded()。
 */
public class CameraManager implements SurfaceHolder.Callback {

	public interface CameraCallback {
		void onRestart();

		void onDecoded(String result);
	}

	private final CameraCallback callback;
	private final SurfaceHolder holder;
	private Camera camera;
	private boolean surfaceReady;
	private boolean previewing;
	private boolean torchOn;

	public CameraManager(SurfaceView surfaceView, CameraCallback callback) {
		this.callback = callback;
		holder = surfaceView.getHolder();
		holder.addCallback(this);
	}

	public boolean isSurfaceReady() {
		return surfaceReady;
	}

	/** 打开摄像头并开始预览，已在预览则不变 */
	public void openDriver() throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no back camera");
			}
		}
		if (!previewing) {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			previewing = true;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/** 停止预览并释放摄像头 */
	public void closeDriver() {
		if (camera != null) {
			if (previewing) {
				camera.stopPreview();
			}
			camera.release();
			camera = null;
		}
		previewing = false;
		torchOn = false;
	}

	public Camera getCamera() {
		return camera;
	}

	public boolean isPreviewing() {
		return previewing;
	}

	public boolean isTorchOn() {
		return torchOn;
	}

	/** 打开或关闭闪光灯，摄像头未打开时返回 false */
	public boolean setTorch(boolean on) {
		if (camera == null) {
			return false;
		}
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
		torchOn = on;
		return true;
	}

	/** 预览帧（YUV）解码：解出文字交给回调，否则等下一帧 */
	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera cam) {
			Camera.Size size = cam.getParameters().getPreviewSize();
			String result = decode(data, size.width, size.height);
			if (result != null) {
				callback.onDecoded(result);
			} else if (previewing && camera == cam) {
				cam.setOneShotPreviewCallback(this);
			}
		}
	};

	/** 解码一帧 YUV 预览数据，没有二维码时返回 null */
	public static String decode(byte[] yuv, int width, int height) {
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		if (!surfaceReady) {
			surfaceReady = true;
			callback.onRestart();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		surfaceReady = false;
		closeDriver();
	}
}
