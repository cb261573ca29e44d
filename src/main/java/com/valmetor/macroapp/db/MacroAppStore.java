/*
 * Front end for MacroApp persistence. It defines the table and column names shared with
 * MacroAppDbHelper and MacroAppDao. It also wraps the DAO calls so that most failures are printed
 * and turned into an empty list, false or a no-op instead of an exception.
 */
package com.valmetor.macroapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.valmetor.macroapp.bean.Macroapp_CollectionInfo;

import java.util.ArrayList;
import java.util.List;

public class MacroAppStore {

	//collection table
	public static String	COLLECTION_TABLE	= "macroapp_tab";
	/**
	 * Each table's key column is _id, and the collection and history tables both name their app
	 * key c_id.
	 */
	public static String	COLLECTION_ID		= "_id";
	public static String	COLLECTION_NAME		= "macroapp_name";
	public static String	COLLECTION_URL		= "macroapp_url";
	public static String	COLLECTION_PIC		= "macroapp_pic";
	public static String	COLLECTION_C_ID		= "c_id";

	//history table
	public static String	HISTORY_TABLE		= "history_tab";
	public static String	HISTORY_ID			= "_id";
	public static String	HISTORY_NAME		= "history_name";
	public static String	HISTORY_URL			= "history_url";
	public static String	HISTORY_PIC			= "history_pic";
	public static String	HISTORY_C_ID		= "c_id";

	//search table
	public static String	SEARCH_TABLE		= "search_tab";
	public static String	SEARCH_ID			= "_id";
	public static String	SEARCH_CONTENT		= "search_content";

	ContentValues			values				= new ContentValues();
	private MacroAppDao		dao;

	public MacroAppStore(Context context) {
		dao = new MacroAppDao(context);
	}

	/*add collection*/
	public void addCollection(Context context,Macroapp_CollectionInfo info) {
		dao.addCollection(context,info);
	}

	/**
	 * Starts with an empty list, so a failed query returns an empty list rather than null.
	 */
	public List<Macroapp_CollectionInfo> getCollections() {
		List<Macroapp_CollectionInfo> infos = new ArrayList<Macroapp_CollectionInfo>();
		try {
			infos = dao.getCollections();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}

	public void removeCollection(String c_id) {
		try {
			dao.deleteByColumn(COLLECTION_TABLE, COLLECTION_C_ID, c_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isCollected(String c_id){
		Cursor cursor =null;
		try {
			cursor = dao.queryCollectionById(c_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Exactly one matching row counts as collected; zero rows, a failed query (null
			// cursor) or more than one row all give false.
			if(cursor != null && cursor.getCount() == 1){
				return true;
			}
			return false;
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
	}
	
	public void addHistory(Macroapp_CollectionInfo info) {
		dao.addHistory(info);
	}

	public List<Macroapp_CollectionInfo> getHistory() {
		List<Macroapp_CollectionInfo> infos = new ArrayList<Macroapp_CollectionInfo>();
		try {
			infos = dao.getHistory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}

	public void clearHistory() {
		try {
			dao.clearHistory();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addSearch(String content) {
		dao.addSearch(content);
	}

	// at most the 5 most recent searches
	public List<String> getSearchHistory() {
		List<String> results =new ArrayList<String>();
		try {
			List<String> tmp = dao.getSearchHistory();
			// The DAO list is newest first, so with 8 stored searches indexes 0 to 4 are returned;
			// the older rows stay in the table.
			if(tmp.size() > 5){
				for(int i=0;i<5;i++){
					results.add(tmp.get(i));
				}
			}else{
				results.addAll(tmp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}
}
