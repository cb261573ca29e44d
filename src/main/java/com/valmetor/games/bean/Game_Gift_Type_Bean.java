/*
 * Pairs a category name and its id C_CID with the GameGiftInfo entries in that category. It has
 * the same shape as the app category holder beside it, with gifts in place of apps. After
 * construction, any of the three values can be replaced through its setter.
 */
package com.valmetor.games.bean;

import java.util.List;

public class Game_Gift_Type_Bean {

	private String C_NAME;
	/**
	 * 类型类别
	 */
	private String C_CID;
	/**
	 * Kept exactly as passed in, with no copy or null check, so a caller that edits its list
	 * afterwards changes what getGifts returns.
	 */
	private List<GameGiftInfo> gifts;

	/**
	 * This no-argument constructor is package-private. Code outside com.valmetor.games.bean must
	 * use the three-argument constructor instead.
	 */
	Game_Gift_Type_Bean() {

	}

	public String getC_NAME() {
		return C_NAME;
	}

	public void setC_NAME(String c_NAME) {
		C_NAME = c_NAME;
	}

	public String getC_CID() {
		return C_CID;
	}

	public void setC_CID(String c_CID) {
		C_CID = c_CID;
	}

	public List<GameGiftInfo> getGifts() {
		return gifts;
	}

	public void setGifts(List<GameGiftInfo> gifts) {
		this.gifts = gifts;
	}

	@Override
	public String toString() {
		return "Game_Gift_Type_Bean [C_NAME=" + C_NAME + ", C_CID=" + C_CID
				+ ", gifts=" + gifts + "]";
	}

	/**
	 * Arguments go straight into the fields in the order name, category id, gifts. All three are
	 * of reference types and none is checked, so nulls are accepted.
	 */
	public Game_Gift_Type_Bean(String c_NAME, String c_CID,
			List<GameGiftInfo> gifts) {
		super();
		C_NAME = c_NAME;
		C_CID = c_CID;
		this.gifts = gifts;
	}

}
