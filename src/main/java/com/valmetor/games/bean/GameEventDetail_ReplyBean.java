/*
 * Holds one reply record as eight public String fields with getters and setters, and implements
 * Parcelable so Android can pass it between components. writeToParcel writes the fields in
 * declaration order, and CREATOR rebuilds a new bean by reading them back in that order through
 * the setters. Adding a field therefore means adding it at the same position in both places.
 */
package com.valmetor.games.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GameEventDetail_ReplyBean implements Parcelable{
	/**
	 * C_CDATE and C_UDATE are kept as text, and no date format is checked or converted here.
	 */
	public String C_CDATE;
	public String C_IMG; //头像路径
	public String C_AID; //活动ID
	public String C_ID; //评论ID
	public String C_COMMENT; //评论内容
	public String C_NICKNAME; //昵称
	public String C_UID; //用户ID
	public String C_UDATE;
	
	public String getC_CDATE() {
		return C_CDATE;
	}
	public void setC_CDATE(String c_CDATE) {
		C_CDATE = c_CDATE;
	}
	public String getC_IMG() {
		return C_IMG;
	}
	public void setC_IMG(String c_IMG) {
		C_IMG = c_IMG;
	}
	public String getC_AID() {
		return C_AID;
	}
	public void setC_AID(String c_AID) {
		C_AID = c_AID;
	}
	public String getC_ID() {
		return C_ID;
	}
	public void setC_ID(String c_ID) {
		C_ID = c_ID;
	}
	public String getC_COMMENT() {
		return C_COMMENT;
	}
	public void setC_COMMENT(String c_COMMENT) {
		C_COMMENT = c_COMMENT;
	}
	public String getC_UID() {
		return C_UID;
	}
	public void setC_UID(String c_UID) {
		C_UID = c_UID;
	}
	public String getC_UDATE() {
		return C_UDATE;
	}
	public void setC_UDATE(String c_UDATE) {
		C_UDATE = c_UDATE;
	}
	public String getC_NICKNAME() {
		return C_NICKNAME;
	}
	public void setC_NICKNAME(String c_NICKNAME) {
		C_NICKNAME = c_NICKNAME;
	}

	/**
	 * Returns 0 because the written contents are only strings, with no file descriptors to flag.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is ignored; a null field is still written, and readString later returns null for it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(C_CDATE);
		dest.writeString(C_IMG);
		dest.writeString(C_AID);
		dest.writeString(C_ID);
		dest.writeString(C_COMMENT);
		dest.writeString(C_NICKNAME);
		dest.writeString(C_UID);
		dest.writeString(C_UDATE);
	}
	
	/**
	 * Android finds this field by the name CREATOR, so it must stay public, static and named
	 * exactly so.
	 */
	public static final Parcelable.Creator<GameEventDetail_ReplyBean> CREATOR = 
			new Parcelable.Creator<GameEventDetail_ReplyBean>(){

				@Override
				public GameEventDetail_ReplyBean createFromParcel(
						Parcel source) {
					GameEventDetail_ReplyBean bean = new GameEventDetail_ReplyBean();
					// read in the same order as writeToParcel
					bean.setC_CDATE(source.readString());
					bean.setC_IMG(source.readString());
					bean.setC_AID(source.readString());
					bean.setC_ID(source.readString());
					bean.setC_COMMENT(source.readString());
					bean.setC_NICKNAME(source.readString());
					bean.setC_UID(source.readString());
					bean.setC_UDATE(source.readString());
					return bean;
				}

				@Override
				public GameEventDetail_ReplyBean[] newArray(int size) {
					return new GameEventDetail_ReplyBean[size];
				}
	};
}
