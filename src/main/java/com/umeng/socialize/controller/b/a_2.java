/*
 * Media object reporting EVERNOTE that extends media.b_2 with a tag list and a notebook string.
 */
package com.umeng.socialize.controller.b;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.v;

import java.util.ArrayList;

public class a_2 extends com.umeng.socialize.media.b_2 {
	/**
	 * Starts empty, so a() never returns null.
	 */
	private ArrayList<String> f = new ArrayList<String>();
	private String g;

	protected a_2(Parcel parcel) {
		super(parcel);
		if (parcel != null) {
			this.g = parcel.readString();
		}
	}

	public a_2(v up) {
		this.d_3 = up;
	}

	public a_2(String content) {
		this.c = content;
	}

	public ArrayList<String> a() {
		return f;
	}

	public void a(ArrayList<String> tags) {
		// Appends to the existing list rather than replacing it, so repeated calls keep
		// duplicates.
		this.f.addAll(tags);
	}

	public String b() {
		return g;
	}

	public void a(String notebook) {
		this.g = notebook;
	}

	@Override
	public SHARE_MEDIA c() {
		return SHARE_MEDIA.EVERNOTE;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		// Written after the superclass data so it lines up with the readString that follows
		// super(parcel) in the Parcel constructor.
		parcel.writeString(g);
	}

	public static final Parcelable.Creator<a_2> CREATOR = new b_2();

}
