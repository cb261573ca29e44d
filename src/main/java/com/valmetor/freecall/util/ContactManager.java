/*
 * Reads and writes the Android call log and contacts provider through ContentResolver queries,
 * turning rows into LinkModel contacts, HisModel call records and GroupEntity groups. Every method
 * is static, and the only shared state is the PinyinHelper instance and the phone column
 * projection. The contact loaders build one model per contact id and fill in its phone list,
 * email, group and photo. loadPhoneContacts appends the SIM contacts from loadSimContacts unless
 * the "card1contact" preference is false. removeDuplicateHistory can take the list from
 * getRecentCallHistory and reduce it to the newest record per name and number. getContactByName
 * and getContactsInGroup resolve ids through getContactIdByName, and group names come from
 * getGroupTitle.
 */
package com.valmetor.freecall.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import com.example.ichujian.db.HisModel;
import com.example.ichujian.view.PinyinHelper;
import com.valmetor.freecall.adapter.CallLogAdapter;
import com.valmetor.freecall.bean.GroupEntity;
import com.valmetor.freecall.bean.LinkModel;
import com.net.mokeyandroid.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Has no fields beyond the two static constants below; each method gets its own ContentResolver
 * from the Context it is given.
 */
public class ContactManager {

	/**
	 * Used only by loadSimContacts, to turn a SIM name into pinyin before firstLetter takes its
	 * initial.
	 */
	private static PinyinHelper pinyinEngine = PinyinHelper.getInstance();

	/**
	 * Columns read by loadPhoneContacts; the sort key column feeds firstLetter, so the index
	 * letter comes from the provider's sort key rather than from the display name.
	 */
	private static final String[] phoneProjection = new String[] { Phone.DISPLAY_NAME, Phone.SORT_KEY_PRIMARY,
			Phone.CONTACT_ID, Phone.NUMBER };

	// 通话记录添加
	public static void addCallLog(Context context, String nameString, String phoneNumber, String duration,
			String dialtype, String isNew) {
		// Builds one call log row stamped with the current time, so the new entry sorts as the
		// newest; duration, type and new flag are stored as the strings passed in.
		ContentValues values = new ContentValues();
		values.put(android.provider.CallLog.Calls.CACHED_NAME, nameString);
		values.put(android.provider.CallLog.Calls.NUMBER, phoneNumber);
		values.put(android.provider.CallLog.Calls.DATE, System.currentTimeMillis());
		values.put(android.provider.CallLog.Calls.DURATION, duration);
		values.put(android.provider.CallLog.Calls.TYPE, dialtype);
		values.put(android.provider.CallLog.Calls.NEW, isNew);
		// The Uri of the inserted row is not returned to the caller.
		context.getContentResolver().insert(android.provider.CallLog.Calls.CONTENT_URI, values);
	}

	/**
	 * 清除最后生成的一条通话记录
	 * 
	 * @param context
	 */
	public static void deleteLastCallLog(Context context) {
		// The row with the highest _ID is taken as the last one created; " limit 1" is appended to
		// the sort order so at most one row comes back.
		ContentResolver cr = context.getContentResolver();
		Cursor c = cr.query(CallLog.Calls.CONTENT_URI, null, null,
				null, CallLog.Calls._ID+" desc"+" limit 1");
		/**
		       * 删除通话记录
		       */
		if(c.moveToFirst()){
		    int id =c.getInt(c.getColumnIndex(CallLog.Calls._ID));
		    // Deletes by that id with a bound argument, for example ids 5, 6 and 9 present leads
		    // to deleting only 9.
		    cr.delete(CallLog.Calls.CONTENT_URI,  CallLog.Calls._ID + "=?", new String[]{""+id});
		}
		c.close();
	}

	public static void clearCallLogs(Context context, CallLogAdapter m_adapter) {
		ContentResolver cr = context.getContentResolver();
		// A null selection deletes every call log row; the adapter is then emptied and refreshed
		// so the list on screen matches the provider.
		cr.delete(CallLog.Calls.CONTENT_URI, null, null);
		m_adapter.clearRecords();
		m_adapter.notifyDataSetChanged();
	}

	/** 联系人 */

	public static List<LinkModel> loadContacts(Context context) throws Exception {
		// Runs one query on Contacts sorted by localized display name, then a separate Phone query
		// for each contact that reports a phone number.
		List<LinkModel> models = new ArrayList<LinkModel>();

		ContentResolver cr_contact = context.getContentResolver(); //
		String PROJECT_CONTACT[] = new String[] { Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER };
		// id(0), name(1), hasPhoneNumber(2)
		Cursor cours = cr_contact.query(Contacts.CONTENT_URI, // 内容 URI
				PROJECT_CONTACT, // 要选择列，没有条件默认为所有
				null, // 查询条件子句 后面 等效于sql语句 的where
				null, // 查询条件具体取值，这里为没有 后面 等效于sql语句 的 where 要求
						// 即这里为where 取值 这里为无，就没有取值
				Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC"); // 升序,等效于sql语句的 order by

		// ContactsContract.Contacts._ID:_id
		System.out.println("ContactsContract.Contacts._ID:" + Contacts._ID);
		while (cours.moveToNext()) {
			LinkModel model = new LinkModel();
			// 获得在数据库中的 id, name
			int contactId = cours.getInt(cours.getColumnIndex(PROJECT_CONTACT[0]));
			String contactName = cours.getString(cours.getColumnIndex(PROJECT_CONTACT[1]));
			model.setId(contactId);
			// A null display name is replaced by a fixed string so getName() below is never null.
			if (contactName != null) {
				model.setName(contactName);
			} else {
				model.setName("\ufffd\ufffd\u03b4\u05aa\ufffd\ufffd");
			}
			// Only an uppercased first character in A-Z keeps a letter, passed through
			// PinyinUtil.toPinyin; for example "anna" gives "A", while a name starting with a
			// digit or a non-Latin character gives "#".
			String firstCharacter = model.getName().substring(0, 1).toUpperCase();
			if (firstCharacter.matches("[A-Z]")) {
				String py = PinyinUtil.toPinyin(firstCharacter).toUpperCase();
				model.setFirstLetter(py);
			} else {
				model.setFirstLetter("#");
			}
			// 判断联系人是否有电话号码
			if (Integer.parseInt(cours.getString(cours.getColumnIndex(PROJECT_CONTACT[2]))) > 0) {
				List<String> phoneNumbers = new ArrayList<String>();
				// The contact id is concatenated into the selection, and only the number column is
				// requested.
				Cursor phones = cr_contact.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, // 查找电话
						new String[] { Phone.NUMBER },// 要显
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);

				while (phones.moveToNext()) {
					phoneNumbers.add(phones.getString(phones.getColumnIndex(Phone.NUMBER)));
					// The same list is set on every row, so the model ends with all numbers; with
					// no phone rows the phone list is left unset.
					model.setPhone(phoneNumbers);
				}
				phones.close();
			}
			models.add(model);
		}
		cours.close();
		return models;
	}

	/**
	 * 加载sim卡的联系人
	 * 
	 * @param context
	 * @return
	 */
	public static List<LinkModel> loadSimContacts(Context context) {
		List<LinkModel> models = new ArrayList<LinkModel>();
		// Reads the SIM card through the icc/adn provider, whose rows carry the columns _id, name
		// and number.
		Uri iccUri = Uri.parse("content://icc/adn");
		Cursor pinCur = context.getContentResolver().query(iccUri, null, null, null, null);
		while (pinCur.moveToNext()) {
			LinkModel model = new LinkModel();
			String id = pinCur.getString(pinCur.getColumnIndex("_id"));
			String name = pinCur.getString(pinCur.getColumnIndex("name"));
			String phoneNumber = pinCur.getString(pinCur.getColumnIndex("number"));
			model.setId(Integer.parseInt(id));
			// An empty or null SIM name falls back to the number, so every entry still shows text.
			if (name == null || name.equals("")) {
				model.setName(phoneNumber);
			} else {
				model.setName(name);
			}
			// The pinyin is taken from the raw SIM name rather than the fallback; firstLetter
			// turns any exception into "#".
			String namepy = pinyinEngine.getPinyin(name);
			// 获取首字母
			model.setFirstLetter(firstLetter(namepy));
			List<String> phoneNumbers = null;
			/*
			 * 由于手机联系人是每个用户一行（包含了多个电话号码），而Sim卡联系人是一个号码占一行，为了使逻辑一致，我们 将sim上每个联系人的电话作为不同联系人处理。因此这里
			 * if (id.intValue() != lastContactId) {...}将总是成立， 相应 地phoneNumbers不需要在if语句之前创建。
			 */
			if (Integer.valueOf(id).intValue() != -1) {
				phoneNumbers = new ArrayList<String>();
				models.add(model);
			}
			phoneNumbers.add(phoneNumber);
			model.setPhone(phoneNumbers);
			// SIM entries carry no email, so it is set to null explicitly.
			model.setEmail(null);
		}
		return models;
	}

	/**
	 * 加载手机与sim卡的联系人
	 * 
	 * @param context
	 * @return
	 */
	public static List<LinkModel> loadPhoneContacts(Context context) {
		Cursor phonesCursor = null;
		List<LinkModel> models = new ArrayList<LinkModel>();
		StringBuilder result = new StringBuilder();
		System.out.println("开始读取联系人");
		ContentResolver resolver = context.getContentResolver();
		try {
			// Phone rows are sorted by raw contact id so that rows of the same raw contact arrive
			// together and lastContactId can group them.
			phonesCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneProjection, null,
					null, Phone.RAW_CONTACT_ID + " asc");
			if (phonesCursor != null) {

				int contactIdIndex = 0;
				int nameIndex = 0;
				int phoneNumberIndex = 0;
				int sortKeyIndex = 0;

				contactIdIndex = phonesCursor.getColumnIndex(Phone.CONTACT_ID);
				nameIndex = phonesCursor.getColumnIndex(Phone.DISPLAY_NAME);
				phoneNumberIndex = phonesCursor.getColumnIndex(Phone.NUMBER);
				sortKeyIndex = phonesCursor.getColumnIndex(Phone.SORT_KEY_PRIMARY);

				// Starts at -1 so the first row always opens a new model.
				int lastContactId = -1;
				List<String> phoneNumbers = null;
				// Loop until get all the data
				while (phonesCursor.moveToNext()) {
					// A model is built for every phone row, but only the first row of each contact
					// id is added to the list; later rows of that contact append their number to
					// the shared phoneNumbers list.
					LinkModel model = new LinkModel();// built a object contact
					String phoneNumber = phonesCursor.getString(phoneNumberIndex);
					String name = phonesCursor.getString(nameIndex);
					String contactId = phonesCursor.getString(contactIdIndex);
					String namepy = phonesCursor.getString(sortKeyIndex);
					// Integer.valueOf throws on a non-numeric id; the catch below then ends the
					// whole loop.
					model.setId(Integer.valueOf(contactId));
					if (name == null || name.equals("")) {
						model.setName(phoneNumber);
					} else {
						model.setName(name);
					}
					// 获取首字母
					model.setFirstLetter(firstLetter(namepy));

					/*
					 * 由于手机联系人是每个用户一行（包含了多个电话号码），而Sim卡联系人是一个号码占一行，为了使逻辑一致，我们 将sim上每个联系人的电话作为不同联系人处理。因此这里
					 * if (id.intValue() != lastContactId) {...}将总是成立， 相应 地phoneNumbers不需要在if语句之前创建。
					 */
					if (Integer.valueOf(contactId).intValue() != lastContactId) {
						phoneNumbers = new ArrayList<String>();
						models.add(model);
					}
					phoneNumbers.add(phoneNumber);
					model.setPhone(phoneNumbers);

					// 查询电子邮箱
					String wheree = ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId;
					// One email query per phone row; setEmail overwrites, so the last email row
					// read wins.
					Cursor emailCursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, wheree,
							null, null);
					while (emailCursor.moveToNext()) {
						String email = emailCursor
								.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
						result.append(",email=").append(email);
						model.setEmail(email);
					}
					emailCursor.close();

					/**
					 * 获取联系人所在分组
					 */
					Cursor groupcursors = resolver.query(
							Uri.parse("content://com.android.contacts/contacts/" + contactId + "/data"),
							new String[] { "mimetype", "data1", "data2" }, null, null, null);
					// Group memberships come from the contact's data rows, where data1 holds the
					// group id; each match overwrites the previous one, so the last membership
					// wins, and each costs a getGroupTitle query.
					while (groupcursors.moveToNext()) {
						String groupId = groupcursors.getString(groupcursors.getColumnIndex("data1"));
						if ("vnd.android.cursor.item/group_membership"
								.equals(groupcursors.getString(groupcursors.getColumnIndex("mimetype")))) {
							model.setGroup(groupId);
							model.setGroupName(getGroupTitle(Integer.valueOf(groupId).intValue(), context));
						}
					}
					groupcursors.close();

					/**
					 * purpose:获取联系人头像
					 */
					Uri URI = Uri
							.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, Long
									.parseLong(contactId)), Photo.PHOTO_URI);

					Uri personUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long
							.parseLong(contactId));

					// openContactPhotoInputStream yields the contact's own photo; when none
					// decodes, the bitmap is null and the bundled default head portrait is used
					// instead.
					InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, personUri);
					Bitmap contactPhoto = BitmapFactory.decodeStream(input);

					if (contactPhoto != null) {
						model.setPhonto(contactPhoto);
					} else {
						model.setPhonto(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_head_portrait));
					}

					// Recorded after the row is processed so the next row can tell whether it
					// belongs to the same contact.
					lastContactId = Integer.valueOf(contactId);
				}
			}

		} catch (Exception e) {
			// Any exception ends reading but keeps the models built so far; the finally block
			// still closes the main cursor.
			e.printStackTrace();
		} finally {
			if (phonesCursor != null) {
				phonesCursor.close();
			}
		}
		// SIM contacts are appended after the phone contacts unless the "card1contact" preference
		// is false; when the preference is absent it defaults to true.
		boolean loadsim = UserInfoPrefs.getPrefs().getBoolean("card1contact", true);
		// 从sim卡加载联系人
		if (loadsim) {
			List<LinkModel> simList = loadSimContacts(context);
			models.addAll(simList);
		}
		return models;
	}

	/**
	 * 通过contentId获取rawcontactid
	 * 
	 * @param cr
	 * @param contactId
	 * @return
	 */
	public static int getRawContactId(ContentResolver cr, int contactId) {
		// Returns the _id of the first raw contact found for the contact, or -1 when there is
		// none; the long id is narrowed to int.
		Cursor rawContactIdCursor = null;
		int RawContactId = -1;
		try {
			rawContactIdCursor = cr.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { "_id" },
					ContactsContract.RawContacts.CONTACT_ID + "=" + contactId, null, null);
			if (rawContactIdCursor != null && rawContactIdCursor.moveToFirst()) {
				RawContactId = (int) rawContactIdCursor.getLong(0);
			}
			return RawContactId;
		} finally {
			// The finally block closes the cursor even though the value has already been returned.
			if (rawContactIdCursor != null) {
				rawContactIdCursor.close();
			}
		}
	}

	/**
	 * Uppercases the first character and keeps it only if it is in A-Z; for example "zhang" gives
	 * "Z" and "3abc" gives "#".
	 */
	private static String firstLetter(String namepy) {
		String firstLetter = "#";
		try {
			firstLetter = namepy.substring(0, 1).toUpperCase();
			if (!firstLetter.matches("[A-Z]")) {
				firstLetter = "#";
			}
		} catch (Exception e) {
			// A null or empty input throws inside the try, and the result stays "#".
			e.printStackTrace();
		}
		return firstLetter;
	}

	/**
	 * 根据contactId，获取联系人的所有数据
	 * 
	 * @param context
	 * @param contactId
	 * @return
	 */
	public static LinkModel getContactById(Context context, int contactId) {
		// 创建内容解析者
		ContentResolver contentResolver = context.getContentResolver();
		// Reads every data row of the contact; Phone.NUMBER and Phone.TYPE are the generic data1
		// and data2 columns, which is why the loop reads them by those names.
		Uri uri = Uri.parse("content://com.android.contacts/contacts/" + contactId + "/data");

		List<String> numberList = new ArrayList<String>();
		List<String> phoneTypeList = new ArrayList<String>();
		LinkModel model = new LinkModel();
		model.setId(contactId);
		Cursor dataCursor = contentResolver.query(uri, new String[] { RawContacts.Data.MIMETYPE,
				ContactsContract.CommonDataKinds.Phone.NUMBER, Phone.TYPE }, null, null, null);

		while (dataCursor.moveToNext()) {
			String data1 = dataCursor.getString(dataCursor.getColumnIndex("data1"));
			String data2 = dataCursor.getString(dataCursor.getColumnIndex("data2"));

			String mimetype = dataCursor.getString(dataCursor.getColumnIndex("mimetype"));
			// The mimetype of each data row decides whether data1 is a name, a phone number, an
			// email or a group id.
			if ("vnd.android.cursor.item/name".equals(mimetype)) {
				model.setName(data1);
			} else if ("vnd.android.cursor.item/phone_v2".equals(mimetype)) {
				numberList.add(data1);
				model.setPhone(numberList);
				// phoneTypeList is kept parallel to numberList, one entry per phone row; when the
				// number is null, TYPE_MOBILE is stored as a string.
				if (data1 != null) {
					phoneTypeList.add(data2);
				} else {
					phoneTypeList.add(Phone.TYPE_MOBILE + "");
				}
				model.setPhoneType(phoneTypeList);
				// A phone row read before any name row sets the number as the name; a later name
				// row overwrites it.
				if (model.getName() == null) {
					model.setName(data1);
				}
			} else if ("vnd.android.cursor.item/email_v2".equals(mimetype)) {
				model.setEmail(data1);
			} else if ("vnd.android.cursor.item/group_membership".equals(mimetype)) {
				model.setGroup(data1);
				// data1 is parsed as the group id to look up its title; a non-numeric value
				// throws.
				model.setGroupName(getGroupTitle(Integer.valueOf(data1), context));
			}
			
			Uri URI=Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI,
					contactId),Photo.PHOTO_URI);
			
			Uri personUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
			
			// The photo is reloaded for each data row; there is no default image here, so the
			// bitmap can be null, and it is never set when the contact has no data rows.
			InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, personUri);
			Bitmap contactPhoto = BitmapFactory.decodeStream(input);
			
			model.setPhonto(contactPhoto);
		}
		dataCursor.close();
		return model;
	}
	
	public static void logPhoneLookup(Context context,String phone) throws Exception
	{
		 
		// Builds a PhoneLookup filter Uri from the encoded number.
		Uri lookupUri = Uri.withAppendedPath( PhoneLookup.CONTENT_FILTER_URI,  Uri.encode(phone));
		
		// The selection also restricts matches to contact id 1; each match is only printed.
		Cursor pCur = context.getContentResolver().query(lookupUri,new String[]{"_id","number","display_name","type","label"},Phone.CONTACT_ID+"=1",null, null);
		System.out.println("11111:"+pCur.getCount());
		while (pCur.moveToNext()) {
		 
		int personid = pCur.getInt(pCur.getColumnIndex("_id"));
		String name = pCur.getString(pCur.getColumnIndex("display_name"));
		String number2= pCur.getString(pCur.getColumnIndex("number"));                  
		System.out.println("id\ufffd\ufffd" +personid+"|name\ufffd\ufffd"+ name+"|number\ufffd\ufffd"+phone);
		} 
		 pCur.close();
	}

	/**
	 * 获取近期通讯记录，将当日、30日内的通话记录读取出来
	 * 
	 * @param context
	 * @return
	 */
	public static List<HisModel> getRecentCallHistory(Context context) {
		List<HisModel> models = new ArrayList<HisModel>();
		// Keeps calls newer than the cutoff from PhoneUtils.getDateDaysAgo(30) whose type is not
		// 10, in the call log's default order, newest first.
		Cursor callsCursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
				CallLog.Calls.DATE + " > " + PhoneUtils.getDateDaysAgo(30).getTime() + " and "
						+ CallLog.Calls.TYPE + " != 10 " , null, CallLog.Calls.DEFAULT_SORT_ORDER);
		while (callsCursor.moveToNext()) {
			int type = callsCursor.getInt(callsCursor.getColumnIndex(CallLog.Calls.TYPE));
			int nCallID = callsCursor.getInt(callsCursor.getColumnIndex(CallLog.Calls._ID));
			String name = callsCursor.getString(callsCursor.getColumnIndex(CallLog.Calls.CACHED_NAME));// 姓名
			long date = callsCursor.getLong(callsCursor.getColumnIndex(CallLog.Calls.DATE));
			long duration = callsCursor.getLong(callsCursor.getColumnIndex(CallLog.Calls.DURATION));
			String number = callsCursor.getString(callsCursor.getColumnIndex(CallLog.Calls.NUMBER));
			HisModel model = new HisModel();
			/**
			 * 过滤掉-1或者-2的垃圾广告号
			 */
			if(!number.startsWith("-")){
			model.setId(nCallID);
			model.setName(name);
			model.setDuration(duration);
			model.setCalldate(date);
			model.setType(type);
			model.setPhoneNumber(number);
			models.add(model);
			}
		}
		callsCursor.close();
		return models;
	}
	/**
	 * 过滤重复的元素，采用map过滤
	 * @param models
	 */
	@SuppressWarnings("rawtypes")
	public static List<HisModel> removeDuplicateHistory(List<HisModel> models)  
	{  

	    // Reduces the list to one record per key of name plus number; a null name concatenates as
	    // "null", for example "null10086".
	    List<HisModel> result = new ArrayList<HisModel>();
	    HisModel temp=null;
	    Map map=new HashMap();
	    for(int i=0;i<models.size();i++)  
	    {  
	    	temp=models.get(i);
	    	String key=temp.getName()+temp.getPhoneNumber();
	        if(map.get(key)!=null)   //如果以前有过重复的数据
	        {     
	        	HisModel oldModel=(HisModel)map.get(key);
	        	/**
	        	 * 如果当前遍历的数据时间大于以前留存的数据，则替换
	        	 */
	        	if(temp.getCalldate()>=oldModel.getCalldate()){
	        		map.put(key,temp);
	        	}
	            continue;   //直接去执行下一次for循环  
	        }  
	        map.put(key,temp);
	    }  
	    
	    /**
	     * 遍历重新生成
	     */
	    Iterator<Map.Entry> itr=map.entrySet().iterator();
		// HashMap order is arbitrary, which is why the list is sorted afterwards.
		while(itr.hasNext())
		{
			Map.Entry entry=(Map.Entry)itr.next();
			result.add((HisModel)entry.getValue());
		}

	    // ListSorter orders the survivors by getCalldate, descending.
	    new ListSorter<HisModel>().sortList(result, "getCalldate", "desc");

	    return result;    //return the result
	}

	/**
	 * 获取某个号码的通信记录
	 * 
	 * @param context
	 * @param number
	 * @return
	 */
	public static List<HisModel> getCallHistoryByNumber(Context context, String number) {
		List<HisModel> models = new ArrayList<HisModel>();
		// Matches the NUMBER column exactly with a bound argument, so the same number stored in a
		// different format does not match; the name and id are not set on these models.
		Cursor callsCursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
				CallLog.Calls.NUMBER + "=?", new String[] { number }, CallLog.Calls.DEFAULT_SORT_ORDER);
		while (callsCursor.moveToNext()) {
			HisModel model = new HisModel();
			long date = callsCursor.getLong(callsCursor.getColumnIndex(CallLog.Calls.DATE));
			long duration = callsCursor.getLong(callsCursor.getColumnIndex(CallLog.Calls.DURATION));
			int type = callsCursor.getInt(callsCursor.getColumnIndex(CallLog.Calls.TYPE));
			String phoneNumber = callsCursor.getString(callsCursor.getColumnIndex(CallLog.Calls.NUMBER));
			model.setDuration(duration);
			model.setCalldate(date);
			model.setType(type);
			model.setPhoneNumber(phoneNumber);
			models.add(model);
		}
		callsCursor.close();
		return models;
	}

	/**
	 * 通过电话号码获取联系人的名字
	 * 
	 * @param phoneNum
	 * @return
	 */
	public static String getNameByNumber(String phoneNum, Context context) {

		// Looks up the number as an exact string among phone rows.
		Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Contacts.DISPLAY_NAME }, Phone.NUMBER + "=?", new String[] { String.valueOf(phoneNum) },
				null);
		String name = "";
		if (cursor != null) {
			// More than one match counts as ambiguous and returns "", as does no match; each
			// branch closes the cursor.
			if (cursor.getCount() > 1) {
				cursor.close();
			} else {
				if (cursor.moveToFirst()) {
					name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
					cursor.close();
				} else {
					cursor.close();
				}
			}
		}
		return name;
	}
	
	

	/**
	 * 获取所有分组
	 * @param context
	 * @return
	 */
	public static List<GroupEntity> getGroups(Context context) {
		Cursor cursor = null;
		List<GroupEntity> groups = new ArrayList<GroupEntity>();
		try {
			// No selection, so every group row is returned; the finally block closes the cursor
			// even if reading throws.
			cursor = context.getContentResolver().query(ContactsContract.Groups.CONTENT_URI, null, null, null, null);
			while (cursor.moveToNext()) {
				GroupEntity entity = new GroupEntity();
				int groupId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Groups._ID));
				String groupName = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups.TITLE));
				entity.setGroupId(groupId);
				entity.setGroupName(groupName);
				Log.i("MainActivity", "group id:" + groupId + ">>groupName:" + groupName);
				groups.add(entity);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return groups;

	}

	/**
	 * 根据联系人名称，获取联系人详情
	 * @param name
	 * @param context
	 * @return
	 */
	public static LinkModel getContactByName(String name, Context context) {
		// 创建内容解析者
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = null;
		String contactId = "";
		StringBuilder sb = new StringBuilder();

		List<String> numberList = new ArrayList<String>();
		LinkModel model = new LinkModel();
		// getContactIdByName returns "0" when no contact has this name, so the model gets id 0 and
		// the data query runs for contact 0.
		contactId = getContactIdByName(name, context);
		Log.e("T", contactId);
		model.setId(Integer.parseInt(contactId));
		cursor = contentResolver.query(
				Uri.parse("content://com.android.contacts/contacts/" + contactId + "/data"),
				new String[] { RawContacts.Data.MIMETYPE, Phone.NUMBER, Phone.TYPE }, null, null, null);

		// Same mimetype handling as getContactById, but without phone types or groups.
		while (cursor.moveToNext()) {
			String data1 = cursor.getString(cursor.getColumnIndex("data1"));
			String mimetype = cursor.getString(cursor.getColumnIndex("mimetype"));

			if ("vnd.android.cursor.item/name".equals(mimetype)) {
				model.setName(data1);
			} else if ("vnd.android.cursor.item/phone_v2".equals(mimetype)) {
				numberList.add(data1);
				model.setPhone(numberList);
				if (model.getName() == null) {
					model.setName(data1);
				}
			} else if ("vnd.android.cursor.item/email_v2".equals(mimetype)) {
				model.setEmail(data1);
			} 
			
			Uri URI=Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI,
					Long.parseLong(contactId)),Photo.PHOTO_URI);
			
			// The photo is decoded again for every data row, and no default image is supplied.
			Uri personUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
			
			InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, personUri);
			Bitmap contactPhoto = BitmapFactory.decodeStream(input);
			
			model.setPhonto(contactPhoto);
		}
		cursor.close();
		return model;

	}
	
	/**
	 * 获取某个分组以下的所有联系人
	 * @param gid
	 * @param context
	 * @return
	 */
	public static List<LinkModel> getContactsInGroup(int gid, Context context){
		String[] projection=new String[]{"raw_contact_id"};

		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = null;
		// Finds group membership rows whose data1 equals the group id and returns their raw
		// contact ids.
		cursor=context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, "data1=? and mimetype='vnd.android.cursor.item/group_membership'", new String[]{gid+""},"data1 asc"); 
		
		List<LinkModel> models=new ArrayList<LinkModel>();
		while(cursor.moveToNext()){
			
			int rawId=cursor.getInt(cursor.getColumnIndex("raw_contact_id"));
			LinkModel model=new LinkModel();
			// Here the model id is the raw contact id, unlike the other loaders, which store the
			// contact id.
			model.setId(rawId);
			model.setGroup(gid+"");
			Uri uri=Uri.parse("content://com.android.contacts/data");
			// Reads all data rows of that raw contact to fill in name, phones and email.
			Cursor cursor1=context.getContentResolver().query(uri, null, "raw_contact_id=?", new String[]{rawId+""}, null);
			while(cursor1.moveToNext()){
			     String data=cursor1.getString(cursor1.getColumnIndex("data1"));
			     String mimetype=cursor1.getString(cursor1.getColumnIndex("mimetype"));
			     if("vnd.android.cursor.item/phone_v2".equals(mimetype)){//电话类型
			    	 // Reuses the existing phone list so that several phone rows accumulate on one
			    	 // model.
			    	 List<String> phones=model.getPhone()!=null?model.getPhone():new ArrayList<String>();
			    	 phones.add(data);
			    	 model.setPhone(phones);
			     }else if("vnd.android.cursor.item/name".equals(mimetype)){//名字类型
			    	 model.setName(data);
			     }else if("vnd.android.cursor.item/email_v2".equals(mimetype)){//邮件类型
			    	 model.setEmail(data);
			     }
			     
			     // The photo lookup goes from the name read so far to a contact id; rows read
			     // before the name row search for the text "null" and usually get "0".
			     int contactId=Integer.valueOf(getContactIdByName(model.getName(),context));
					Uri URI=Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI,
							contactId),Photo.PHOTO_URI);
					
					Uri personUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
					
					InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, personUri);
					Bitmap contactPhoto = BitmapFactory.decodeStream(input);
					
					model.setPhonto(contactPhoto);
			}
			cursor1.close();
			models.add(model);
		}
		
		cursor.close();
		
		return models;
	}

	/**
	 * 根据联系人名称，获取联系人id
	 * @param name
	 * @param context
	 * @return
	 */
	public static String getContactIdByName(String name, Context context) {
		// Exact display name match with a bound argument; String.valueOf turns a null name into
		// "null".
		Cursor cur = context.getContentResolver().query(Contacts.CONTENT_URI, new String[] { Contacts._ID },
				Contacts.DISPLAY_NAME + "=?", new String[] { String.valueOf(name) }, null);
		String contactId = "0";
		// When several contacts share the name, the first row's id is used; with none, "0" is
		// returned.
		if (cur.moveToNext()) {
			contactId = cur.getString(cur.getColumnIndex(Contacts._ID));
		}
		cur.close();
		return contactId;
	}
	
	/**
	 * 获取分组标题
	 * @param groupId
	 * @param context
	 * @return
	 */
	public static String getGroupTitle(int groupId,Context context){
		// Queries the group by _ID; the loop leaves the last title read, and "" is returned when
		// no group has that id.
		Cursor cursor=context.getContentResolver().query(ContactsContract.Groups.CONTENT_URI, new String[]{Groups.TITLE}, Groups._ID+"=?", new String[]{groupId+""}, null);
		String result="";
		while(cursor.moveToNext()){
			result=cursor.getString(cursor.getColumnIndex(Groups.TITLE));
		}
		cursor.close();
		return result;
	}

}
