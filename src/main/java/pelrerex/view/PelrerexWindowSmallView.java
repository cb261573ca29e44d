package pelrerex.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import pelrerex.listener.KeyPressListener;

/**
 * 屏幕边缘的透明触摸条。手机壳上的四个实体键按下时触到条上各自的位置，
 * 按下与抬起落在同一个键的范围内时，调用 KeyPressListener 对应该键的方法。
 * 键的位置以毫米计：条的全长 screenWidth，第一、四键中心离两端 marginEdge，
 * 四键等距；离键中心不超过 touchWidth/2 + touchWidthMargin 的触点算作该键。
 */
public class PelrerexWindowSmallView extends View {

	private final KeyPressListener listener;
	private WindowManager.LayoutParams params;
	/** true：顶部/底部横条，按 x 定位；false：侧边竖条，按 y 定位 */
	private boolean horizontal = true;

	private double screenWidth = 65.0;
	private double marginEdge = 6.0;
	private double touchWidth = 8.0;
	private double touchWidthMargin = 3.0;

	private int downKey;

	public PelrerexWindowSmallView(Context context, KeyPressListener listener) {
		super(context);
		this.listener = listener;
	}

	public void setFlag(boolean horizontal) {
		this.horizontal = horizontal;
	}

	public void setParams(WindowManager.LayoutParams params) {
		this.params = params;
	}

	public WindowManager.LayoutParams getParams() {
		return params;
	}

	public void setKeyGeometry(double screenWidth, double marginEdge, double touchWidth, double touchWidthMargin) {
		this.screenWidth = screenWidth;
		this.marginEdge = marginEdge;
		this.touchWidth = touchWidth;
		this.touchWidthMargin = touchWidthMargin;
	}

	/**
	 * 条上 position(像素，条长 length 像素)处的键号 1~4，不在任何键的范围内时为 0。
	 */
	public int getKeyAt(float position, float length) {
		if (length <= 0)
			return 0;
		double mm = position * screenWidth / length;
		double half = touchWidth / 2 + touchWidthMargin;
		for (int key = 1; key <= 4; key++) {
			double center = marginEdge + (screenWidth - marginEdge * 2) * (key - 1) / 3;
			if (Math.abs(mm - center) <= half)
				return key;
		}
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float position = horizontal ? event.getX() : event.getY();
		int key = getKeyAt(position, horizontal ? getWidth() : getHeight());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downKey = key;
			break;
		case MotionEvent.ACTION_UP:
			if (key != 0 && key == downKey)
				dispatchKey(key);
			downKey = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			downKey = 0;
			break;
		}
		return true;
	}

	private void dispatchKey(int key) {
		if (listener == null)
			return;
		switch (key) {
		case 1:
			listener.onFirstKeyPressed();
			break;
		case 2:
			listener.onSecondKeyPressed();
			break;
		case 3:
			listener.onThirdKeyPressed();
			break;
		case 4:
			listener.onFourthKeyPressed();
			break;
		}
	}
}
