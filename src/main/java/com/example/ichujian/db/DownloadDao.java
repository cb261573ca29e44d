/*
 * Keeps the progress of multi-threaded downloads in THREADTABLE, one row per thread and URL, with
 * start, end and completed positions plus display data. It also removes entries from the
 * local-file table. Reads and deletes use the helper returned by DBOpenHelper.getInstance.
 * saveInfos and updataInfos instead open the database file by name through the Context, inside a
 * transaction. Each data method locks on the helper object and closes its connection before
 * returning, so calls from download threads run one at a time. Callers insert rows with saveInfos
 * before updataInfos can change them.
 */
package com.example.ichujian.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.ichujian.download.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao {
    public static String THREADTABLE = "thread_tab";// 表
    public static String DOWNID = "_id";// 主键
    public static String THREADID = "thread_id";// 线程id
    public static String STARTPOS = "start_pos";// 开始位置
    public static String ENDPOS = "end_pos";// 结束的位置
    public static String COMPELETESIZE = "compelete_size";// 下载完成的位置
    public static String DOWNURL = "url";// 下载文件的网络路径
    public static String PICURL = "picurl";// 下载文件图标
    public static String NAME = "name";// 下载文件名称
    public static String SIZE = "size";// 下载文件大小

    public static String LOCALFILETABLE = "localfile_tab";// 本地文件表
    /**
     * Both tables name their key _id and their URL column url, so the two sets of constants share
     * those names.
     */
    public static String LOCALFILEID = "_id";// id
    public static String FILENAME = "file_name";// 文件名称
    public static String FILEURL = "url";// url
    public static String FILESIZE = "fileSize";// 文件大小

    private DBOpenHelper dbHelper;
    /**
     * saveInfos and updataInfos open the file by this name, so they reach the same file as the
     * helper.
     */
    private String DATABASE_NAME = DBOpenHelper.DB_NAME;

    public DownloadDao(Context context) {
        dbHelper = DBOpenHelper.getInstance(context);
    }

    public boolean hasNoThreadInfos(String urlstr) {
        synchronized (dbHelper) {
            boolean flag = true;
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            String sql = "select count(*)  from " + THREADTABLE + " where "
                    + DOWNURL + "=?";
            Cursor cursor = database.rawQuery(sql,
                    new String[]{urlstr});
            // count(*) always returns exactly one row, so moveToFirst succeeds even when nothing
            // matches. For example, two thread rows for a URL give a count of 2 and a result of
            // false.
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            database.close();
            if (count != 0) {
                flag = false;
            }
            return flag;
        }
    }

    /**
     * Inserts one row for one thread. Callers must call it once per thread of a download.
     */
    public void saveInfos(DownloadInfo downloadBaen, Context ctx) {
        synchronized (dbHelper) {
            SQLiteDatabase database = ctx.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            database.beginTransaction();
            try {
                database
                        .execSQL(
                                "insert into "
                                        + THREADTABLE
                                        + "("
                                        + THREADID
                                        + ","
                                        + STARTPOS
                                        + ", "
                                        + ENDPOS
                                        + ","
                                        + COMPELETESIZE
                                        + ","
                                        + DOWNURL
                                        + ","
                                        + PICURL
                                        + ","
                                        + NAME
                                        + ","
                                        + SIZE
                                        + ") values (?,?,?,?,?,?,?,?)",
                                new Object[]{downloadBaen.getThreadId(),
                                        downloadBaen.getStartPos(),
                                        downloadBaen.getEndPos(),
                                        downloadBaen.getCompeleteSize(),
                                        downloadBaen.getUrl(),
                                        downloadBaen.getPicUrl(),
                                        downloadBaen.getName(),
                                        downloadBaen.getSize()});
                // If execSQL throws SQLException, the exception is printed and this line is
                // skipped. endTransaction then rolls back, and the method returns normally.
                database.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
            database.close();
        }
    }

    public DownloadInfo getInfos(String urlStr) {
        synchronized (dbHelper) {
            DownloadInfo downloadBaen = new DownloadInfo();
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            String sql = "select " + THREADID + ", " + STARTPOS + ", " + ENDPOS
                    + "," + COMPELETESIZE + "," + DOWNURL + "," + PICURL + ","
                    + NAME + "," + SIZE + " from " + THREADTABLE + " where "
                    + DOWNURL + "=?";
            Cursor cursor = database.rawQuery(sql, new String[]{urlStr});
            // Each thread has its own row, so when several rows match only the last one's values
            // are returned. With no match, the default-constructed DownloadInfo is returned
            // instead of null.
            while (cursor.moveToNext()) {
                downloadBaen = new DownloadInfo(cursor.getInt(0),
                        cursor.getInt(1), cursor.getInt(2), cursor.getInt(3),
                        cursor.getString(4), cursor.getString(5),
                        cursor.getString(6), cursor.getInt(7));

            }
            cursor.close();
            database.close();
            return downloadBaen;
        }
    }

    public List<DownloadInfo> selectAll() throws Exception {
        synchronized (dbHelper) {
            List<DownloadInfo> baens = new ArrayList<DownloadInfo>();
            SQLiteDatabase database = dbHelper.getReadableDatabase();// 获取数据库连接，读权限
            // 执行select
            Cursor cursor = database.query(THREADTABLE, null, null, null, null,
                    null, null);
            while (cursor.moveToNext()) {
                // The query selects all columns and reads positions 1 to 8, skipping column 0. The
                // table's column order must therefore match THREADID through SIZE as listed above.
                DownloadInfo downloadBaen = new DownloadInfo(cursor.getInt(1),
                        cursor.getInt(2), cursor.getInt(3), cursor.getInt(4),
                        cursor.getString(5), cursor.getString(6),
                        cursor.getString(7), cursor.getInt(8));
                baens.add(downloadBaen);
            }
            cursor.close();
            database.close();// 关闭当前数据库
            return baens;
        }
    }

    public List<String> url() {
        synchronized (dbHelper) {
            List<String> baens = new ArrayList<String>();
            SQLiteDatabase db = dbHelper.getReadableDatabase();// 获取数据库连接，读权限
            // 执行select
            Cursor cursor = db.rawQuery(
                    "select distinct " + DOWNURL + " from " +
                            THREADTABLE + " ", null);// 保证url只有一个
            String url = "";
            while (cursor.moveToNext()) {
                url = cursor.getString(0);
                baens.add(url);
            }
            cursor.close();
            db.close();// 关闭当前数据库
            return baens;
        }
    }

    /**
     * 该url没有线程记录时返回true
     */
    public boolean hasNoDownloadRecord(String urlstr) {
        // Same result as hasNoThreadInfos: true only when the count for the URL is 0.
        synchronized (dbHelper) {
            // Checks the same count(*) as hasNoThreadInfos.
            boolean flag = true;
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            String sql = "select count(*)  from " + THREADTABLE + " where "
                    + DOWNURL + "=?";
            Cursor cursor = database.rawQuery(sql,
                    new String[]{urlstr});
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            database.close();
            if (count != 0) {
                flag = false;
            }
            return flag;
        }
    }

    public void updataInfos(int threadId, int compeleteSize, String urlStr,
                            Context ctx) {
        synchronized (dbHelper) {
            String sql = "update " + THREADTABLE + " set " + COMPELETESIZE
                    + "=? where " + THREADID + "=? and " + DOWNURL + "=?";
            Object[] bindArgs = {compeleteSize, threadId, urlStr};
            SQLiteDatabase database = ctx.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            database.beginTransaction();
            try {
                database.execSQL(sql, bindArgs);
                database.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
            database.close();
        }
    }

    public void closeDb() {
        // Closes the helper's connection without taking the lock the other methods use.
        dbHelper.close();
    }

    //删除该url的下载线程记录
    public void delete(String urlStr) {
        // Removes every thread row for the URL, after which hasNoThreadInfos returns true for it.
        synchronized (dbHelper) {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            Log.e("tag", "-----删除下载线程记录" + urlStr);
            database.execSQL("DELETE FROM " + THREADTABLE +
                    " WHERE " + DOWNURL + " = ? ", new Object[]{urlStr});
            database.close();
        }
    }

    /**
     * Removes only one thread's row and leaves the URL's other threads in place.
     */
    public void delete(String urlStr, int threadId) {

        synchronized (dbHelper) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.execSQL("DELETE FROM " + THREADTABLE +
                    " WHERE " + DOWNURL + " = ? AND " + THREADID + " = ?", new Object[]{urlStr, threadId});
            database.close();
        }
    }

    public void deleteFileState(String tablepath) {
        synchronized (dbHelper) {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            // Removes the local-file rows whose url column equals tablepath.
            database.delete(LOCALFILETABLE, FILEURL + "=?", new String[]{tablepath});
            database.close();
        }
    }

}
