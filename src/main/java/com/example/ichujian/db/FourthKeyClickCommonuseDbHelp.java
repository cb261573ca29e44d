/*
 * Keeps the apps chosen for the fourth quick key's click list in the table
 * fourthkey_click_common_use_tb, using the same common_use column names as the first-key helper.
 * insert encodes the icon Drawable to bytes and adds a row with package name, icon, label and a
 * caller-given id, while delete removes rows by _id. getApps collects first-column values that are
 * neither null nor "0". getChoseApp turns the same rows into AppInfo objects. Each read closes the
 * cursor and then the helper's db handle.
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
 * 第四个快捷按钮单击使用的数据库
 * 
 */
public class FourthKeyClickCommonuseDbHelp {

    /**
     * getChoseApp reads columns 0 to 4 by position rather than by these names, so the table's
     * column order must match.
     */
    public final String TABELNAME = "fourthkey_click_common_use_tb";// 数据库表名
    public final String FIRSTKEY_CLICK_COMMON_USE_FIELD_id = "_id";// 字段id
    public final String COMMON_USE_PAGENAME = "common_use_pageName";// 字段包名
    public final String COMMON_USE_PICTURE = "common_use_picture";// 字段图片
    public final String COMMON_USE_NAME = "common_use_name";// 字段应用名称
    public final String ID = "id";
    
    
    

    /**
     * 单例模式
     */
    private static FourthKeyClickCommonuseDbHelp mInstance;

    private DBDateHelper dbHelper;

    /** getInstance单例接口主要是传送context **/
    public static synchronized FourthKeyClickCommonuseDbHelp getInstance(Context context) {
        // Synchronized, so concurrent first calls still create one object; only the first Context
        // passed is ever used.
        if (mInstance == null) {
            mInstance = new FourthKeyClickCommonuseDbHelp(context);
        }

        return mInstance;
    }

    public FourthKeyClickCommonuseDbHelp(Context context) {

        dbHelper = new DBDateHelper(context);
    }

    /**
     * 添加数据
     */
    public void insert(String pageName, Drawable bitmap, String name,int id) {
        ContentValues cv = new ContentValues();
        cv.put(COMMON_USE_PAGENAME, pageName);
        // drawableToBytes is outside the try, so its failure propagates, while a failed insert is
        // only printed.
        cv.put(COMMON_USE_PICTURE, BitmapUtils.drawableToBytes(bitmap));
        cv.put(COMMON_USE_NAME, name);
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
            dbHelper.delete(TABELNAME, FIRSTKEY_CLICK_COMMON_USE_FIELD_id, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Integer> getApps() {

        List<Integer> chosedApps = new ArrayList<Integer>();
        Cursor c = null;
        try {

            c = dbHelper.selectAll(TABELNAME);

            // An empty table skips the loop and returns an empty list.
            if (c.moveToFirst()) {
                do {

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
        // Runs after the cursor is closed, even when the scan threw.
        dbHelper.db.close();

        return chosedApps;
    }

    public List<AppInfo> getChoseApp(Context context) {

        List<AppInfo> chosedApps = new ArrayList<AppInfo>();

        Cursor c = null;
        try {

            c = dbHelper.selectAll(TABELNAME);
            
            if (c != null && c.moveToFirst()) {
                do {
                    
                    // A row whose first column is "0" or null is skipped; one holding 9 becomes an
                    // AppInfo.
                    if (c.getString(0) != null && !c.getString(0).equals("0")) {
                    
                    AppInfo app = new AppInfo();
                    app.setPackageName(c.getString(1));
                    app.setIcon(BitmapUtils.bytesToDrawable(c.getBlob(2)));
                    app.setName(c.getString(3));
                    app.setPinyin(PinyinUtils.toPinyin(c.getString(3)).replaceAll(" +", "")
                            .replaceAll("\\s*", "").trim().replaceAll(" ", ""));
                    // Order comes from column 4, and the list keeps cursor order without sorting
                    // by it.
                    app.setOrder(c.getInt(4));// 设置order
                    chosedApps.add(app);
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (c != null) {
            c.close();
        }

        if (dbHelper.db != null) {

            dbHelper.db.close();
        }

        return chosedApps;

    }

}
