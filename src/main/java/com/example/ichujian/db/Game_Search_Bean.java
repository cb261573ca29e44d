package com.example.ichujian.db;

/**
 * 本地搜索记录：内容、类型、对应的 id。
 */
public class Game_Search_Bean {
	private String content;
	private String type;
	private String id;

	public Game_Search_Bean(String content, String type, String id) {
		this.content = content;
		this.type = type;
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}
}
