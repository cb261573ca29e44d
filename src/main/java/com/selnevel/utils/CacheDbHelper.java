/*
 * Keeps a small key/value cache in a local SQLite database with one table, where each row holds a
 * text key, its cached text and the time it was last written. Callers normally reach it through
 * getInstance, which builds one shared helper on first use and afterwards only swaps in the latest
 * Context. save checks for the key with hasKey and then updates or inserts, while load returns the
 * stored text together with its timestamp.
 */
package com.selnevel.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public  class CacheDbHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;// 数据库版本号
    private static final String DB_NAME = "layastore.cache.db";// 数据库名字
    /**
     * Reassigned by every save, load and hasKey call to the handle the helper returns.
     */
    private SQLiteDatabase database;
    /**
     * Created lazily by getInstance; the public constructor builds separate helpers that do not
     * touch it.
     */
    private static CacheDbHelper instance = null;
    private Context context;

    private CacheDbHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DB_NAME, factory, DB_VERSION);
    }

    /**
     * Lets a caller choose the schema version, producing a helper independent of the shared
     * instance.
     */
    public CacheDbHelper(Context context, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, factory, version);
    }

    /**
     * The first call creates the instance with no cursor factory; later calls return the same
     * object and only replace its stored context, so the database name and version stay fixed
     * after creation.
     */
    public static CacheDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CacheDbHelper(context, null);
        }
        instance.context = context;
        return instance;
    }

    /**
     * The factory only takes effect if this is the first call; once the instance exists it is
     * ignored.
     */
    public static CacheDbHelper getInstance(Context context, SQLiteDatabase.CursorFactory factory) {
        if (instance == null) {
            instance = new CacheDbHelper(context, factory);
        }
        instance.context = context;
        return instance;
    }

    /**
     * 添加一条数据到数据库
     */
    public synchronized void save(String key, String value) {
        // hasKey and the write run inside one synchronized method, so two save calls on this
        // instance cannot interleave between the check and the write.
        try {
            boolean hasKey = hasKey(key);
            database = getWritableDatabase();
            // Timestamps are stored as text in the device time zone, in a fixed-width form that
            // sorts correctly as a string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (hasKey) {
                database.execSQL("update t_cache_data set cacheData =?, createTime = ? where key =? ",
                        new String[]{value, sdf.format(new Date()), key});
            } else {
                database.execSQL("insert into t_cache_data (key, cacheData, createTime) values(?, ?, ?)",
                        new String[]{key, value, sdf.format(new Date())});
            }
        }catch (Exception e){
            // Failures are logged with the key and swallowed, so the caller cannot tell whether
            // the value was stored.
            e.printStackTrace();
            DebugLog.info("db",key);
        }
    }


    /**
     * 指定查询数据库
     */
    public String[] load(String key){
        // Returns {cacheData, createTime} for the key, or null when the key is absent or the query
        // throws; key is the primary key, so at most one row matches.
        try{
            database = getReadableDatabase();
            Cursor cursor = database.rawQuery("select cacheData,createTime from t_cache_data where key = ?", new String[]{key});
            if(cursor.moveToNext()){
                String result = cursor.getString(0);
                String time = cursor.getString(1);
                cursor.close();
                return new String[]{result,time};
            }
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断是否key值否存在，存在返回true;
     */
    private synchronized boolean hasKey(String key) {
        // Any query failure is reported as false, which makes save attempt an insert.
        try {
            database = getReadableDatabase();
            Cursor cursor = database.rawQuery("select cacheData from t_cache_data where key = ?", new String[]{key});
            if (cursor.moveToNext()) {
                cursor.close();
                return true;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * key is the primary key, so inserting an existing key would fail; save avoids this by
     * checking hasKey first.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String[] sql = {"CREATE TABLE IF NOT EXISTS t_cache_data(" +
                "key TEXT PRIMARY KEY, cacheData TEXT, createTime TEXT)"};
        for (int i = 0; i < sql.length; i++) {
            db.execSQL(sql[i]);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
