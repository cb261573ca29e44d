package com.net.mokeyandroid.control.util;

/**
 * 按键功能的偏好键名（与别处直接写出的键名一致）
 */
public class AppConfig {
	private static AppConfig instance;
	/** 首次按键引导已完成 */
	public final String MAIN_FIRST = "mainFirst";
	/** 设置引导的步骤 */
	public final String guideSignStep = "guid_sign_step";
	/** 工具箱格子顺序 */
	public final String toolboxItem = "toolbox_recorder";
	/** 激活码对应的自定义活动ID */
	public final String CUSTOM_INFO_ID = "custominfo_id";
	/** 跳过登录 */
	public final String PASS_LOGIN = "passlogin";

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}
}
