package com.valmetor.freecall.util;

import android.content.ContentResolver;
import android.content.Context;

/**
 * 联系人分组的写入
 */
public class GroupDao {

	private ContentResolver resolver;

	public GroupDao(ContentResolver resolver) {
		this.resolver = resolver;
	}

	/** 把联系人加入分组 **/
	public void addToGroup(int contactId, String groupId, Context context) {
		PhoneUtils.addContactToGroup(contactId, Integer.parseInt(groupId), context);
	}
}
