/*
 * Keeps the apps chosen for the fourth quick key's start list in the table
 * fourthkey_click_start_tb. insert converts the icon Drawable to bytes and writes package name,
 * icon, label and a caller-given id, while delete removes rows by _id. getApps lists first-column
 * values other than null and "0". getChoseApp builds an AppInfo for each of those rows. After
 * every read, the cursor is closed and then the helper's db handle.
 */
package com.example.ichujian.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import pelrerex.common.BitmapUtils;
import pelrerex.common.PinyinUtils;
import pelrerex.model.AppInfo;

/**
 * 第四个快捷按钮使用的数据库
 * 
 */
public class FourthKeyClickStartDbHelp {

    /**
     * getChoseApp reads columns 0 to 4 by position, so these names alone do not fix what it reads;
     * the table's column order does.
     */
    public final String TABELNAME = "fourthkey_click_start_tb";// 数据库表名
    public final String FOURTHKEY_CLICK_START_FIELD_id = "_id";// 字段id
    public final String FOURTHKEY_CLICK_START_PAGENAME = "fourthkey_click_start_pageName";// 字段包名
    public final String FOURTHKEY_CLICK_START_PICTURE = "fourthkey_click_start_picture";// 字段图片
    public final String FOURTHKEY_CLICK_START_NAME = "fourthkey_click_start_name";// 字段应用名称
    public final String ID = "id";
    
    
    
    /**
     * 单例模式
     */
    private static FourthKeyClickStartDbHelp mInstance;

    private DBDateHelper dbHelper;

    /** getInstance单例接口主要是传送context **/
    public static synchronized FourthKeyClickStartDbHelp getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FourthKeyClickStartDbHelp(context);
        }

        return mInstance;
    }

    /**
     * Public, so calling new gives a separate object with its own DBDateHelper beside the one
     * getInstance shares.
     */
    public FourthKeyClickStartDbHelp(Context context) {

        dbHelper = new DBDateHelper(context);
    }

    /**
     * 添加数据
     */
    public void insert(String pageName, Drawable bitmap, String name,int id) {
        ContentValues cv = new ContentValues();
        cv.put(FOURTHKEY_CLICK_START_PAGENAME, pageName);
        cv.put(FOURTHKEY_CLICK_START_PICTURE, BitmapUtils.drawableToBytes(bitmap));
        cv.put(FOURTHKEY_CLICK_START_NAME, name);
        cv.put(ID, id);
        try {
            dbHelper.insert(TABELNAME, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除数据
     */
    public void delete(String id) {
        try {
            // Deletion keys on _id, while insert stores the caller's id in the separate id column.
            dbHelper.delete(TABELNAME, FOURTHKEY_CLICK_START_FIELD_id, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Integer> getApps() {

        List<Integer> chosedApps = new ArrayList<Integer>();
        Cursor c = null;
        try {

            c = dbHelper.selectAll(TABELNAME);

            if (c.moveToFirst()) {
                do {

                    // Rows whose first column holds 4, null, "0" and 11 give the list [4, 11].
                    if (c.getString(0) != null && !c.getString(0).equals("0")) {
                        chosedApps.add(c.getInt(0));
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (c != null) {
            c.close();
        }
        dbHelper.db.close();

        return chosedApps;
    }

    public List<AppInfo> getChoseApp(Context context) {

        List<AppInfo> chosedApps = new ArrayList<AppInfo>();

        Cursor c = null;
        try {

            c = dbHelper.selectAll(TABELNAME);
            
            // A null cursor or an empty table leaves the list empty.
            if (c != null && c.moveToFirst()) {
                do {
                    
                    if (c.getString(0) != null && !c.getString(0).equals("0")) {
                    
                    AppInfo app = new AppInfo();
                    app.setPackageName(c.getString(1));
                    app.setIcon(BitmapUtils.bytesToDrawable(c.getBlob(2)));
                    app.setName(c.getString(3));
                    // Strips every space and other whitespace, so a pinyin result like "wei xin"
                    // becomes "weixin".
                    app.setPinyin(PinyinUtils.toPinyin(c.getString(3)).replaceAll(" +", "")
                            .replaceAll("\\s*", "").trim().replaceAll(" ", ""));
                    app.setOrder(c.getInt(4));// 设置order
                    chosedApps.add(app);
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cursor is closed before the helper's db, and both steps run even after a caught
        // exception.
        if (c != null) {
            c.close();
        }

        if (dbHelper.db != null) {

            dbHelper.db.close();
        }

        return chosedApps;

    }

}
