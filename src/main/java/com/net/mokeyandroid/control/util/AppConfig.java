package com.net.mokeyandroid.control.util;

import java.util.HashMap;
import java.util.Map;

import com.example.ichujian.common.PreferenceHelper;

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
	/** 已打开自启动设置（主界面以此决定设置入口是否闪烁） */
	public final String KEY_SELF_STARTING = "IsSelfstarting";
	/** 已打开后台白名单设置 */
	public final String KEY_WHITELIST = "IsWhitelist";

	/** 各键各功能是否显示第二页（应用页与工具页） */
	private final Map<Integer, Boolean> secondPages = new HashMap<Integer, Boolean>();

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	/** 记下某键某功能是否显示第二页 */
	public void initKey(int key, int function, boolean secondPage) {
		secondPages.put(key * 100 + function, secondPage);
	}

	public boolean isSecondPageEnabled(int key, int function) {
		Boolean enabled = secondPages.get(key * 100 + function);
		return enabled == null || enabled;
	}

	/** 智能选项（弹出框的勾选框） */
	public boolean isIntelligent(int key, int function) {
		return PreferenceHelper.getInstance().getBoolean("intelligent_" + key + "_" + function, false);
	}
}
