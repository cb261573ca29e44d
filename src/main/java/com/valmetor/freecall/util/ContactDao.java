package com.valmetor.freecall.util;

import java.io.ByteArrayOutputStream;
import java.util.List;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.valmetor.freecall.bean.Contact;

/**
 * 系统通讯录的联系人写入（新建、修改）
 */
public class ContactDao {

	private ContentResolver resolver;

	public ContactDao(ContentResolver resolver) {
		this.resolver = resolver;
	}

	/** 新建联系人 **/
	public void addContact(Contact contact) {
		long rawId = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
		insertData(rawId, contact);
	}

	/** 修改联系人：删去原有的数据行，按新内容重写 **/
	public void updateContact(String id, Contact contact) {
		long rawId = Long.parseLong(id);
		resolver.delete(Data.CONTENT_URI, Data.RAW_CONTACT_ID + "=?", new String[] { id });
		insertData(rawId, contact);
	}

	private void insertData(long rawId, Contact contact) {
		insert(rawId, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, contact.getName());
		List<String> numbers = contact.getNumber();
		List<String> types = contact.getNumberType();
		for (int i = 0; numbers != null && i < numbers.size(); i++) {
			ContentValues values = new ContentValues();
			values.put(Data.RAW_CONTACT_ID, rawId);
			values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			values.put(Phone.NUMBER, numbers.get(i));
			String type = types != null && i < types.size() ? types.get(i) : null;
			values.put(Phone.TYPE, TextUtils.isEmpty(type) || "0".equals(type) ? String.valueOf(Phone.TYPE_MOBILE) : type);
			resolver.insert(Data.CONTENT_URI, values);
		}
		if (!TextUtils.isEmpty(contact.getEmail())) {
			insert(rawId, Email.CONTENT_ITEM_TYPE, Email.DATA, contact.getEmail());
		}
		if (!TextUtils.isEmpty(contact.getGroupid()) && !"0".equals(contact.getGroupid())) {
			insert(rawId, GroupMembership.CONTENT_ITEM_TYPE, GroupMembership.GROUP_ROW_ID, contact.getGroupid());
		}
		Bitmap photo = contact.getPhoto();
		if (photo != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
			ContentValues values = new ContentValues();
			values.put(Data.RAW_CONTACT_ID, rawId);
			values.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
			values.put(Photo.PHOTO, out.toByteArray());
			resolver.insert(Data.CONTENT_URI, values);
		}
	}

	private void insert(long rawId, String mimeType, String column, String value) {
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, rawId);
		values.put(Data.MIMETYPE, mimeType);
		values.put(column, value);
		resolver.insert(Data.CONTENT_URI, values);
	}
}
