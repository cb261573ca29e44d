package pelrerex.common;

import android.content.Context;

import pelrerex.listener.KeyPressListener;
import pelrerex.view.PelrerexWindowSmallView;

/**
 * 按键条的管理：保存路径、按键是否可用，以及顶部触摸条视图(按键回调交给 keyPressListener)。
 */
public class PelreRexManager {

	private static PelreRexManager instance;

	/** 为 false 时按键不响应 */
	public boolean enableTouch = true;

	private AppConstants saveUtil;

	private KeyPressListener keyPressListener;

	/** 按键位置(毫米)：条长、边距、键宽、键宽余量，见 PelrerexWindowSmallView */
	private double[] keyGeometry = { 65.0, 6.0, 8.0, 3.0 };

	public static synchronized PelreRexManager getInstance() {
		if (instance == null)
			instance = new PelreRexManager();
		return instance;
	}

	public synchronized AppConstants getSaveUtil() {
		if (saveUtil == null)
			saveUtil = new AppConstants();
		return saveUtil;
	}

	public void setKeyPressListener(KeyPressListener listener) {
		keyPressListener = listener;
	}

	public void setKeyGeometry(double screenWidth, double marginEdge, double touchWidth, double touchWidthMargin) {
		keyGeometry = new double[] { screenWidth, marginEdge, touchWidth, touchWidthMargin };
	}

	public PelrerexWindowSmallView getPelrerexViewInstance(Context context) {
		PelrerexWindowSmallView view = new PelrerexWindowSmallView(context, keyPressListener);
		view.setKeyGeometry(keyGeometry[0], keyGeometry[1], keyGeometry[2], keyGeometry[3]);
		return view;
	}
}
