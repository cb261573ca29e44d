package com.valmetor.games.bean;

/**
 * 聊天消息（发送列表用），只记类型。
 */
public class ChatMsgEntity {
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
