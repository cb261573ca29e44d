/*
 * Keeps the local account and its related data (profile, login state, games, messages and search
 * history) in tables named here, and leaves the SQL to DBDateHelper. Writers fill one shared
 * ContentValues after clearing it. Profile and state writes go through insertOrReplaceData keyed
 * on the user id, so each user keeps one row. Readers get a cursor from the helper, copy out the
 * columns they need, then close the cursor and the helper's db field themselves. Most failures are
 * printed and turned into defaults such as "-1", "" or an empty list.
 */
package com.example.ichujian.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.example.ichujian.common.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class Valmetor_UserInfoDao {
	/**
	 * This one buffer is reused by every insert method here.
	 */
	ContentValues contentValues = new ContentValues();

	// 用户基本信息表
	public static String USERINFOTABLE = "ichujianuser_tab";
	public static String USERINFOID = "_id";
	public static String USERUID = "user_id";
	public static String USERNAME = "user_name";
	public static String USERGENDER = "user_gender";
	public static String USERPICURL = "user_url";
	public static String USERPHONE = "user_phone";
	public static String USERPASSWORD = "user_password";

	// 用户状态表
	public static String USERSTATETABLE = "ichujianuserstate_tab";
	public static String USERSTATEID = "_id";
	public static String USERSTATEUID = "userstate_uid";
	public static String USERSTATETYPE = "userstate_type";
	public static String USERSTATEISLOGIN = "userstate_islogin";

	// 游戏信息表
	public static String GAMESTABLE = "game_tab";
	public static String GAMEID = "_id";
	public static String GAMENAME = "game_name";
	public static String GAMEPACKAGE = "game_package";
	public static String GAMEPIC = "game_pic";
	public static String GAMESTATE = "game_state";
	public static String GAMEC_ID = "c_id";

	// 消息表
	public static String MSGTABLE = "msg_tab";
	public static String MSGID = "_id";
	public static String MSGGID = "msg_gid";
	public static String MSGTYPE = "msg_type";
	public static String MSGTITLE = "msg_title";
	public static String MSGCONTENT = "msg_content";
	public static String MSGTIME = "msg_time";
	public static String MSGHAVEREAD = "msg_haveread";

	// 搜索表
	public static String SEARCHTABLE = "search_tab";
	public static String SEARCHID = "_id";
	public static String SEARCHCONTENT = "search_content";
	public static String SEARCHTYPE = "search_type";
	public static String SEARCHCID = "c_id";

	private DBDateHelper dbHelper;

	public Valmetor_UserInfoDao(Context context) {
		dbHelper = new DBDateHelper(context);
	}

	public void insertUserInfoData(String uid, String uname, String usex,
			String picurl, String phone, String psd) {
		try {
			contentValues.clear();
			contentValues.put(USERUID, uid);
			contentValues.put(USERNAME, uname);
			contentValues.put(USERGENDER, usex);
			contentValues.put(USERPICURL, picurl);
			contentValues.put(USERPHONE, phone);
			contentValues.put(USERPASSWORD, psd);
			dbHelper.insertOrReplaceData(USERINFOTABLE, contentValues,
					USERUID, uid);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * This four-argument form writes no phone or password columns.
	 */
	public void insertUserInfoData(String uid, String uname, String usex,
			String picurl) {
		try {
			contentValues.clear();
			contentValues.put(USERUID, uid);
			contentValues.put(USERNAME, uname);
			contentValues.put(USERGENDER, usex);
			contentValues.put(USERPICURL, picurl);
			dbHelper.insertOrReplaceData(USERINFOTABLE, contentValues,
					USERUID, uid);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void insertUserStateData(String uid, String type, String islogin) {
		try {
			contentValues.clear();
			contentValues.put(USERSTATEUID, uid);
			contentValues.put(USERSTATETYPE, type);
			contentValues.put(USERSTATEISLOGIN, islogin);
			dbHelper.insertOrReplaceData(USERSTATETABLE, contentValues,
					USERSTATEUID, uid);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public boolean isLoggedOut() {
		boolean loggedOut = false;
		int i;
		Cursor cursor = null;
		try {
			// The first int of the returned row decides the result: 0 means logged out. If the
			// query throws, the method returns false.
			cursor = dbHelper.select("1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.moveToFirst();
			i = cursor.getInt(0);
			cursor.close();
			dbHelper.db.close();
			if (i == 0)
				loggedOut = true;
		}
		return loggedOut;
	}

	public String getuid() {
		// "-1" comes back when there is no row or the query fails.
		String uid = "-1";
		try {
			Cursor cursor = dbHelper.select();
			if (cursor != null && cursor.getCount() != 0) {
				cursor.moveToFirst();
				uid = cursor.getString(0);
				cursor.close();
			}
			// The helper's connection is closed even when no row was found.
			dbHelper.db.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return uid;
	}

	public String getLoginType(String uid) {
		Cursor cursor = null;
		try {
			// If no row matches, an empty string is returned.
			cursor = dbHelper.selectLoginType(uid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String type = "";
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			type = cursor.getString(0);
			cursor.close();
		}
		dbHelper.db.close();
		return type;
	}

	public void changIslogin(String uid) {
		dbHelper.changeIslogin(uid);
	}

	public void logout() {
		dbHelper.logout();
	}

	public String getuid(String phone, String psd) {
		Cursor cursor = null;
		try {
			cursor = dbHelper.selectUid(phone, psd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Here a failed match gives "", not the "-1" that the no-argument getuid returns.
		String uid = "";
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			uid = cursor.getString(0);
			cursor.close();
		}
		dbHelper.db.close();
		return uid;
	}

	public UserInfoBean getInfoBean(String uid) {
		Cursor cursor = null;
		try {
			cursor = dbHelper.getUserInfo(uid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		UserInfoBean bean = new UserInfoBean();
		// The columns are read by position as nickname, gender, phone and avatar URL; with no
		// match, an empty bean is returned.
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			bean.setNickname(cursor.getString(0));
			bean.setGender(cursor.getString(1));
			bean.setPhone(cursor.getString(2));
			bean.setAvatarUrl(cursor.getString(3));
			cursor.close();
		}
		dbHelper.db.close();
		return bean;
	}

	public void updatePassword(String phone, String newpassword) {
		dbHelper.updatePassword(phone, newpassword);
	}

	public void updatePassword_uid(String uid, String newpassword) {
		dbHelper.updatePassword_uid(uid, newpassword);
	}

	public void updateNickname_uid(String uid, String newname) {
		dbHelper.updateNickname_uid(uid, newname);
	}

	public void bindPhone(String uid, String phone) {
		// The helper takes phone first, so the arguments are swapped relative to this method.
		dbHelper.bindPhone(phone, uid);
	}

	public void updateUserHead(String uid, String url) {
		// The helper takes the URL first, so the order is reversed here too.
		dbHelper.updateUserHead(url, uid);
	}

	public void updateGameRecently(GameSaveBean game) {
		dbHelper.updateRecently(game);
	}

	public void saveLocalGame(List<GameSaveBean> list) {
		dbHelper.saveLocalGame(list);
	}

	public List<GameSaveBean> getGameRecentlyList() {
		List<GameSaveBean> list = new ArrayList<GameSaveBean>();
		try {
			list = dbHelper.getGameRecentlyList();
			Log.e("TAG", "db:" + list.size());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public void deletaGame(String package_name) {
		try {
			// The game row is matched by package name, not by id.
			dbHelper.delete(GAMESTABLE, GAMEPACKAGE, package_name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void insertMessageData(String type, String gid, String title,
			String content, String time) {
		try {
			contentValues.clear();
			contentValues.put(MSGTYPE, type);
			contentValues.put(MSGGID, gid);
			contentValues.put(MSGTITLE, title);
			contentValues.put(MSGCONTENT, content);
			contentValues.put(MSGTIME, time);
			// Every new message starts as unread, "0".
			contentValues.put(MSGHAVEREAD, "0");
			dbHelper.insert(MSGTABLE, contentValues);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public List<Game_MessageBean> getGameMessageList(String type) {
		List<Game_MessageBean> list = new ArrayList<Game_MessageBean>();
		try {
			list = dbHelper.getMessageList(type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public void deletaMessage(int msgId) {
		try {
			// The int id is turned into a string for the generic delete.
			dbHelper.delete(MSGTABLE, MSGID, msgId + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The count comes straight from the helper; no exception is caught here.
	 */
	public int getHaveRead() {
		return dbHelper.getHaveRead();
	}

	public void setHaveRead(String gid) {
		dbHelper.setHaveRead(gid);
	}

	public void deletaHistory() {
		try {
			dbHelper.deleteSearch();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void insertSearch(String content, String type) {
		dbHelper.updateSearch(content, type);

	}

	public void insertSearch(String content, String type, String c_id) {
		dbHelper.updateSearch(content, type, c_id);

	}

	public List<Game_Search_Bean> getSearchList() {
		List<Game_Search_Bean> list = new ArrayList<Game_Search_Bean>();
		try {
			List<Game_Search_Bean> l = dbHelper.getSearchList();
			List<Game_Search_Bean> ls = new ArrayList<Game_Search_Bean>();
			// The entries are copied in the helper's order, and at most the first three are kept:
			// 5 entries give the first 3, and 2 give both.
			for (int i = 0; i < l.size(); i++) {
				ls.add(l.get(i));
			}
			if (ls.size() > 3) {
				for (int i = 0; i < 3; i++) {
					list.add(ls.get(i));
				}
			} else {
				list.addAll(ls);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<Game_Search_Bean> getSearchList_ii(String type) {
		List<Game_Search_Bean> list = new ArrayList<Game_Search_Bean>();
		try {
			List<Game_Search_Bean> l = dbHelper.getSearchList();
			List<Game_Search_Bean> ls = new ArrayList<Game_Search_Bean>();
			for (int i = 0; i < l.size(); i++) {
				Game_Search_Bean bean = l.get(i);
				// A bean with a null type throws here, and the catch then returns an empty list,
				// since nothing has been added to it yet.
				if (bean.getType().equals(type))
					ls.add(l.get(i));
			}
			// Only the first five matching entries are kept: 7 matches give 5, and 4 give all 4.
			if (ls.size() > 5) {
				for (int i = 0; i < 5; i++) {
					list.add(ls.get(i));
				}
			} else {
				list.addAll(ls);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
