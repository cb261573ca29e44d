/*
 * Keeps the apps chosen for the fourth quick key's switch list in the table
 * fourthkey_click_switch_tb; the class is final. insert encodes the icon Drawable to bytes and
 * adds a row with package name, icon, label and a caller-given id, while delete removes rows by
 * _id. getApps returns first-column values that are neither null nor "0". getChoseApp maps the
 * same rows to AppInfo objects. Both close the cursor and then the helper's db handle when done.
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

public final class FourthKeyClickStartSwitchDbHelp {
    /**
     * getChoseApp reads columns 0 to 4 by position, so the table's column order matters more than
     * these names.
     */
    public final String TABELNAME = "fourthkey_click_switch_tb";// 数据库表名
    public final String FOURTHKEY_CLICK_SWITCH_FIELD_id = "_id";// 字段id
    public final String FOURTHKEY_CLICK_SWITCH_PAGENAME = "fourthkey_click_switch_pageName";// 字段包名
    public final String FOURTHKEY_CLICK_SWITCH_PICTURE = "fourthkey_click_switch_picture";// 字段图片
    public final String FOURTHKEY_CLICK_SWITCH_NAME = "fourthkey_click_switch_name";// 字段应用名称
    public final String ID = "id";
    
    /**
     * 单例模式
     */
    private static FourthKeyClickStartSwitchDbHelp mInstance;

    private DBDateHelper dbHelper;

    /** getInstance单例接口主要是传送context **/
    public static synchronized FourthKeyClickStartSwitchDbHelp getInstance(Context context) {
        // Only the first Context passed is kept; later calls return the same object whatever
        // context they pass.
        if (mInstance == null) {
            mInstance = new FourthKeyClickStartSwitchDbHelp(context);
        }

        return mInstance;
    }

    public FourthKeyClickStartSwitchDbHelp(Context context) {

        dbHelper = new DBDateHelper(context);
    }

    /**
     * 添加数据
     */
    public void insert(String pageName, Drawable bitmap, String name,int id) {
        ContentValues cv = new ContentValues();
        cv.put(FOURTHKEY_CLICK_SWITCH_PAGENAME, pageName);
        cv.put(FOURTHKEY_CLICK_SWITCH_PICTURE, BitmapUtils.drawableToBytes(bitmap));
        cv.put(FOURTHKEY_CLICK_SWITCH_NAME, name);
        cv.put(ID, id);
        try {
            // Failures here are printed and swallowed, so the caller gets no sign that the row was
            // not added.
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
            // Matches the _id column, not the id column that insert fills.
            dbHelper.delete(TABELNAME, FOURTHKEY_CLICK_SWITCH_FIELD_id, id);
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

                    // A first column holding 2, "0", 6 and null yields [2, 6].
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
            
            if (c != null && c.moveToFirst()) {
                do {
                    
                    if (c.getString(0) != null && !c.getString(0).equals("0")) {
                    
                    AppInfo app = new AppInfo();
                    // Columns 1 to 4 are read by position as package name, icon bytes, label and
                    // order.
                    app.setPackageName(c.getString(1));
                    app.setIcon(BitmapUtils.bytesToDrawable(c.getBlob(2)));
                    app.setName(c.getString(3));
                    app.setPinyin(PinyinUtils.toPinyin(c.getString(3)).replaceAll(" +", "")
                            .replaceAll("\\s*", "").trim().replaceAll(" ", ""));
                    // Order comes from column 4; the list keeps cursor order and is not sorted by
                    // it.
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
