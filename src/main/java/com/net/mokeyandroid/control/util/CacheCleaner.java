/*
 * Deletes the contents of this app's storage folders and reports folder sizes as readable text.
 * Most clear methods hand a folder to deleteChildren, which empties it by calling deleteRecursive
 * on each entry and keeps the folder itself. clearImageCache uses deleteFileTree instead, which
 * also removes the folders it is given. getFolderSize sums file lengths recursively, and
 * formatSize turns a byte count into B, KB, MB, GB or TB text. deleteRecursive and getFolderSize
 * print their errors rather than throwing them.
 */
package com.net.mokeyandroid.control.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

import pelrerex.common.PelreRexManager;

/**
 * 系统垃圾清理
 */
public class CacheCleaner
{

    /**
     * 清理应用的缓存文件
     */
    public static void clearCache(Context context)
    {
        deleteChildren(context.getCacheDir());
    }

    /**
     * 清除数据库
     */
    public static void clearDatabases(Context context)
    {
        // The databases and shared_prefs folders are found by joining /data/data, the package name
        // and the folder name.
        File dataDir = new File("/data/data/" + context.getPackageName() + "/databases");
        deleteChildren(dataDir);
    }

    /**
     * 清除SharedProferences
     */
    public static void clearSharedPrefs(Context context)
    {
        File dataDir = new File("/data/data/" + context.getPackageName() + "/shared_prefs");
        deleteChildren(dataDir);
    }

    /**
     * 删除数据库
     */
    public static void deleteDatabase(Context context, String dbName)
    {
        // Unlike the clear methods, this goes through the context and removes only the one named
        // database.
        context.deleteDatabase(dbName);
    }

    /**
     * 清除/data/data//files目录
     */
    public static void clearFiles(Context context)
    {
        deleteChildren(context.getFilesDir());
    }

    /**
     * 清除外部cache
     */
    public static void clearExternalCache(Context context)
    {
        // The external cache is touched only when external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            deleteChildren(context.getExternalCacheDir());
        }
    }

    /**
     * 清除自定义路径下的文件
     */
    public static void clearPath(String filePath)
    {
        deleteChildren(new File(filePath));
    }

    /**
     * 清除应用所有的数据
     */
    public static void clearAll(Context context, String... filePath)
    {
        // Clears the internal cache, the external cache and the files folder, then each extra path
        // in order; databases and shared preferences are left alone. A call with no extra paths
        // passes an empty array, so the loop simply does nothing.
        clearCache(context);
        clearExternalCache(context);
        clearFiles(context);
        if (filePath != null)
        {
            for (String findFilePath : filePath)
            {
                clearPath(findFilePath);
            }
        }
    }


    /**
     * Deletes all children, including subfolders and their contents; the folder itself stays.
     */
    private static void deleteChildren(File fileName)
    {
        // A null, missing or non-directory argument does nothing.
        if (fileName != null && fileName.exists() && fileName.isDirectory())
        {
            File[] files = fileName.listFiles();
            for (File file : files)
            {
                deleteRecursive(file.getAbsolutePath(), true);
            }
        }
    }

    /**
     * 获取应用文件大小，如果是directory的话，取全部文件大小
     * 
     * @param file
     * @return
     * @throws Exception
     */
    public static long getFolderSize(File file) throws Exception
    {
        // Directories add the total of their own contents, and files add their length in bytes; if
        // anything throws, the sum reached so far is returned.
        long size = 0;
        try
        {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++)
            {
                if (fileList[i].isDirectory())
                {
                    size = size + getFolderSize(fileList[i]);
                }
                else
                {
                    size = size + fileList[i].length();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 递归删除文件夹目录
     * 
     * @param path 文件夹完整绝对路径
     * @param bRoot 递归调用必用
     */
    public static void deleteRecursive(String path, boolean bRoot)
    {
        // Null or empty paths return at once.
        if (TextUtils.isEmpty(path))
        {
            return;
        }

        try
        {
            File file = new File(path);
            // Children are deleted first because File.delete fails on a folder that still has
            // entries.
            if (file.isDirectory())
            {
                File[] childrens = file.listFiles();
                for (int i = 0; i < childrens.length; i++)
                {
                    deleteRecursive(childrens[i].getAbsolutePath(), true);
                }
            }

            // With bRoot false only the contents go; with true the entry itself is also deleted, a
            // folder only if it ended up empty.
            if (bRoot)
            {
                if (!file.isDirectory())
                {
                    file.delete();
                }
                else
                {
                    if (file.listFiles().length == 0)
                    {
                        file.delete();
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 清除图片缓存
     */
    public static void clearImageCache(Context context)
    {
        deleteFileTree(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File externalCache = new File(PelreRexManager.getInstance().getSaveUtil().savePath + "/imgcache/");
            deleteFileTree(externalCache);
        }
    }

    /**
     * Depth-first delete that also removes topDir, and stops, returning false, at the first entry
     * that cannot be deleted.
     */
    private static boolean deleteFileTree(File topDir)
    {
        if (topDir != null && topDir.isDirectory())
        {
            String children[] = topDir.list();
            for (int i = 0; i < children.length; i++)
            {
                boolean success = deleteFileTree(new File(topDir, children[i]));
                if (!success)
                {
                    return false;
                }
            }
        }
        return topDir.delete();
    }

    /**
     * Divides by 1024 until the next step would drop below 1, then rounds half up to two decimals.
     * For 1536 bytes, 1536/1024 = 1.5 and 1.5/1024 < 1, so the result is "1.50KB". Below 1024
     * bytes the raw double is printed, so 500 gives "500.0B".
     */
    public static String formatSize(double fileSize)
    {
        double fileS1 = fileSize / 1024;
        if (fileS1 < 1)
        {
            return fileSize + "B";
        }

        double fileS2 = fileS1 / 1024;
        if (fileS2 < 1)
        {
            // Going through Double.toString gives BigDecimal the short decimal form of the double
            // instead of its exact binary value.
            BigDecimal bg = new BigDecimal(Double.toString(fileS1));
            return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double fileS3 = fileS2 / 1024;
        if (fileS3 < 1)
        {
            BigDecimal bg = new BigDecimal(Double.toString(fileS2));
            return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double fileS4 = fileS3 / 1024;
        if (fileS4 < 1)
        {
            BigDecimal bg = new BigDecimal(Double.toString(fileS3));
            return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        else
        {
            BigDecimal bg = new BigDecimal(fileS4);
            return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        }
    }


    public static String getFormattedSize(File file) throws Exception
    {
        return formatSize(getFolderSize(file));
    }

    /**
     * Adds the external cache size only when storage is mounted, then formats the total.
     */
    public static String getTotalCacheSize(Context context) throws Exception
    {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

}
