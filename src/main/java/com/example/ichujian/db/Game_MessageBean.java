package com.example.ichujian.db;

/**
 * 本地保存的游戏消息。
 */
public class Game_MessageBean {
	private int id;
	private String type;
	private String gid;
	private String title;
	private String content;
	private String time;
	private String haveRead;

	public Game_MessageBean(int id, String type, String gid, String title, String content, String time,
			String haveRead) {
		this.id = id;
		this.type = type;
		this.gid = gid;
		this.title = title;
		this.content = content;
		this.time = time;
		this.haveRead = haveRead;
	}

	public int getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getGid() {
		return gid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getHaveRead() {
		return haveRead;
	}
}
