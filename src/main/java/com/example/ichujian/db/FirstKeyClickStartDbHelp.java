/*
 * Keeps the apps chosen for a quick-key start list in the table start_tb. insert encodes the icon
 * Drawable to bytes and adds a row with package name, icon, label and a caller-given id, while
 * delete removes rows by _id. getApps and getChoseApp read every row and drop those whose first
 * column is null or "0". They then close the cursor and then the helper's db handle. Here
 * getChoseApp also marks each AppInfo with type 1, and getInstance keeps one shared object.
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
 * 第一个快捷按钮使用的数据库
 * 
 */
public class FirstKeyClickStartDbHelp {

    /**
     * getChoseApp ignores these names and reads columns 0 to 4 by position, so the table's column
     * order must stay fixed.
     */
    public final String TABELNAME = "start_tb";// 数据库表名
    public final String START_FIELD_ID = "_id";// 字段id
    public final String START_PAGENAME = "start_pageName";// 字段包名
    public final String START_PICTURE = "start_picture";// 字段图片
    public final String START_NAME = "start_name";// 字段应用名称
    
    public final String ID = "id";
    
    
    

    /**
     * 单例模式
     */
    private static FirstKeyClickStartDbHelp mInstance;

    private DBDateHelper dbHelper;

    /** getInstance单例接口主要是传送context **/
    public static synchronized FirstKeyClickStartDbHelp getInstance(Context context) {
        // Only the first Context is used; later calls get the same object whatever context they
        // pass.
        if (mInstance == null) {
            mInstance = new FirstKeyClickStartDbHelp(context);
        }

        return mInstance;
    }

    public FirstKeyClickStartDbHelp(Context context) {

        dbHelper = new DBDateHelper(context);
    }

    /**
     * 添加数据
     */
    public void insert(String pageName, Drawable bitmap, String name,int id) {
        ContentValues cv = new ContentValues();
        cv.put(START_PAGENAME, pageName);
        cv.put(START_PICTURE, BitmapUtils.drawableToBytes(bitmap));
        cv.put(START_NAME, name);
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
            dbHelper.delete(TABELNAME, START_FIELD_ID, id);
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

        // Closes the cursor first and then the helper's db; both steps run even after a caught
        // exception.
        if (c != null) {
            c.close();
        }
        
        if (dbHelper.db != null) {

            dbHelper.db.close();
        }

        
        
        return chosedApps;
    }

    public List<AppInfo> getChoseApp(Context context) {

        List<AppInfo> chosedApps = new ArrayList<AppInfo>();

        Cursor c = null;
        try {

            c = dbHelper.selectAll(TABELNAME);
            
            if (c != null && c.moveToFirst()) {
                do {
                    
                    if (c.getString(0) != null && !c.getString(0).equals("0")) {
                    AppInfo app = new AppInfo();
                    app.setPackageName(c.getString(1));
                    app.setIcon(BitmapUtils.bytesToDrawable(c.getBlob(2)));
                    app.setName(c.getString(3));
                    // Strips every space and other whitespace, so a pinyin result such as "wei
                    // xin" becomes "weixin".
                    app.setPinyin(PinyinUtils.toPinyin(c.getString(3)).replaceAll(" +", "")
                            .replaceAll("\\s*", "").trim().replaceAll(" ", ""));
                    app.setOrder(c.getInt(4));// 设置order
                    // Type 1 tags these entries; the other helpers in this package do not call
                    // setType.
                    app.setType(1);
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
