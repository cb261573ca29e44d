/*
 * Static helpers for a calling app: date and duration formatting, launching call, SMS and callback
 * screens, and reading ad details from the "userInfo" preferences. They also edit contacts, groups
 * and call-log entries through the ContentResolver. Contact writes follow the contacts provider's
 * model of one raw contact plus one data row per kind, tagged by MIME type. The delete helpers
 * change the provider, then drop the row at position from the given adapter and refresh it. One
 * method parses a small XML reply into a ResultModel.
 */
package com.valmetor.freecall.util;

import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.valmetor.freecall.activity.CallWaitingAty;
import com.valmetor.freecall.adapter.CallLogAdapter;
import com.valmetor.freecall.adapter.LinkAdapter;
import com.valmetor.freecall.adapter.LinkListAdapter;
import com.valmetor.freecall.bean.ResultModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/********
 * 手机操作<br>
 * xml数据解析
 *********/
public class PhoneUtils {
	/**
	 * 几天前的今天的时间
	 * 
	 * @param day
	 */
	public static Date getDateDaysAgo(int day) {
		// Subtracts day calendar days from now and keeps the time of day; for example, day 7 gives
		// this moment a week ago, and a negative day gives a future date.
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.add(Calendar.DATE, -day);
		return c.getTime();
	}

	/**
	 * 格式化时长
	 * 
	 * @param second
	 * @return.
	 */
	public static String formatDuration(long second) {
		StringBuilder buffer = new StringBuilder();
		// Splits seconds into hours, minutes and seconds. For example, 65 builds "0时1分5秒", and the
		// zero checks below strip "0时" to give "1分5秒". For 3600, "1时0分0秒" becomes "1时". An input
		// of 0 returns an empty string.
		long hour = second / 3600;
		long minute = (second % 3600) / 60;
		long sec = second % 60;
		buffer.append(hour).append("时").append(minute).append("分").append(sec).append("秒");
		String duration = buffer.toString();
		if (hour == 0) {
			duration = duration.replace("0时", "");
		}
		if (minute == 0) {
			duration = duration.replace("0分", "");
		}
		if (sec == 0) {
			duration = duration.replace("0秒", "");
		}

		return duration;
	}

	/***** 回拨显示 *****/

	/**
	 * 回拨显示
	 * 
	 * @param context
	 * @param name
	 * @param phone
	 */
	public static void showCallWaiting(Context context, String name, String phone) {
		// Strips the +86 prefix, spaces and dashes before the number is shown or passed on; a null
		// phone throws here.
		phone = phone.replace("+86", "").replace(" ", "").replace("-", "");
		// The callback screen opens only when this stored flag is false or unset.
		boolean toSipHuiboShared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean(
				"check_to_sip_huibo_shared", false);
		if (!toSipHuiboShared) {
			Intent in = new Intent(context, CallWaitingAty.class);
			Bundle bundle = new Bundle();
			// Shows the name when it is non-null and non-empty, otherwise falls back to the
			// cleaned phone number.
			bundle.putString("name", name != null ? name.equals("") ? phone : name : phone);
			bundle.putString("phone", phone);
			in.putExtras(bundle);
			context.startActivity(in);
		}
	}

	/**
	 * 获取广告热线
	 * 
	 * @param context
	 * @return
	 */
	public static String getAdHotline(Context context) {
		// Returns an empty string when nothing has been stored.
		return context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("ad_shared_hotline", "");
	}

	/**
	 * 获取广告公司
	 * 
	 * @param context
	 * @return
	 */
	public static String getAdCompany(Context context) {
		return context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString(
				"ad_shared_company", "");
	}

	/**
	 * 发送短信
	 * 
	 * @param context
	 * @param phone
	 */
	public static void sendSms(Context context, String phone) {
		// Opens the messaging app with the number filled in and an empty body.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("address", phone);
		intent.putExtra("sms_body", "");
		intent.setType("vnd.android-dir/mms-sms");
		context.startActivity(intent);
	}

	/**
	 * 拨打电话
	 * 
	 * @param context
	 * @param phone
	 */
	public static void dialNumber(Context context, String phone) {
		// ACTION_CALL places the call at once rather than opening the dialer, so the app needs the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + phone));
		context.startActivity(intent);
	}

	/************* 联系人操作 ***************/
	/**
	 * 新建联系人
	 * 
	 * @param ctx
	 * @param name
	 * @param phoneNum
	 * @param email
	 * @param group
	 * @param phonePos
	 *            对应手机号的类型
	 * @param bitmap
	 *            可为空
	 */
	public static void createContact(Context ctx, String name, List<String> phoneNum, String email, int group,
			int[] phonePos, Bitmap bitmap) {
		Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
		ContentResolver contentResolver = ctx.getContentResolver();
		ContentValues values = new ContentValues();
		// Inserting an empty raw contact yields a new row whose id ties together all the data rows
		// inserted below.
		Uri newContactUri = contentResolver.insert(uri, values);
		long contactId = ContentUris.parseId(newContactUri);
		Log.e("TAG", "Helper:contactid:" + contactId);
		uri = Uri.parse("content://com.android.contacts/data");
		// 联系人名字
		values.put(ContactsContract.Contacts.Data.RAW_CONTACT_ID, contactId);
		values.put(ContactsContract.Contacts.Data.MIMETYPE, "vnd.android.cursor.item/name");
		values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
		contentResolver.insert(uri, values);
		// values is reused for each row, so it is cleared after every insert to keep one row's
		// fields out of the next.
		values.clear();

		// 联系人号码
		for (int i = 0; i < phoneNum.size(); i++) {
			values.put(ContactsContract.Contacts.Data.RAW_CONTACT_ID, contactId);
			values.put(ContactsContract.Contacts.Data.MIMETYPE, "vnd.android.cursor.item/phone_v2");
			values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNum.get(i));
			values.put(ContactsContract.CommonDataKinds.Phone.TYPE, phonePos[i]);
			contentResolver.insert(uri, values);
			values.clear();
		}

		// 联系人邮箱
		values.put(ContactsContract.Contacts.Data.RAW_CONTACT_ID, contactId);
		values.put(ContactsContract.Contacts.Data.MIMETYPE, "vnd.android.cursor.item/email_v2");
		values.put(ContactsContract.CommonDataKinds.Email.DATA, email);
		contentResolver.insert(uri, values);
		values.clear();

		// 联系人分组
		values.put(ContactsContract.Contacts.Data.RAW_CONTACT_ID, contactId);
		// DATA1 on a group_membership row holds the group's row id.
		values.put(ContactsContract.Contacts.Data.DATA1, group);
		values.put(ContactsContract.Contacts.Data.MIMETYPE, "vnd.android.cursor.item/group_membership");
		contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);

		// 联系人头像
		if (bitmap != null) {
			values.clear();
			values.put(ContactsContract.Contacts.Data.RAW_CONTACT_ID, contactId);
			values.put(ContactsContract.Contacts.Data.MIMETYPE, "vnd.android.cursor.item/photo");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Compresses the bitmap to JPEG at full quality and stores the bytes in the photo row.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] data = baos.toByteArray();
			values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, data);
			contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
		}

	}

	/**
	 * 修改联系人
	 * 
	 * @param ctx
	 * @param contactId
	 * @param name
	 * @param phoneNum
	 * @param email
	 * @param group
	 * @param bitmap
	 */
	public static void updateContact(Context ctx, int contactId, String name, List<String> phoneNum, String email,
			int group, Bitmap bitmap) {

		Uri uri = Uri.parse("content://com.android.contacts/data");

		ContentResolver contentResolver = ctx.getContentResolver();
		ContentValues values = new ContentValues();

		// 联系人号码
		Cursor phoneCursor = contentResolver.query(uri, new String[] { Data._ID }, Data.MIMETYPE + "=? and "
				+ Data.RAW_CONTACT_ID + "=?", new String[] { Phone.CONTENT_ITEM_TYPE, contactId + "" }, Data._ID
				+ " ASC");
		// The query lists this raw contact's phone rows in ascending _ID order, and the loop pairs
		// them with phoneNum by position. It stops at the shorter of the two, so surplus numbers
		// are not added and surplus rows keep their old values. For example, with two rows and
		// three numbers, only the first two numbers are written.
		if (phoneCursor != null) {
			try {
				for (int i = 0; i < phoneNum.size() && phoneCursor.moveToNext(); i++) {
					values.put(Phone.NUMBER, phoneNum.get(i));
					contentResolver.update(uri, values, Data._ID + "=?",
							new String[] { phoneCursor.getLong(0) + "" });
					values.clear();
				}
			} finally {
				// Closed in finally so the cursor is released even when an update throws.
				phoneCursor.close();
			}
		}
		values.clear();
		// 联系人名字
		values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
		// Updates every name row of this raw contact at once; contactId is used as a raw contact
		// id in each selection here.
		contentResolver.update(uri, values, Data.MIMETYPE + "=? and " + Data.RAW_CONTACT_ID + "=?", new String[] {
				StructuredName.CONTENT_ITEM_TYPE, contactId + "" });
		values.clear();
		// 联系人邮箱
		values.put(ContactsContract.CommonDataKinds.Email.DATA, email);
		// Likewise rewrites every email row of the raw contact with the single email value.
		contentResolver.update(uri, values, Data.MIMETYPE + "=? and " + Data.RAW_CONTACT_ID + "=?", new String[] {
				Email.CONTENT_ITEM_TYPE, contactId + "" });
		values.clear();

	}

	/**
	 * 删除联系人
	 * 
	 * @param ctx
	 * @param contactId
	 * @param linkAdapter
	 * @param position
	 */
	public static void deleteContact(Context ctx, int contactId, LinkAdapter linkAdapter, int position) {
		// 判断要删除的联系人是否存在.
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		// Deleting through the contact URI removes the contact together with its data.
		Uri lookup = ContactsContract.Contacts.getLookupUri(ctx.getContentResolver(), uri);
		if (lookup != Uri.EMPTY) {// 存在,就删除联系人和联系人数据.
			ctx.getContentResolver().delete(uri, null, null);
		}
		// The adapter row is removed whether or not the provider delete ran, so position must
		// match the adapter's current list.
		linkAdapter.removeItem(position);
		linkAdapter.notifyDataSetChanged();
	}

	/**
	 * 删除联系人
	 * 
	 * @param ctx
	 * @param contactId
	 * @param linkAdapter
	 * @param position
	 */
	public static void deleteContactEntry(Context ctx, int contactId, LinkListAdapter linkAdapter, int position) {
		// 判断要删除的联系人是否存在.
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		Uri lookup = ContactsContract.Contacts.getLookupUri(ctx.getContentResolver(), uri);
		if (lookup != Uri.EMPTY) {// 存在,就删除联系人和联系人数据.
			ctx.getContentResolver().delete(uri, null, null);
		}
		// Same flow as deleteContact, but for a LinkListAdapter, whose removal method is
		// removeLink.
		linkAdapter.removeLink(position);
		linkAdapter.notifyDataSetChanged();
	}

	/**
	 * 删除通讯记录
	 * 
	 * @param ctx
	 * @param _id
	 * @param callLogAdapter
	 * @param position
	 */
	public static void deleteCallLog(Context ctx, int _id, CallLogAdapter callLogAdapter, int position) {
		// Deletes the single call-log row with this _id, then drops the matching adapter row.
		ctx.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "_id=" + _id, null);
		callLogAdapter.removeRecord(position);
		callLogAdapter.notifyDataSetChanged();
	}

	/**
	 * 删除通讯记录
	 * 
	 * @param ctx
	 * @param number
	 * @param callLogAdapter
	 * @param position
	 */
	public static void deleteCallLogByNumber(Context ctx, String number, CallLogAdapter callLogAdapter, int position) {
		// An empty or null number skips the provider delete, but the adapter row is still removed.
		if (!TextUtils.isEmpty(number)) {
			String number_insert = number;
			String whereClause = Calls.NUMBER + " = ?";
			// Deletes every call-log entry whose number equals this one exactly, passed as a bound
			// argument.
			ctx.getContentResolver().delete(CallLog.Calls.CONTENT_URI, whereClause, new String[] { number_insert });
		}
		callLogAdapter.removeRecord(position);
		callLogAdapter.notifyDataSetChanged();
	}

	/**
	 * XML解析<br>
	 * 读取 Ret、Val、TimeLong、Date 节点
	 * 
	 * @return ResultModel
	 */
	public static ResultModel parseResultXml(String xmlStr) {
		ResultModel resultModel = null;
		InputStream inputStream = null;
		// Null or blank input returns null without parsing.
		if (xmlStr != null && !xmlStr.trim().equals("")) {
			inputStream = new ByteArrayInputStream(xmlStr.getBytes());
		}
		if (inputStream == null) {
			return resultModel;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The model is created at START_DOCUMENT, which the parser reports first, so
					// later tags have an object to fill.
					resultModel = new ResultModel();
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					// Tag names match case-insensitively, and nextText reads the element's text
					// and moves to its end tag. Other tags are ignored, and a repeated tag
					// overwrites the earlier value.
					if (name.equalsIgnoreCase("Ret")) {
						resultModel.setRet(parser.nextText());
					} else if (name.equalsIgnoreCase("Val")) {
						resultModel.setVal(parser.nextText());

					} else if (name.equalsIgnoreCase("TimeLong")) {
						resultModel.setTimeLong(parser.nextText());

					} else if (name.equalsIgnoreCase("Date")) {
						resultModel.setValidDate(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:

					break;
				}
				eventType = parser.next();
			}
			inputStream.close();
		} catch (XmlPullParserException e) {
			// On a parse or read error, the stack trace is printed and a model holding whatever
			// fields were already set is returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultModel;
	}

	public static void doNothing(Context context, String phone_number) {
		// doNothing
	}

	/* 扬声器 */
	public static AudioManager toggleSpeakerphone(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		// Flips the speakerphone state and returns the AudioManager so callers can read the new
		// state.
		if (!audioManager.isSpeakerphoneOn()) {
			audioManager.setSpeakerphoneOn(true);
		} else {
			audioManager.setSpeakerphoneOn(false);
		}
		return audioManager;
	}

	/* GroupOperation */
	public static void createGroup(String group, Context context) {
		ContentValues values = new ContentValues();
		values.put(android.provider.ContactsContract.Groups.TITLE, group);
		// Inserts a group row holding only its title; the provider assigns the id.
		context.getContentResolver().insert(android.provider.ContactsContract.Groups.CONTENT_URI, values);
	}

	public static void deleteGroup(int groupId, Context context) {
		Log.e("RENAME", "shanchu" + groupId);
		// The caller_is_syncadapter flag asks the contacts provider to remove the group row
		// outright instead of only marking it deleted.
		context.getContentResolver().delete(
				Uri.parse(android.provider.ContactsContract.Groups.CONTENT_URI + "?caller_is_syncadapter=true"),
				"_id=" + groupId, null);
	}

	public static void renameGroup(String group, int groupId, Context context) {
		Log.e("RENAME", groupId + "");
		// Renames the group by updating the title on the group's own row URI.
		Uri uri = ContentUris.withAppendedId(android.provider.ContactsContract.Groups.CONTENT_URI, groupId);
		ContentValues values = new ContentValues();
		values.put(android.provider.ContactsContract.Groups.TITLE, group);
		context.getContentResolver().update(uri, values, null, null);
	}

	/* GroupMember */
	public static void addContactToGroup(int contactId, int groupId, Context context) {
		ContentValues values = new ContentValues();
		Log.e("HELP", groupId + "-------" + contactId);
		values.clear();
		// Adds a group_membership data row linking the raw contact to the group through DATA1.
		values.put(ContactsContract.Contacts.Data.RAW_CONTACT_ID, contactId);
		values.put(ContactsContract.Contacts.Data.DATA1, groupId);
		values.put(ContactsContract.Contacts.Data.MIMETYPE, "vnd.android.cursor.item/group_membership");
		context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
	}

	/**
	 * Takes groupId before contactId, the reverse of addContactToGroup, and deletes only the
	 * membership row matching both ids.
	 */
	public static void removeContactFromGroup(int groupId, int contactId, Context context) {
		context.getContentResolver().delete(
				ContactsContract.Data.CONTENT_URI,
				ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.DATA1 + "=? and "
						+ ContactsContract.Data.MIMETYPE + "=?", new String[] { contactId + "", groupId + "",
						ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE });
	}

	/**
	 * 复制到剪切板
	 * 
	 * @param hotline
	 * @param context
	 */
	public static void copyToClipboard(String hotline, Context context) {
		ClipboardManager textManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Trims surrounding whitespace before copying; a null hotline throws.
		textManager.setText(hotline.trim());
	}

}
