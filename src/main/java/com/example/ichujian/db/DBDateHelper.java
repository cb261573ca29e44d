/*
 * Runs the app's SQLite reads and writes through a DBOpenHelper that each instance creates for
 * itself. Every method first stores a connection in the shared db field. Write methods close that
 * connection before they return. Methods that return a Cursor leave it open, so the caller must
 * close the cursor and then db, as CacheJsonDao does. insertOrReplaceData builds an upsert from
 * update followed by insert. Recent games and search history are stored by deleting the matching
 * row and inserting it again, and their readers reverse table order. Only the list and count
 * readers lock on dbHelper.
 */
package com.example.ichujian.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 对所有表的操作方法都保存在该类！！
 */
public class DBDateHelper {
    /**
     * This helper is created per DBDateHelper instance, so the synchronized blocks below only
     * serialize callers of the same instance.
     */
    private DBOpenHelper dbHelper;
    /**
     * Each call overwrites this field with a new connection. A Cursor-returning method therefore
     * leaves here the connection the caller must close.
     */
    protected SQLiteDatabase db;//定义数据库引用

    /**
     * 构造函数，初始化DBOpenHelper对象
     *
     * @param context 上下文环境
     */
    public DBDateHelper(Context context) {
        dbHelper = new DBOpenHelper(context);
    }

    /**
     * 数据库表插入数据的方法
     *
     * @param tabName 表名
     * @param values  插入的数据对象集合
     */
    public long insert(String tabName, ContentValues values) throws Exception {

        // insertOrThrow returns the new row id rather than a row count. On failure it throws
        // instead of returning -1, and the throws clause passes that exception up.
        db = dbHelper.getWritableDatabase();//获取数据库连接，写权限

        //执行插入
        long insertSize = db.insertOrThrow(tabName, null, values);

        db.close();//关闭当前数据库
        return insertSize;
    }

    /**
     * 插入或更新数据
     */
    public void insertOrReplaceData(String tabName, ContentValues values, String keyName, String key) throws Exception {
        // update returns the number of rows changed. Zero means no row has keyName equal to key,
        // so a new row is inserted. For example, the first call for URL "a" updates 0 rows and
        // inserts one; a second call updates 1 row and stops. values must contain the key column
        // itself, or later calls would never match the inserted row.
        long res = update(tabName, values, keyName, key);
        if (res == 0) {
            insert(tabName, values);
        }
    }

    /**
     * 删除数据的方法
     *
     * @param tabName 表名
     * @param table   条件列名
     * @param key     条件参数
     */
    public void delete(String tabName, String table, String key) throws Exception {

        // The column name is concatenated into the SQL, while key is bound as a parameter. Rows
        // whose column equals key are removed, and zero matches is not an error.
        db = dbHelper.getReadableDatabase();//获取数据库连接，读权限

        //拼出where条件
        String where = table + " = ?";
        String[] arg = new String[]{key};
        //执行删除
        db.delete(tabName, where, arg);

        db.close();//关闭当前数据库
    }

    /**
     * 更新数据库表的数据的方法
     *
     * @param tabName 表名
     * @param values  更新的数据
     * @param table   条件列名
     * @param key     条件参数
     */
    public long update(String tabName, ContentValues values, String table, String key) throws Exception {

        db = dbHelper.getWritableDatabase();//获取数据库连接，写权限

        //拼出where条件
        String where = table + " = ?";
        String[] arg = new String[]{key};
        //执行更新
        long updateResult = db.update(tabName, values, where, arg);

        db.close();//关闭当前数据库
        return updateResult;
    }

    /**
     * The connection stays open for the returned cursor. The caller reads rows where the selection
     * column equals selectionArgs, then closes both the cursor and db.
     */
    public Cursor select(String tableName, String selection, String selectionArgs) throws Exception {
        db = dbHelper.getReadableDatabase();//获取数据库连接，读权限
        //执行select
        return db.query(tableName, null, selection + " =?", new String[]{selectionArgs}, null, null, null);
    }

    /**
     * Returns every row and column of the table. The connection stays open until the caller closes
     * it.
     */
    public Cursor selectAll(String tableName) throws Exception {
        db = dbHelper.getReadableDatabase();//获取数据库连接，读权限
        //执行select
        return db.query(tableName, null, null, null, null, null, null);
    }

    /**
     * count(*) always yields one row. The caller reads getInt(0), and a value above 0 means a row
     * with this phone and password exists.
     */
    public Cursor select(String account, String password) throws Exception {
        db = dbHelper.getReadableDatabase();//获取数据库连接，读权限
        //执行select
        String sql = "select count(*)  from " + Valmetor_UserInfoDao.USERINFOTABLE
                + " where " + Valmetor_UserInfoDao.USERPHONE + "=? " + "AND "
                + Valmetor_UserInfoDao.USERPASSWORD + " = ?";
        return db.rawQuery(sql, new String[]{account, password});
    }

    /**
     * Returns one row holding the number of state rows whose login flag equals islogin.
     */
    public Cursor select(String islogin) throws Exception {
        db = dbHelper.getReadableDatabase();//获取数据库连接，读权限
        //执行select
        String sql = "select count(*)  from " + Valmetor_UserInfoDao.USERSTATETABLE
                + " where " + Valmetor_UserInfoDao.USERSTATEISLOGIN + "=?";
        return db.rawQuery(sql, new String[]{islogin});
    }

    /**
     * Sets the flag to 0 on every state row whose uid differs from the given one. For example,
     * with A=1 and B=1, changeIslogin("A") leaves A=1 and B=0. The given uid's row is never set to
     * 1 here.
     */
    public void changeIslogin(String uid) {
        db = dbHelper.getWritableDatabase();//获取数据库连接，写权限
        //执行更新
        String sql = "update " + Valmetor_UserInfoDao.USERSTATETABLE
                + " set " + Valmetor_UserInfoDao.USERSTATEISLOGIN + "=0 "
                + "where " + Valmetor_UserInfoDao.USERSTATEUID + "!=?";
        db.execSQL(sql, new Object[]{uid});
        db.close();//关闭当前数据库
    }

    public Cursor select() throws Exception {
        db = dbHelper.getReadableDatabase();//获取数据库连接，读权限
        //执行select
        String sql = "select " + Valmetor_UserInfoDao.USERSTATEUID + " from "
                + Valmetor_UserInfoDao.USERSTATETABLE + " where "
                + Valmetor_UserInfoDao.USERSTATEISLOGIN + "=?";
        // The flag value 1 is bound as a string, so the cursor holds the uid of each state row
        // flagged as logged in.
        return db.rawQuery(sql, new String[]{"1"});
    }

    /**
     * Returns the type column of the state row for this uid, with the connection left open.
     */
    public Cursor selectLoginType(String uid) throws Exception {
        db = dbHelper.getReadableDatabase();//获取数据库连接，读权限
        //执行select
        String sql = "select " + Valmetor_UserInfoDao.USERSTATETYPE + " from "
                + Valmetor_UserInfoDao.USERSTATETABLE + " where "
                + Valmetor_UserInfoDao.USERSTATEUID + "=?";
        return db.rawQuery(sql, new String[]{uid});
    }

    /**
     * Like select(account, password), but returns the uid column of matching rows instead of a
     * count.
     */
    public Cursor selectUid(String account, String password) throws Exception {
        db = dbHelper.getReadableDatabase();//获取数据库连接，读权限
        //执行select
        String sql = "select " + Valmetor_UserInfoDao.USERUID + " from "
                + Valmetor_UserInfoDao.USERINFOTABLE
                + " where " + Valmetor_UserInfoDao.USERPHONE + "=? "
                + "AND " + Valmetor_UserInfoDao.USERPASSWORD + " = ?";
        return db.rawQuery(sql, new String[]{account, password});
    }

    /**
     * With no where clause, the flag is cleared on every state row.
     */
    public void logout() {
        db = dbHelper.getWritableDatabase();//获取数据库连接，写权限
        //执行更新
        String sql = "update " + Valmetor_UserInfoDao.USERSTATETABLE + " set "
                + Valmetor_UserInfoDao.USERSTATEISLOGIN + "=0";
        db.execSQL(sql);
        db.close();//关闭当前数据库
    }

    /**
     * The columns come back in the order name, gender, phone, picture URL, so callers read indexes
     * 0 to 3 in that order.
     */
    public Cursor getUserInfo(String uid) {
        db = dbHelper.getReadableDatabase();//获取数据库连接，读权限
        //执行select
        String sql = "select " + Valmetor_UserInfoDao.USERNAME + ","
                + Valmetor_UserInfoDao.USERGENDER + ","
                + Valmetor_UserInfoDao.USERPHONE + ","
                + Valmetor_UserInfoDao.USERPICURL
                + " from " + Valmetor_UserInfoDao.USERINFOTABLE
                + " where " + Valmetor_UserInfoDao.USERUID + "=?";
        return db.rawQuery(sql, new String[]{uid});
    }

    public void updatePassword(String phone, String password) {
        db = dbHelper.getWritableDatabase();//获取数据库连接，写权限
        //执行更新
        String sql = "update " + Valmetor_UserInfoDao.USERINFOTABLE
                + " set " + Valmetor_UserInfoDao.USERPASSWORD + "=? "
                + "where " + Valmetor_UserInfoDao.USERPHONE + "=?";
        // The bind order (password, phone) matches the placeholder order: set first, where second.
        db.execSQL(sql, new Object[]{password, phone});
        db.close();//关闭当前数据库
    }

    /**
     * Same as updatePassword, but the row is found by uid instead of phone.
     */
    public void updatePassword_uid(String uid, String password) {
        db = dbHelper.getWritableDatabase();//获取数据库连接，写权限
        //执行更新
        String sql = "update " + Valmetor_UserInfoDao.USERINFOTABLE
                + " set " + Valmetor_UserInfoDao.USERPASSWORD + "=? "
                + "where " + Valmetor_UserInfoDao.USERUID + "=?";
        db.execSQL(sql, new Object[]{password, uid});
        db.close();//关闭当前数据库
    }

    public void updateNickname_uid(String uid, String nickname) {
        db = dbHelper.getWritableDatabase();//获取数据库连接，写权限
        //执行更新
        String sql = "update " + Valmetor_UserInfoDao.USERINFOTABLE
                + " set " + Valmetor_UserInfoDao.USERNAME + "=? "
                + "where " + Valmetor_UserInfoDao.USERUID + "=?";
        db.execSQL(sql, new Object[]{nickname, uid});
        db.close();//关闭当前数据库
    }

    /**
     * Replaces the phone column of the row with this uid. Later lookups through select(account,
     * password) use the new phone.
     */
    public void bindPhone(String phone, String uid) {
        db = dbHelper.getWritableDatabase();//获取数据库连接，写权限
        //执行更新
        String sql = "update " + Valmetor_UserInfoDao.USERINFOTABLE
                + " set " + Valmetor_UserInfoDao.USERPHONE + "=? "
                + "where " + Valmetor_UserInfoDao.USERUID + "=?";
        db.execSQL(sql, new Object[]{phone, uid});
        db.close();//关闭当前数据库
    }

    public void updateUserHead(String picUrl, String uid) {
        db = dbHelper.getWritableDatabase();//获取数据库连接，写权限
        //执行更新
        String sql = "update " + Valmetor_UserInfoDao.USERINFOTABLE
                + " set " + Valmetor_UserInfoDao.USERPICURL + "=? "
                + "where " + Valmetor_UserInfoDao.USERUID + "=?";
        db.execSQL(sql, new Object[]{picUrl, uid});
        db.close();//关闭当前数据库
    }

    /**
     * Removes every row of the table, whose name is concatenated into the SQL.
     */
    public void deleteAll(String tableName) throws Exception {
        db = dbHelper.getReadableDatabase();//获取数据库连接，读权限
        String sql = "delete from " + tableName;
        db.execSQL(sql);
        db.close();//关闭当前数据库
    }

    public void updateRecently(GameSaveBean bean) {
        try {
            // delete opens and closes its own connection, so a new writable one is fetched below.
            // Removing any row for this package before inserting keeps one row per package and
            // puts a replayed game at the end of table order.
            delete(Valmetor_UserInfoDao.GAMESTABLE, Valmetor_UserInfoDao.GAMEPACKAGE, bean.getPageName());
            db = dbHelper.getWritableDatabase();//获取数据库连接，写权限
            //执行insert
            ContentValues contentValues = new ContentValues();
            contentValues.put(Valmetor_UserInfoDao.GAMENAME, bean.getName());
            Log.e("TAG", "value:" + Valmetor_UserInfoDao.GAMENAME + "====" + "key:" + bean.getName());
            contentValues.put(Valmetor_UserInfoDao.GAMEPIC, bean.getIcon());
            Log.e("TAG", "value:" + Valmetor_UserInfoDao.GAMEPIC + "====" + "key:" + bean.getIcon());
            contentValues.put(Valmetor_UserInfoDao.GAMEPACKAGE, bean.getPageName());
            Log.e("TAG", "value:" + Valmetor_UserInfoDao.GAMEPACKAGE + "====" + "key:" + bean.getPageName());
            contentValues.put(Valmetor_UserInfoDao.GAMESTATE, Integer.valueOf(bean.getGamestate()));
            Log.e("TAG", "value:" + Valmetor_UserInfoDao.GAMESTATE + "====" + "key:" + bean.getGamestate());
            contentValues.put(Valmetor_UserInfoDao.GAMEC_ID, bean.getC_id());
            Log.e("TAG", "value:" + Valmetor_UserInfoDao.GAMEC_ID + "====" + "key:" + bean.getC_id());
            // insert returns -1 instead of throwing on failure, and that value is only logged.
            // Other exceptions are caught below, and the close after the catch still runs.
            long id = db.insert(Valmetor_UserInfoDao.GAMESTABLE, null, contentValues);
            Log.e("TAG", "insert:" + id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (db != null) {
            db.close();//关闭当前数据库
        }
    }

    /**
     * Replaces the whole games table with the list. Clearing the table and adding the rows use
     * separate connections.
     */
    public void saveLocalGame(List<GameSaveBean> list) {
        db = dbHelper.getWritableDatabase();//获取数据库连接，写权限
        db.delete(Valmetor_UserInfoDao.GAMESTABLE, null, null);
        db.close();//关闭当前数据库
        db = dbHelper.getWritableDatabase();//获取数据库连接，写权限
        String sql = "insert into " + Valmetor_UserInfoDao.GAMESTABLE
                + "(" + Valmetor_UserInfoDao.GAMENAME + ","
                + Valmetor_UserInfoDao.GAMEPACKAGE + ","
                + Valmetor_UserInfoDao.GAMEPIC + ","
                + Valmetor_UserInfoDao.GAMESTATE + ","
                + Valmetor_UserInfoDao.GAMEC_ID + ")" +
                " values(?,?,?,?,?)";
        // One compiled statement is rebound for each bean. The bind indexes 1 to 5 follow the
        // column list above: name, package, icon, state, c_id. bindString and bindBlob reject
        // null, so each bean needs those values set.
        SQLiteStatement stmt = db.compileStatement(sql);
        // All inserts commit together. For an empty list the table is still cleared and an empty
        // transaction commits.
        db.beginTransaction();
        for (GameSaveBean bean : list) {
            stmt.bindString(1, bean.getName());
            stmt.bindString(2, bean.getPageName());
            stmt.bindBlob(3, bean.getIcon());
            stmt.bindLong(4, bean.getGamestate());
            stmt.bindString(5, bean.getC_id());
            stmt.executeInsert();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();//关闭当前数据库
    }


    public List<GameSaveBean> getGameRecentlyList() throws Exception {
        List<GameSaveBean> beans = new ArrayList<GameSaveBean>();
        beans.clear();
        synchronized (dbHelper) {
            db = dbHelper.getReadableDatabase();//获取数据库连接，读取权限
            Cursor cursor = db.query(Valmetor_UserInfoDao.GAMESTABLE, null, null, null, null, null, null);
            while (getInfo(cursor)) {
                // Columns are read by position from 1 to 5, so this depends on the table's column
                // order. Column 0 is not read.
                GameSaveBean bean = new GameSaveBean(cursor.getString(1), cursor.getString(2), cursor.getBlob(3), cursor.getInt(4), cursor.getString(5), cursor.getString(5));
                beans.add(bean);
            }
            cursor.close();
            db.close();//关闭当前数据库
            // Reversing puts the rows last in table order first. Combined with updateRecently, the
            // most recently saved game comes first.
            Collections.reverse(beans);
        }
        return beans;
    }

    /**
     * Advances the cursor and reports whether a row is there, so the loop in getGameRecentlyList
     * ends after the last row. The log line calls getCount on every step.
     */
    public boolean getInfo(Cursor cursor) {
        boolean have = cursor.moveToNext();
        Log.e("TAG", "cursor:" + (cursor == null) + "====" + "rowNum:" + cursor.getCount() + "===" + "moveToNext:" + have);
        return have;
    }

    public List<Game_MessageBean> getMessageList(String uid) {
        List<Game_MessageBean> beans = new ArrayList<Game_MessageBean>();
        synchronized (dbHelper) {
            db = dbHelper.getReadableDatabase();//获取数据库连接，读取权限
            // Reads every row of the message table. Column 0 is taken as an int and columns 1 to 6
            // as strings, by position.
            Cursor cursor = db.query(Valmetor_UserInfoDao.MSGTABLE, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                Game_MessageBean bean = new Game_MessageBean(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
                beans.add(bean);
            }
            cursor.close();
            db.close();//关闭当前数据库
        }
        return beans;
    }

    public int getHaveRead() {
        int recordSize = 0;
        synchronized (dbHelper) {
            db = dbHelper.getReadableDatabase();//获取数据库连接，读取权限
            //执行select
            String sql = "select " + Valmetor_UserInfoDao.MSGID + " from "
                    + Valmetor_UserInfoDao.MSGTABLE + " where "
                    + Valmetor_UserInfoDao.MSGHAVEREAD + "=?";
            // Counts the rows whose read flag is still "0" by stepping through them. setHaveRead
            // changes that flag to '1', which removes a message from this count.
            Cursor cursor = db.rawQuery(sql, new String[]{"0"});
            while (cursor.moveToNext()) {
                recordSize++;
            }
            cursor.close();
            db.close();//关闭当前数据库
        }
        return recordSize;
    }

    /**
     * Marks one message by id. If the id matches nothing, no row changes.
     */
    public void setHaveRead(String msgid) {
        db = dbHelper.getWritableDatabase();//获取数据库连接，写权限
        //执行更新
        String sql = "update " + Valmetor_UserInfoDao.MSGTABLE
                + " set " + Valmetor_UserInfoDao.MSGHAVEREAD + "='1' "
                + "where " + Valmetor_UserInfoDao.MSGID + "=?";
        db.execSQL(sql, new Object[]{msgid});
        db.close();//关闭当前数据库
    }

    public void deleteSearch() {
        db = dbHelper.getWritableDatabase();//获取数据库连接，写权限
        // Deletes every search history row at once.
        db.delete(Valmetor_UserInfoDao.SEARCHTABLE, null, null);
        db.close();//关闭当前数据库
    }

    public void updateSearch(String content, String type, String cid) {
        try {
            // Removing rows with the same content before inserting keeps each search text once and
            // moves a repeated search to the end of table order.
            delete(Valmetor_UserInfoDao.SEARCHTABLE,
                    Valmetor_UserInfoDao.SEARCHCONTENT,
                    content);
            db = dbHelper.getWritableDatabase();//获取数据库连接，写权限
            //执行insert
            ContentValues contentValues = new ContentValues();
            String key = Valmetor_UserInfoDao.SEARCHCONTENT;
            String value = content;
            contentValues.put(key, value);
            key = Valmetor_UserInfoDao.SEARCHTYPE;
            value = type;
            contentValues.put(key, value);
            key = Valmetor_UserInfoDao.SEARCHCID;
            value = cid;
            contentValues.put(key, value);
            db.insert(Valmetor_UserInfoDao.SEARCHTABLE, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();//关闭当前数据库
    }

    /**
     * Same as the three-argument form, except the cid column is not put, so the new row takes the
     * table's default for it.
     */
    public void updateSearch(String content, String type) {
        try {
            delete(Valmetor_UserInfoDao.SEARCHTABLE,
                    Valmetor_UserInfoDao.SEARCHCONTENT,
                    content);
            db = dbHelper.getWritableDatabase();//获取数据库连接，写权限
            //执行insert
            ContentValues contentValues = new ContentValues();
            String key = Valmetor_UserInfoDao.SEARCHCONTENT;
            String value = content;
            contentValues.put(key, value);
            key = Valmetor_UserInfoDao.SEARCHTYPE;
            value = type;
            contentValues.put(key, value);
            db.insert(Valmetor_UserInfoDao.SEARCHTABLE, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();//关闭当前数据库
    }

    public List<Game_Search_Bean> getSearchList() throws Exception {
        List<Game_Search_Bean> beans = new ArrayList<Game_Search_Bean>();
        synchronized (dbHelper) {
            db = dbHelper.getReadableDatabase();//获取数据库连接，读取权限
            Cursor cursor = db.query(Valmetor_UserInfoDao.SEARCHTABLE, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                // Reads columns 1 to 3 by position, then reverses the list so the latest search
                // comes first.
                Game_Search_Bean bean = new Game_Search_Bean(cursor.getString(1), cursor.getString(2), cursor.getString(3));
                beans.add(bean);
            }
            cursor.close();
            db.close();//关闭当前数据库
            Collections.reverse(beans);
        }
        return beans;
    }

    /**
     * Fills the bean's public fields directly from columns 1 to 4 by position. Unlike the games
     * and searches lists, the result keeps table order.
     */
    public List<GameSaveBean> getCustomInfo() {
        List<GameSaveBean> beans = new ArrayList<GameSaveBean>();
        synchronized (dbHelper) {
            db = dbHelper.getReadableDatabase();//获取数据库连接，读取权限
            Cursor cursor = db.query(ValmetorCustomInfoDao.CUSTOMINFOTABLE, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                GameSaveBean bean = new GameSaveBean();
                bean.icon = cursor.getBlob(1);
                bean.name = cursor.getString(2);
                bean.c_id = cursor.getString(3);
                bean.h5url = cursor.getString(4);
                beans.add(bean);
            }
            cursor.close();
            db.close();//关闭当前数据库
        }
        return beans;
    }

}
