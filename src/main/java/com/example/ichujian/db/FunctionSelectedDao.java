/*
 * Declares the table and column names for the user-function, function and modify tables and fills
 * ContentValues for FunctionSelectedDBHelper to insert. Every insert method clears one shared
 * ContentValues before use, so keys from an earlier call never carry over. The readers catch any
 * failure, print it and return an empty list, so they never return null. Deletes and
 * saveAllFunction pass straight through to the helper.
 */
package com.example.ichujian.db;

import android.content.ContentValues;
import android.content.Context;

import com.example.ichujian.common.FunctionBean;

import java.util.ArrayList;
import java.util.List;

public class FunctionSelectedDao {

	private FunctionSelectedDBHelper dbHelper;
	/**
	 * This is one buffer reused by all three insert methods, and each clears it first.
	 */
	ContentValues contentValues = new ContentValues();

	public static String USERFUNCTIONTABLE = "userFunction_tab";
	public static String USERFUNCTIONID = "f_id";
	public static String USERUID = "user_id";

	public static String FUNCTIONTABLE = "Function_tab";
	/**
	 * This is the same column name as USERFUNCTIONID, so both tables key functions by "f_id".
	 */
	public static String FUNCTIONID = "f_id";
	public static String FUNCTIONNAME = "f_name";
	public static String FUNCTIONURL = "f_url";
	public static String FUNCTIONIMGURL = "f_imgurl";
	public static String FUNCTIONTYPE = "f_type";

	public static String MODIFYTABLE = "userModifyFunction_tab";
	public static String MODIFYFUNCTIONID = "m_id";
	public static String MODIFYUID = "uid";

	public FunctionSelectedDao(Context context) {
		dbHelper = new FunctionSelectedDBHelper(context);
	}

	public void insertUserFunctionData(String uid, String f_id) throws Exception {
		contentValues.clear();
		contentValues.put(USERUID, uid);
		contentValues.put(USERFUNCTIONID, f_id);
		dbHelper.insert(USERFUNCTIONTABLE, contentValues);
	}

	public void insertFunctionData(String f_id, String f_url, String f_name,
			String f_imgurl) throws Exception {
		// f_type is not written here, unlike saveAllFunction, which fills all five function
		// columns.
		contentValues.clear();
		contentValues.put(FUNCTIONID, f_id);
		contentValues.put(FUNCTIONURL, f_url);
		contentValues.put(FUNCTIONNAME, f_name);
		contentValues.put(FUNCTIONIMGURL, f_imgurl);
		dbHelper.insert(FUNCTIONTABLE, contentValues);
	}

	public void insertUserDeleteData(String uid, String f_id) throws Exception {
		contentValues.clear();
		// The modify table uses its own column names, uid and m_id, not the ones of the
		// user-function table.
		contentValues.put(MODIFYUID, uid);
		contentValues.put(MODIFYFUNCTIONID, f_id);
		dbHelper.insert(MODIFYTABLE, contentValues);
	}

	public List<String> getModifyFunction() {
		List<String> list = new ArrayList<String>();
		try {
			// If the helper throws, the empty list made above is returned instead.
			list = dbHelper.getModifyFunction();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<FunctionBean> getFunctionList() {
		List<FunctionBean> list = new ArrayList<FunctionBean>();
		try {
			list = dbHelper.getFunctionList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public void deleteUserFunctionData(String uid,String f_id) throws Exception {
		// The order is uid then f_id, which matches the placeholders in the helper's where clause.
		dbHelper.delete(uid, f_id);
	}

	public void deleteModifyData() throws Exception {
		dbHelper.deleteAll(MODIFYTABLE);
	}

	public void saveAllFunction(List<FunctionBean> l) {
		dbHelper.saveAllFunction(l);
	}

}
