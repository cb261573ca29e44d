package com.example.ichujian.db;

/**
 * 本地保存的游戏（最近玩过/下载）：名称、包名、图标、状态、c_id、H5 地址。
 */
public class GameSaveBean {
	public String name;
	public String pageName;
	public byte[] icon;
	public int gamestate;
	public String c_id;
	public String h5url;

	public GameSaveBean() {
	}

	public GameSaveBean(String name, String pageName, byte[] icon, int gamestate, String c_id, String h5url) {
		this.name = name;
		this.pageName = pageName;
		this.icon = icon;
		this.gamestate = gamestate;
		this.c_id = c_id;
		this.h5url = h5url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public byte[] getIcon() {
		return icon;
	}

	public void setIcon(byte[] icon) {
		this.icon = icon;
	}

	public int getGamestate() {
		return gamestate;
	}

	public void setGamestate(int gamestate) {
		this.gamestate = gamestate;
	}

	public String getC_id() {
		return c_id;
	}

	public void setC_id(String c_id) {
		this.c_id = c_id;
	}

	public String getH5url() {
		return h5url;
	}

	public void setH5url(String h5url) {
		this.h5url = h5url;
	}
}
