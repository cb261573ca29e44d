package com.net.mokeyandroid.control.bean;

/**
 * 大悬浮窗的一行：标题、内容、图标、动作文字、类型标记（zhuapai/jietu/video/record/flashlight）、文件地址
 */
public class FlowWindowBean {
	private String title;
	private String content;
	private int imageUri;
	private String actionType;
	private String flag;
	private String address;
	/** 为true表示该行已执行过进入动画 */
	private boolean animationFlag;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getImageUri() {
		return imageUri;
	}

	public void setImageUri(int imageUri) {
		this.imageUri = imageUri;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public boolean isAnimationFlag() {
		return animationFlag;
	}

	public void setAnimationFlag(boolean animationFlag) {
		this.animationFlag = animationFlag;
	}
}
