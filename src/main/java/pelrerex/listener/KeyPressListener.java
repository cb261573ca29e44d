package pelrerex.listener;

/**
 * 四个物理按键的回调：按下顶部触摸条上某键的位置时调用对应的方法。
 */
public interface KeyPressListener {

	void onFirstKeyPressed();

	void onSecondKeyPressed();

	void onThirdKeyPressed();

	void onFourthKeyPressed();

	void onFirstKeyExtraEvent();

	void onSecondKeyExtraEvent();

	void onThirdKeyExtraEvent();

	void onFourthKeyExtraEvent();

	void openHelpFunction();
}
